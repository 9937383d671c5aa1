package se.weltania.pricespy.listrows

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.productcollection.ProductCollectionFacet

/**
 * ListRow for facet items.
 */
class ListRowFacet : RecycleRow<ListRowFacet.ViewHolderChild> {

    constructor()

    /**
     * Constructor for rows already containing
     * the ProductCollectionFacet object.
     *
     * @param ctx           context used to inflate the views
     * @param item          the facet item to present
     */
    constructor(ctx: Context, item: ProductCollectionFacet) : super(ctx, R.layout.list_item_facet, item)

    override fun getItem(): ItemBase {
        return item
    }

    override fun getItemId(): Long {
        return item.idHash
    }

    override fun getType(): RecycleRow.Type {
        return RecycleRow.Type.CONTENT
    }

    class ViewHolderChild(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var root: View
        lateinit var name: TextView
    }

    override fun onRowClick(view: View?) {
        // The listener may be unset, in which case the click is not forwarded.
        if (clickListener != null) {
            clickListener.onItemClick(this)
        }
    }

    /**
     * Sets up the viewHolder.
     *
     * @param view  - the view -> used to find the views in the given layout
     * @return  set viewholder
     */
    override fun initViewHolder(view: View): ViewHolderChild {
        val viewHolderChild = ViewHolderChild(view)
        // Throws ClassCastException unless the root of list_item_facet is a LinearLayout.
        viewHolderChild.root = view as LinearLayout
        viewHolderChild.name = view.findViewById(R.id.textFacetName) as TextView
        return viewHolderChild
    }

    /**
     * Sets up the contents of the viewHolder.
     *
     * @param viewHolder -- the holder
     */
    override fun populateItem(viewHolder: ViewHolderChild?) {
        viewHolder?.let {
            // The safe cast sets the text to null, clearing the row, when the item is not a
            // ProductCollectionFacet.
            viewHolder.name.text = (item as? ProductCollectionFacet)?.name
        }
    }
}
