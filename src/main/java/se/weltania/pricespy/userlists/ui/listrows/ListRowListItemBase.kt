/*
 * Base class for user-list rows backed by a ListItem, adding an editable child row and deletion to
 * an expandable row. A row starts collapsed with an edit icon. Its first expansion builds a
 * ListRowListItemEdit child, and that child's button clicks are passed through
 * onEditButtonClickListener to editClickActions together with this row. In edit mode the expand
 * button works as a drag handle instead of a toggle. deleteRow collapses the row, requests
 * deletion, offers undo, and removes the row from its parent and adapter.
 */
package se.weltania.pricespy.userlists.ui.listrows

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.Icon
import se.weltania.pricespy.api.ApiHelper
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.listrows.ExpandableRecycleRow
import se.weltania.pricespy.listrows.ExpandableRecycleRowChild
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.userlists.ListsItemsFragment
import se.weltania.pricespy.view.IconView

@Suppress("WeakerAccess", "PropertyName")
abstract class ListRowListItemBase<VIEW_HOLDER : RecyclerView.ViewHolder> : ExpandableRecycleRow<VIEW_HOLDER> {
    /**
     * Set by the owner to handle edit-child button clicks; while it is null, those clicks do
     * nothing.
     */
    var editClickActions: ((ListRowListItemBase<*>, ExpandableRecycleRowChild<*>, View, Long) -> Unit)? = null
    var onEditButtonClickListener = ExpandableRecycleRowChild.OnRowButtonClick { child, v, buttonId ->
        editClickActions?.invoke(this, child, v, buttonId)
    }

    /**
     * Throws ClassCastException if the row was built with an ItemBase that is not a ListItem.
     */
    override fun getItem(): ListItem = super.item as ListItem

    override fun getItemId(): Long = getItem().id

    constructor() : super()
    constructor(fragment: FragmentListBaseRecycle<*>?, item: ItemBase?) : super(fragment, item)

    fun deleteRow() {
        // A row with no fragment cannot reach the activity, so deletion is skipped entirely.
        val fragment = fragment ?: return
        val uri = ApiUri.get(getItem().internalUri)
        setExpanded(false)
        ApiHelper.delete(fragment.activityBase, uri, null, null)
        fragment.activityBase.startOnUndoDeleteSuccess(getFragment().uri, 450, getItem().name)
        // Removing the row from its parent's children keeps the parent from holding a row that has
        // left the adapter.
        if (hasParent()) {
            this.parent.children.remove(this)
        }
        adapter.deleteItem(position)
        if (getFragment() is ListsItemsFragment) {
            (getFragment() as ListsItemsFragment).reloadHeaderOnDelete(this)
        }
    }

    override fun getCollapsedIcon(): Icon = Icon.edit

    override fun getExpandedIcon(): Icon = Icon.close

    override fun handleExpandButton(expandButton: IconView?) {
        expandButton?.apply {
            isEnabled = true
            // Edit mode uses the button as a drag handle; otherwise any drag touch listener is
            // cleared before the normal expand behaviour is restored.
            if (this@ListRowListItemBase.isInEditMode) {
                setIcon(Icon.drag)
                setOnDragStartTouchListener(expandButton)
            } else {
                setOnTouchListener(null)
                super.handleExpandButton(expandButton)
            }
        }
    }

    override fun onCollapse() {}

    override fun onPreFirstExpand() {
        // The edit child is built lazily on first expansion, so rows that are never expanded never
        // create one.
        this.child = ListRowListItemEdit(context, getItem(), this).also {
            it.setOnButtonClickListener(onEditButtonClickListener)
        }
    }

    fun shouldShowComment(): Boolean {
        // The comment is shown only on a collapsed row outside edit mode with a non-empty comment,
        // so a null comment also hides it.
        return !isInEditMode && !isExpanded && !TextUtils.isEmpty(getItem().comment)
    }
}
