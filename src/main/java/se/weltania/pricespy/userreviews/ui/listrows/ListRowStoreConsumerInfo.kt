/*
 * A list row that shows a store's consumer notices. It collects the notice times into a title and
 * the messages into a body. The title view is hidden when no notice has a usable time.
 */
package se.weltania.pricespy.userreviews.ui.listrows

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.databinding.ListItemStoreConsumerInfoBinding
import se.weltania.pricespy.listrows.RecycleRow

/**
 * The shop's notices to consumers (or a single message row): each notice's date as the title when
 * it has one, its message below.
 */
class ListRowStoreConsumerInfo(ctx: Context, private val store: Store) :
    RecycleRow<ListRowStoreConsumerInfo.ViewHolderChild>(ctx, R.layout.list_item_store_consumer_info, store) {

    class ViewHolderChild(val binding: ListItemStoreConsumerInfoBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItem(): ItemBase = store

    override fun getItemId(): Long = R.layout.list_item_store_consumer_info.toLong()

    override fun getType(): Type = Type.HEADER_ALSO_NO_CONTENT

    override fun initViewHolder(view: View): ViewHolderChild = ViewHolderChild(ListItemStoreConsumerInfoBinding.bind(view))

    override fun populateItem(viewHolder: ViewHolderChild) {
        // A null list and null entries both drop out, so a store without notices gets an empty
        // message and a hidden title.
        val info = store.consumerInformation.orEmpty().filterNotNull()
        // Null and blank times are skipped; two notices with times give a title of two lines.
        val title = info.mapNotNull { it.time?.takeIf(String::isNotBlank) }.joinToString("\n")
        // Hiding the empty title avoids a blank gap above the message.
        viewHolder.binding.textStoreConsumerInfoTitle.isVisible = title.isNotEmpty()
        viewHolder.binding.textStoreConsumerInfoTitle.text = title
        // Messages are separated by a blank line, and notices without a message are skipped, so
        // title lines and message paragraphs need not pair up one to one.
        viewHolder.binding.textStoreConsumerInfoMessage.text = info.mapNotNull { it.message }.joinToString("\n\n")
    }
}
