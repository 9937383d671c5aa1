/*
 * A fixed header row for the lists onboarding screen. It has no backing item, and its populate
 * step does nothing, so the inflated layout is shown as it is. It always reports id 0 and the
 * HEADER row type.
 */
package se.weltania.pricespy.userlists.ui.listrows

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.listrows.RecycleRow

class ListRowListsOnboardingHeader(ctx: Context) : RecycleRow<ListRowListsOnboardingHeader.ViewHolderChild>(ctx, R.layout.list_row_lists_onboarding_header, null) {

    class ViewHolderChild(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItem(): ItemBase? = null

    override fun initViewHolder(view: View) = ViewHolderChild(view)

    override fun populateItem(viewHolder: ViewHolderChild) = Unit

    override fun getItemId(): Long = 0 // ID is 0

    override fun getType() = RecycleRow.Type.HEADER
}
