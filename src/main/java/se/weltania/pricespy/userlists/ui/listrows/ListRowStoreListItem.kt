/*
 * Shows one list entry that refers to a store as a row with the store's logo, name, an optional
 * comment and an optional more-menu button, and passes taps back to lambdas supplied by the
 * caller. initViewHolder looks up the row's views once and stores them in a ViewHolderChild.
 * populateItem then fills those views from getItem() on each bind. A view that is not found stays
 * null and is skipped by the safe calls. Row taps go through onRowClick to rowClickAction.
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

class ListRowStoreListItem : ListRowBaseListItem<ListRowStoreListItem.ViewHolderChild> {

    /**
     * Defaults to a no-op, so a row made with the no-argument constructor ignores taps.
     */
    var rowClickAction: (ListItem) -> Unit = {}
    /**
     * When null, populateItem hides the more-menu button.
     */
    var moreMenuAction: ((ListItem) -> Unit)? = null
    var saveToListAction: ((ListItem) -> Unit)? = null

    constructor() : super()

    constructor(
        ctx: Context,
        listItem: ListItem,
        rowClickAction: (ListItem) -> Unit,
        moreMenuAction: ((ListItem) -> Unit)? = null,
        saveToListAction: ((ListItem) -> Unit)? = null,
    ) : super(
        ctx,
        R.layout.list_row_store_list_item,
        listItem
    ) {
        this.rowClickAction = rowClickAction
        this.moreMenuAction = moreMenuAction
        this.saveToListAction = saveToListAction
    }

    /**
     * Each field is null until initViewHolder fills it from the row's layout.
     */
    class ViewHolderChild(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageStoreLogo: ListOptimizedImageView? = null
        var textName: TextView? = null
        var textComment: TextView? = null
        var buttonMoreMenu: MaterialButton? = null
        var buttonSave: MaterialButton? = null
    }

    override fun initViewHolder(view: View): ViewHolderChild {
        return ViewHolderChild(view).apply {
            imageStoreLogo = itemView.findViewById(R.id.image_list_item)
            textName = itemView.findViewById(R.id.text_list_item_name)
            textComment = itemView.findViewById(R.id.text_list_item_comment)
            buttonMoreMenu = itemView.findViewById(R.id.button_list_item_more_menu)
            buttonSave = itemView.findViewById(R.id.button_list_item_save)
        }
    }

    override fun populateItem(viewHolder: ViewHolderChild) {
        (getItem().store).let { store ->
            MyVolley
                .getImage(
                    viewHolder.imageStoreLogo,
                    store.logo,
                    R.drawable.placeholder_product,
                    R.drawable.placeholder_product,
                    true
                )

            viewHolder.textName?.text = store.name

            viewHolder.textComment?.apply {
                // A null, empty or whitespace-only comment such as "  " hides the view. Visibility
                // is set on every bind because a recycled view keeps whatever state the previous
                // item left.
                visibility = if (getItem().comment.isNullOrBlank()) View.GONE
                else View.VISIBLE
            }


            viewHolder.textComment?.text = getItem().comment

            viewHolder.buttonMoreMenu?.apply {
                // Visibility is evaluated again on each bind for the same reason, so a row that
                // was bound without an action does not leave a visible button behind.
                visibility = if (moreMenuAction == null) View.GONE else View.VISIBLE
            }

            // The listener reads moreMenuAction and getItem() when the click happens, not when the
            // row is bound.
            viewHolder.buttonMoreMenu?.setOnClickListener {
                moreMenuAction?.invoke(getItem())
            }
        }
    }

    override fun onRowClick(view: View) {
        rowClickAction(getItem())
    }
}
