/*
 * Displays a store entry from a user list: the store logo or name, plus an optional comment.
 * Clicking navigates to a "stores" URI built from the store id and passes the store object along.
 * No long-click handler is defined here, so long-click behaviour comes from the base classes.
 * Views are looked up once in initViewHolder and filled in populateItem.
 */
package se.weltania.pricespy.userlists.ui.listrows

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.ViewHelper
import se.weltania.pricespy.view.IconView
import se.weltania.pricespy.volley.MyVolley

class ListRowListStore : ListRowListItemBase<ListRowListStore.ViewHolderChild> {

    /**
     * itemView!! throws on a null view.
     */
    inner class ViewHolderChild(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var textName: TextView? = null
        var imageIcon: ImageView? = null
        var textComment: TextView? = null
        var expandButton: IconView? = null
    }

    override fun getType(): RecycleRow.Type = RecycleRow.Type.CONTENT

    override fun fadeOutExpandButton(): Boolean = false
    override fun getDefaultResource(): Int = R.layout.list_item_store_horizontal

    constructor() : super()
    constructor(fragment: FragmentListBaseRecycle<*>?, item: ItemBase?) : super(fragment, item)

    override fun onRowClick(v: View) {
        // The navigation URI is built from "stores" and the store id as text, and the store object
        // is attached as a serializable extra.
        Navigation.Builder(context)
                .uri("stores", getItem().store.id.toString())
                .serializable(getItem().store)
                .start()
    }

    override fun initViewHolder(view: View): ViewHolderChild = ViewHolderChild(view).apply {
        textName = view.findViewById<TextView>(R.id.textName)
        imageIcon = view.findViewById<ImageView>(R.id.imageName)
        textComment = view.findViewById<TextView>(R.id.textComment)
        expandButton = view.findViewById<IconView>(R.id.expandButton)
    }

    override fun populateItem(viewHolder: ViewHolderChild) {
        val store = getItem().store

        ViewHelper.setVisible(shouldShowComment(), viewHolder.textComment)
        viewHolder.textComment!!.text = getItem().comment

        // The row view is disabled while in edit mode, as in the other list rows.
        viewHolder.itemView.isEnabled = !isInEditMode
        handleExpandButton(viewHolder.expandButton)

        // textName is filled only through this call, together with the store name. The final flag
        // is true only when the store has a logo and is featured.
        MyVolley.getImage(viewHolder.imageIcon,
                getItem().store.getLogo(),
                viewHolder.textName,
                getItem().store.name,
                getItem().store.logo != null && getItem().store.featured)
    }
}
