/*
 * A header row that shows one text label and carries no item. The text is kept in a field and
 * written to the holder's view both when it is set and whenever populateItem binds a holder.
 */
package se.weltania.pricespy.listrows

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import se.weltania.pricespy.R

class ListRowSectionHeader : RecycleRow<ListRowSectionHeader.ViewHolderChild> {
    private var text: CharSequence? = null

    constructor() {
    }

    constructor(ctx: Context, text: CharSequence?) : super(ctx, R.layout.list_row_section_header, null) {
        setText(text)
    }

    override fun getItem(): Nothing? {
        return null
    }

    override fun initViewHolder(view: View): ViewHolderChild {
        val h = ViewHolderChild(view)
        h.textHeader = view.findViewById(R.id.textHeader)
        return h
    }

    override fun populateItem(viewHolder: ViewHolderChild) {
        viewHolder.textHeader?.text = text
    }

    private fun setText(text: CharSequence?) {
        this.text = text
        // Also updates an already bound holder, so the new text shows without rebinding, and does
        // nothing when no holder exists yet.
        viewHolder?.textHeader?.text = text
    }

    override fun getItemId(): Long {
        // Every header shares id 0, since it has no item to identify it.
        return 0
    }

    override fun getType(): RecycleRow.Type {
        return RecycleRow.Type.HEADER
    }

    class ViewHolderChild(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textHeader: TextView? = null
    }
}
