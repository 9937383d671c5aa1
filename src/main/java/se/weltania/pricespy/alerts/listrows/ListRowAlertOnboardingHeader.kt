/*
 * Builds a header row holding a search field for alert onboarding. The search callback is passed
 * in through the constructor and runs only when a query is submitted. Text changes while typing
 * are consumed and passed to no one.
 */
package se.weltania.pricespy.alerts.listrows

import android.view.View
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle

class ListRowAlertOnboardingHeader : RecycleRow<ListRowAlertOnboardingHeader.ViewHolderChild> {

    private var searchAction: ((String) -> Unit)? = null

    /**
     * The no-argument constructor leaves searchAction null, so submitting a query is left to the
     * SearchView's default handling.
     */
    constructor() {}
    constructor(
            fragment: FragmentListBaseRecycle<out RecycleRow<*>?>?,
            searchAction : (String) -> Unit
    ) : super(
            fragment,
            R.layout.list_item_alert_onboarding_header,
            null
    ) {
        this.searchAction = searchAction
    }

    override fun getType(): Type {
        return Type.HEADER
    }

    override fun getItem(): ItemBase? {
        return null
    }

    override fun getItemId(): Long {
        return 0
    }

    override fun initViewHolder(view: View): ViewHolderChild {
        val holder = ViewHolderChild(view)
        holder.searchView = holder.itemView.findViewById(R.id.edit_alert_onboarding_search)
        return holder
    }

    /**
     * Each bind replaces the listener on the recycled SearchView, so it always calls this row's
     * searchAction.
     */
    override fun populateItem(viewHolder: ViewHolderChild) {
        viewHolder.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // A null searchAction makes the elvis operator return false, which lets SearchView
                // run its default action. When the action exists it returns Unit, so the code
                // falls through and reports the query as handled.
                searchAction?.invoke(query) ?: return  false

                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {

                // Returning true marks each text change as handled, so SearchView shows no
                // suggestions.
                return true
            }

        })
    }

    class ViewHolderChild(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var searchView: SearchView
    }
}
