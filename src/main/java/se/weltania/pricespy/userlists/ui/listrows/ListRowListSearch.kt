/*
 * Displays a saved search from a user list: its title, optional comment, lowest price and the
 * parent category's logo. Clicking opens the categories view for the search, and a long press
 * hands the search to the compare container. Views are looked up once in initViewHolder and filled
 * in populateItem. The base class supplies comment visibility, edit-mode disabling and
 * expand-button handling.
 */
package se.weltania.pricespy.userlists.ui.listrows

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.CompareContainer
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.ViewHelper
import se.weltania.pricespy.view.IconView
import se.weltania.pricespy.view.ListOptimizedImageView
import se.weltania.pricespy.volley.MyVolley

class ListRowListSearch : ListRowListItemBase<ListRowListSearch.ViewHolderChild> {

    inner class ViewHolderChild(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var textName: TextView? = null
        var imageIcon: ListOptimizedImageView? = null
        var textComment: TextView? = null
        var textPrice: TextView? = null
        var expandButton: IconView? = null
    }

    override fun getType(): RecycleRow.Type = RecycleRow.Type.CONTENT

    override fun fadeOutExpandButton(): Boolean = false

    override fun getDefaultResource(): Int = R.layout.list_item_search_horizontal

    constructor() : super()
    constructor(fragment: FragmentListBaseRecycle<*>?, item: ItemBase?) : super(fragment, item)

    override fun onRowClick(v: View) {
        Navigation.Helper.categories(context,
                getItem().search,
                true, true, true)
    }

    override fun onRowLongClick(v: View): Boolean {
        val context = context ?: return false
        // Whatever the compare-container call returns is used as the long-press result.
        return CompareContainer.addSearchSimpleAnimation(context, getItem().search)
    }

    override fun initViewHolder(view: View): ViewHolderChild = ViewHolderChild(view).apply {
        textName = view.findViewById<TextView>(R.id.textName)
        textComment = view.findViewById<TextView>(R.id.textComment)
        textPrice = view.findViewById<TextView>(R.id.textPrice)
        imageIcon = view.findViewById<ListOptimizedImageView>(R.id.image)
        expandButton = view.findViewById<IconView>(R.id.expandButton)
    }

    override fun populateItem(viewHolder: ViewHolderChild) {
        val search = getItem().search

        viewHolder.textName!!.run {
            // The untitled placeholder is set first and then overwritten when possible. A
            // non-empty name wins. A null name falls back to the last element of the parent's
            // path, so a path of [Electronics, Phones] gives "Phones". An empty but non-null name
            // keeps the placeholder, and so does a null name with no parent or an empty path.
            setText(R.string.list__untitled_search)

            if (!TextUtils.isEmpty(search.name)) {
                setText(search.name.toString())

            } else if (search.name == null) {
                // Fall back to the last path element of the parent category
                search.parent?.path?.takeIf { it.size > 0 }?.let {
                    setText(it[it.size - 1].name)
                }
            }
        }

        ViewHelper.setVisible(shouldShowComment(), viewHolder.textComment)
        viewHolder.textComment!!.text = getItem().comment

        viewHolder.itemView.isEnabled = !isInEditMode
        handleExpandButton(viewHolder.expandButton)

        // The price line fills the price-from template with the lowest price formatted in the
        // locale's currency.
        viewHolder.textPrice!!.setText(
                Resource.String(context, R.string.tab__price_from, LocaleInfo.currencyFormat(search.lowestPrice)))

        // Without a parent logo, the static category placeholder is set directly and no image load
        // is started.
        if (search.parent?.logo != null) {
            MyVolley.getImage(viewHolder.imageIcon, search.parent.getLogo(), R.drawable.placeholder_category, R.drawable.placeholder_category, true)
        } else {
            viewHolder.imageIcon?.setImageResource(R.drawable.placeholder_category)
        }
    }
}
