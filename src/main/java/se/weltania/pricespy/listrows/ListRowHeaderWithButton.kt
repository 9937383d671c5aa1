package se.weltania.pricespy.listrows

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.Icon
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.databinding.ListItemHeaderWithButtonBinding

/**
 * A section header with a title and an icon button at its end; the button shows only when a
 * button action is given. The row's id is the title's string resource.
 */
class ListRowHeaderWithButton @JvmOverloads constructor(
    context: Context?,
    @StringRes val titleRes: Int,
    val buttonIcon: Icon = Icon.info,
    val onButtonClick: ((View) -> Unit)? = null
) : RecycleRow<ListRowHeaderWithButton.ViewHolderChild>(context, R.layout.list_item_header_with_button, null) {

    init {
        clickable = false
    }

    override fun getItem(): ItemBase? = null

    override fun getItemId(): Long = titleRes.toLong()

    override fun getType(): Type = Type.HEADER

    override fun initViewHolder(view: View): ViewHolderChild = ViewHolderChild(ListItemHeaderWithButtonBinding.bind(view))

    override fun populateItem(viewHolder: ViewHolderChild) {
        viewHolder.binding.textHeader.setText(titleRes)
        viewHolder.binding.iconHeader.apply {
            setIcon(buttonIcon)
            visibility = if (onButtonClick != null) View.VISIBLE else View.GONE
            setOnClickListener { onButtonClick?.invoke(it) }
        }
    }

    class ViewHolderChild(val binding: ListItemHeaderWithButtonBinding) : RecyclerView.ViewHolder(binding.root)
}
