package se.weltania.pricespy.userlists.ui.listrows

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.listrows.RecycleRow

/**
 * Base for content rows backed by a single ListItem; the stable row id comes from that item.
 */
abstract class ListRowBaseListItem<T : RecyclerView.ViewHolder> : RecycleRow<T> {

    constructor() : super()

    constructor(ctx: Context, @LayoutRes layoutResource: Int, listItem: ListItem) : super(ctx,
                                                                                          layoutResource,
                                                                                          listItem)

    /**
     * Replaces the current item and repopulates the view holder.
     * @param listItem The item that will be attached to the view holder.
     */
    fun refreshWithItem(listItem: ListItem) {
        // The item must be replaced before repopulating, or the holder would be filled from the
        // old item.
        this.item = listItem
        populateItem(getViewHolder())
    }

    /**
     * Unchecked cast: throws ClassCastException if the stored item is not a ListItem.
     */
    override fun getItem(): ListItem = item as ListItem

    override fun getItemId(): Long = getItem().id.toLong()

    override fun getType(): Type = Type.CONTENT
}
