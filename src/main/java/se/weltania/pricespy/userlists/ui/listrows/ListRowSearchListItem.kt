/*
 * Binds a saved search entry of a user list into a RecyclerView row. initViewHolder caches the
 * child views, and populateItem fills them from getItem().search and the entry's comment. Its
 * output is a logo, a title, a results line and an optional comment. Row clicks always go to
 * rowClickAction, and moreMenuAction controls whether the more-menu button is visible.
 */
package se.weltania.pricespy.userlists.ui.listrows

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.view.ListOptimizedImageView
import se.weltania.pricespy.volley.MyVolley

class ListRowSearchListItem(
    ctx: Context,
    listItem: ListItem,
    var rowClickAction: (ListItem) -> Unit,
    var moreMenuAction: ((ListItem) -> Unit)? = null,
    var saveToListAction: ((ListItem) -> Unit)? = null
) : ListRowBaseListItem<ListRowSearchListItem.ViewHolderChild>(ctx, R.layout.list_row_search_list_item, listItem) {

    override fun populateItem(viewHolder: ViewHolderChild) {
        val search = getItem().search

        // Loads search.parent?.logo through MyVolley.getImage and passes placeholder_product for
        // both drawable arguments.
        MyVolley.getImage(
                viewHolder.imageCategory,
                search.parent?.logo,
                R.drawable.placeholder_product,
                R.drawable.placeholder_product,
                true)

        val name = search.name

        // A null, empty or whitespace-only name falls back to the list__untitled_search string, so
        // the title is never left blank.
        viewHolder.textCategory?.text =
                if (name.isNullOrBlank()) this.context.getString(R.string.list__untitled_search)
                else search.name

        val res = context.resources
        val resultsTotal = search.productsTotal
        // Joins the search label and the results phrase with a bullet. getQuantityString picks the
        // plural form from resultsTotal, following the locale's plural rules, and fills it with
        // resultsTotal as a string; for example, 1 selects the singular form and 12 the plural
        // one.
        val resultsText = "%s \u2022 %s".format(
                context.getString(R.string.search),
                res.getQuantityString(R.plurals.search__x_results, resultsTotal, resultsTotal.toString()))
        viewHolder.textDetails?.text = resultsText
        // Shown only for a non-null comment with non-whitespace text, because null?.isBlank() ==
        // false evaluates to false.
        viewHolder.textComment?.visibility = if ((getItem().comment?.isBlank() == false)) View.VISIBLE else View.GONE
        viewHolder.textComment?.text = getItem().comment
        // The listener is set regardless of visibility; onMoreMenuClicked uses ?.invoke, so a null
        // action makes the click a no-op.
        viewHolder.buttonMoreMenu?.visibility = if (moreMenuAction != null) View.VISIBLE else View.GONE
        viewHolder.buttonMoreMenu?.setOnClickListener { view ->
            this.onMoreMenuClicked(this, view) }
    }


    private fun onMoreMenuClicked(row: ListRowSearchListItem, view: View?) {
        row.moreMenuAction?.invoke(row.getItem())
    }


    override fun onRowClick(view: View) {
        this.rowClickAction.invoke(getItem())
    }


    /**
     * Caches the views that populateItem uses. The layout ids are shared with the product row, so
     * the name and detail ids hold the search title and the results line here.
     */
    override fun initViewHolder(view: View): ViewHolderChild =
            ViewHolderChild(view).apply {
                this.imageCategory = view.findViewById(R.id.image_list_item)
                this.textCategory = view.findViewById(R.id.text_list_item_name)
                this.textDetails = view.findViewById(R.id.text_list_item_detail)
                this.textComment = view.findViewById(R.id.text_list_item_comment)
                this.buttonMoreMenu = view.findViewById(R.id.button_list_item_more_menu)
                this.buttonSave = view.findViewById(R.id.button_list_item_save)
            }



    class ViewHolderChild(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageCategory: ListOptimizedImageView? = null
        var textCategory: TextView? = null
        var textDetails: TextView? = null
        var textComment: TextView? = null
        var buttonMoreMenu: MaterialButton? = null
        var buttonSave: MaterialButton? = null
    }
}
