/*
 * Shows an editable header row for one list and writes the user's changes back into that same List
 * object when Save is tapped. populateItem copies the list's name, comment and visibility into the
 * views held by ViewHolderChild and wires the Save, Cancel and Delete buttons to private handlers,
 * which call the optional callbacks given to the constructor. Saving disables the row's views,
 * reads the fields back into the item and flushes the cache for the user's lists URI. It then
 * either creates the list on the server or sends an update, and re-enables the views afterwards.
 * setItem repopulates the held view holder whenever the item is replaced.
 */
package se.weltania.pricespy.userlists.ui.listrows

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response
import se.weltania.pricespy.R
import se.weltania.pricespy.api.ApiHelper
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.api.model.lists.ListList
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.TextSpan
import se.weltania.pricespy.util.TextUtil
import se.weltania.pricespy.util.ViewHelper
import se.weltania.pricespy.volley.ListCaches

/**
 * Header for open list editing
 */
class ListRowListEdit @JvmOverloads constructor(
    ctx: Context,
    item: List?,
    @JvmField var saveAction: ((List) -> Unit)? = null,
    @JvmField var cancelAction: (() -> Unit)? = null,
    @JvmField var deleteAction: ((List) -> Unit)? = null
) : RecycleRow<ListRowListEdit.ViewHolderChild>(
    ctx,
    R.layout.list_item_list_edit,
    item
) {
    /**
     * Returns null when the stored item is not a List, so every caller here reaches the list only
     * through safe calls or `!!`.
     */
    override fun getItem(): List? {
        return item as? List
    }


    private var dragSortHint: String? = null

    init {
        setRowClickEnabled(false)
        dragSortHint = Resource.String(context, R.string.lists__drag_and_drop_to_sort).toString()
    }

    /**
     * Looks up each child view once per holder; an id missing from the layout leaves that field
     * null, which the safe calls elsewhere tolerate.
     */
    override fun initViewHolder(view: View): ViewHolderChild {
        return ViewHolderChild(view).also {
            it.view = view as ViewGroup?
            it.editListName = view.findViewById(R.id.editListName)
            it.editListComment = view.findViewById(R.id.editListComment)
            it.editListPrivate = view.findViewById(R.id.buttonListPrivate)
            it.btnSave = view.findViewById(R.id.buttonSave)
            it.btnCancel = view.findViewById(R.id.buttonAbort)
            it.btnDelete = view.findViewById(R.id.buttonDelete)
            it.textDragHelp = view.findViewById(R.id.textDragHelp)
            it.toggleGroup = view.findViewById(R.id.buttonListVisibilityToggleGroup)
        }
    }

    override fun populateItem(viewHolder: ViewHolderChild) {
        // The user edits the decoded text, and onSaveClick stores the field text back as typed,
        // without encoding it again.
        viewHolder.editListName?.setText(TextUtil.decodeHtmlEntitites(getItem()?.name))
        viewHolder.editListComment?.setText(TextUtil.decodeHtmlEntitites(getItem()?.comment))
        // Checked only for the exact value "private"; a null item or any other visibility leaves
        // it unchecked.
        viewHolder.editListPrivate?.isChecked = "private" == getItem()?.visibility

        // Undoes the disabling done by onSaveClick, so rebinding the row always leaves it
        // editable.
        ViewHelper.setEnableViews(viewHolder.view, true)
        viewHolder.btnCancel?.isEnabled = true
        // An id of 0 marks a list not yet created on the server, so there is nothing to delete and
        // the button is hidden.
        if (getItem()?.id == 0) {
            viewHolder.btnDelete?.visibility = View.GONE
        } else {
            viewHolder.btnDelete?.visibility = View.VISIBLE
        }


        // A null toggle group gives a count of 0, so the loop is skipped.
        for (i in 0 until (viewHolder.toggleGroup?.childCount ?: 0)) {
            val button: View? = viewHolder.toggleGroup?.getChildAt(i)
            val radioButton = button as? RadioButton
            // The radio button's tag holds the visibility value it stands for
            val visibility = if (radioButton != null) {
                // A button tagged "private" stands for "private"; an empty tag, or a child that is
                // not a RadioButton, falls back to "semi-private".
                if (!TextUtils.isEmpty(radioButton.tag as String)) radioButton.tag as String
                else "semi-private"
            } else "semi-private"

            radioButton?.let {
                // The label has two lines: the visibility title, then its description in gray at
                // 0.8 of the size.
                radioButton.text = TextSpan.Builder(context)
                    .text(Resource.Helper.getListVisibilityTitle(visibility))
                    .newLine()
                    .text(
                        Resource.Helper.getListVisibilityDescription(visibility),
                        Color.GRAY,
                        .8f
                    ).build()

                // Only the button whose value equals the list's visibility is checked; if none
                // matches, no check call is made.
                if (visibility == getItem()?.visibility)
                    viewHolder.toggleGroup?.check(radioButton.id)
            }
        }

        viewHolder.btnCancel?.setOnClickListener { view: View -> onCancelClick(view) }
        viewHolder.btnSave?.isAllCaps = true
        viewHolder.btnCancel?.isAllCaps = true

        // The bound holder is passed in, and onSaveClick reads the toggle group from it while
        // reading the text fields from this.viewHolder.
        viewHolder.btnSave?.setOnClickListener {
            onSaveClick(
                viewHolder,
                it
            )
        }
        viewHolder.btnDelete?.setOnClickListener { view: View -> onDeleteClick(view) }
        viewHolder.textDragHelp?.visibility = View.GONE
    }

    private fun onCancelClick(view: View) {
        cancelAction?.invoke()
    }

    private fun onSaveClick(viewHolder: ViewHolderChild, view: View) {
        // Disabling the views blocks edits and a second Save while saving; they are re-enabled in
        // the create callbacks or right after the update call.
        ViewHelper.setEnableViews(this.viewHolder?.view, false)

        val item = getItem()
        item?.also {
            // The trim removes every character up to and including space, so control characters go
            // too: "  Gifts\n" becomes "Gifts".
            it.name = this.viewHolder?.editListName?.text.toString().trim { c -> c <= ' ' }
        }
        // A name that is blank after trimming is replaced by the default list name.
        if (TextUtils.isEmpty(item?.name)) {
            item?.name = List.getDefaultListName(context)
        }

        item?.also {
            it.comment = this.viewHolder?.editListComment?.text.toString().trim { c -> c <= ' ' }
        }

        // If no button is checked, or the checked one has no tag, the lookup yields null and
        // "semi-private" is used; any exception falls back to the same value.
        val visibility = try {
            viewHolder.toggleGroup?.findViewById<View?>(viewHolder.toggleGroup!!.checkedRadioButtonId)?.tag as String? ?: "semi-private"
        } catch (e: Exception) {
            "semi-private"
        }
        item?.visibility = visibility


        // The cache for the user's lists URI is flushed before either request is sent.
        ListCaches.flush(ApiUri.LISTS_ME_LIST)

        // An id of 0 means a new list, so it is POSTed to me/lists. The first item in the response
        // is the created list with its server id, and that list is passed to saveAction. Views are
        // re-enabled when this response arrives, or when the request fails.
        if (item != null && item.id == 0) {
            ApiHelper<ListList>().createGeneric(
                item,
                ApiUri.buildFrom("me", "lists"),
                Response.Listener<ListList> { response: ListList ->
                    val list = response.items[0]
                    ViewHelper.setEnableViews(this.viewHolder?.view, true)
                    saveAction?.invoke(list)
                },
                Response.ErrorListener { error ->
                    ViewHelper.setEnableViews(this.viewHolder?.view, true)
                    ApiHelper.defaultErrorListener(context, Resource.String(context, R.string.error__could_not_create_item).toString()).onErrorResponse(error)
                },
                ListList::class.java
            )

            trackEvent("user", "list", "create")
            Tracking.trackEvent("Internal link", "Create new list")
        } else {
            // For an existing list the update is sent and saveAction gets the locally edited item
            // at once, without waiting for a server response.
            ApiHelper.update(
                context,
                item,
                ApiUri.buildFrom("me", "lists", item?.id.toString()),
                ""
            )
            saveAction?.invoke(getItem()!!)
            ViewHelper.setEnableViews(this.viewHolder?.view, true)
        }
    }

    /**
     * Only tracks the event and hands the list to deleteAction; no server call is made here.
     */
    private fun onDeleteClick(view: View) {
        trackEvent("user", "list", "delete")
        deleteAction?.invoke(getItem()!!)
    }

    override fun getItemId(): Long {
        // A missing list yields 0, the same id as a list not yet created.
        return getItem()?.id?.toLong() ?: 0
    }

    override fun getType(): Type {
        return Type.HEADER
    }

    /**
     * Replacing the item repopulates the held view holder at once, so the visible fields show the
     * new list.
     */
    override fun setItem(item: ItemBase?) {
        super.setItem(item)
        populateItem(viewHolder)
    }

    /**
     * Holds nullable view references that initViewHolder fills and populateItem reads.
     */
    inner class ViewHolderChild(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: ViewGroup? = null
        var editListName: EditText? = null
        var editListComment: EditText? = null
        var editListPrivate: CheckBox? = null
        var btnSave: Button? = null
        var btnCancel: Button? = null
        var btnDelete: Button? = null
        var textDragHelp: TextView? = null
        var toggleGroup: RadioGroup? = null
    }
}
