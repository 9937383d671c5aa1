/*
 * Shows one row for each list, with its product count and, in every mode but SELECT, a details
 * indicator. initViewHolder finds the count text and indicator image, populateItem fills them from
 * the List and the mode, and a row tap passes the list to rowClickAction.
 */
package se.weltania.pricespy.userlists.ui.listrows

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.userlists.ListsFragment
import se.weltania.pricespy.userlists.ListsFragment.Mode
import se.weltania.pricespy.util.Resource

/**
 * Row for a single list in [ListsFragment]
 */
class ListRowListInventory @JvmOverloads constructor(
        context: Context,
        list: List?,
        private var mode: Mode = Mode.SELECT,
        private var rowClickAction: ((List?) -> Unit)? = null
) : RecycleRow<ListRowListInventory.ViewHolderChild>(context, R.layout.list_item_list_inventory, list) {

    override fun getItem(): List? {
        return item as? List
    }

    override fun initViewHolder(view: View): ViewHolderChild {
        return ViewHolderChild(view).also {
            it.textProductCount = view.findViewById(R.id.text_list_item_detail)
            it.imageDetailIndicator = view.findViewById(R.id.image_list_item_details)
        }
    }

    override fun populateItem(viewHolder: ViewHolderChild) {
        // A null list or null items gives a count of 0.
        val itemCount = getItem()?.items?.count ?: 0
        // The plural form is chosen by itemCount and lower-cased with Locale.ROOT; with 3 items
        // the text is "3 " followed by the lowercased form for 3.
        val text = Resource.String(context, R.plurals.product_plural, itemCount).toString()
                .lowercase(Locale.ROOT)
        viewHolder.textProductCount?.text = "$itemCount $text"


        // SELECT is the only mode that hides the indicator; every other mode shows it.
        when (mode) {
            Mode.SELECT -> viewHolder.imageDetailIndicator?.visibility = View.GONE
            else -> viewHolder.imageDetailIndicator?.visibility = View.VISIBLE
        }
    }

    override fun getItemId(): Long {
        // A missing list yields 0.
        return getItem()?.id?.toLong() ?: 0
    }

    override fun getType(): Type? {
        return Type.CONTENT
    }

    override fun onRowClick(view: View?) {
        // The list may be null here and is passed to rowClickAction as it is.
        rowClickAction?.invoke(getItem())
    }

    inner class ViewHolderChild(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textProductCount: TextView? = null
        var imageDetailIndicator: ImageView? = null
    }

}
