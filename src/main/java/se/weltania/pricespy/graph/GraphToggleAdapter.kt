/*
 * Shows a list of toggleable graph series rows, each with a coloured indicator, a name, up to
 * three info texts and an optional expandable explanation. Callers add rows with addItem, which
 * keeps them in id order, and push display strings into matching rows with setSelectedInfo.
 * Clicking a row's visibilitySwapper flips isChecked, runs the item's own callback and then the
 * adapter-wide onToggle, and rebinds that holder in place. Clicking the row body, when it has an
 * explanation, flips isExpanded and rebinds through notifyItemChanged.
 */
package se.weltania.pricespy.graph

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.R
import unnamed.StrokeFillStyle
import unnamed.ToggleItem

class GraphToggleAdapter : RecyclerView.Adapter<CheckTextViewHolder>() {
    /**
     * Sorted ascending by id, and adapter positions index straight into it.
     */
    internal val items = arrayListOf<ToggleItem>()

    /**
     * Runs after any item's checked state changes, after that item's own callback; setting it to
     * null silences it.
     */
    var onToggle: (() -> Unit)? = {}

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CheckTextViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater.inflate(R.layout.graph_toggle_view, viewGroup, false)
        return CheckTextViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Equal ids go after existing ones because the comparison is strict: with ids [1,3,3,5],
     * adding 3 inserts at index 3, before 5. The callback fires once with the initial state before
     * insertion so its consumer starts in step. Only the stroke colour, fill colour and stroke
     * path effect are copied from the Paints, and info starts empty and collapsed.
     */
    fun addItem(id: Int, toggleState: Boolean, @StringRes text: Int, stroke: Paint, fill: Paint, @StringRes explanation: Int? = null, onToggle: ((Boolean) -> Unit)? = null) {
        // Items are kept sorted by id
        val index = items.indexOfFirst { id < it.id }.let {
            // -1 means no larger id exists, so the item is appended.
            if (it == -1) items.size else it
        }
        onToggle?.invoke(toggleState)
        items.add(index, ToggleItem(id, toggleState, false, text, StrokeFillStyle(stroke.color, fill.color, stroke.pathEffect), emptyArray(), explanation, onToggle))

        notifyItemInserted(index)
    }

    override fun onBindViewHolder(viewHolder: CheckTextViewHolder, position: Int) {
        val item = items[position]
        val info = item.info
        viewHolder.apply {
            // Items without a callback get a do-nothing listener, so a recycled holder cannot keep
            // a previous item's toggle listener.
            if (item.onToggle != null)
                visibilitySwapper.setOnClickListener { _ -> toggleChecked(item, viewHolder, selectedInfoView, info, position) }
            else
                visibilitySwapper.setOnClickListener(::ignoreClick)
            bindItem(selectedInfoView, info, item, position)
        }
    }

    /**
     * Writes ss into the info views only while the item is checked; unchecked or empty input
     * clears view and hides every info slot.
     */
    private fun CheckTextViewHolder.bindItem(view: TextView, ss: Array<String>, xb: ToggleItem, position: Int) {
        indicator.apply {
            // INVISIBLE rather than GONE keeps the indicator's space, so the name does not shift
            // when toggled.
            visibility = if (xb.isChecked) View.VISIBLE else View.INVISIBLE
            stroke.color = xb.style.strokeColor
            fill.color = xb.style.fillColor
            stroke.pathEffect = xb.style.pathEffect
        }

        view.text = if (xb.isChecked && ss.isNotEmpty()) ss[0] else ""

        nameView.setText(xb.text)
        val infoViews = arrayOf(selectedInfoView, extraDate, extraPrice)

        // Slots past ss.size are GONE: with two strings, selectedInfoView and extraDate show and
        // extraPrice hides.
        infoViews.forEachIndexed { index, textView ->
            if (index < ss.size && xb.isChecked) {
                textView.text = ss[index]
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
        }

        xb.explanation.let {
            if (it == null) {
                explanationText.visibility = View.GONE
                explanationText.text = ""
                // Cleared so a recycled view without an explanation does not keep an old expand
                // listener.
                itemView.setOnClickListener(null)
            } else {
                explanationText.visibility = if (xb.isExpanded) View.VISIBLE else View.GONE
                explanationText.setText(it)
                // The position is read at click time and the click is skipped when the holder is
                // no longer bound.
                itemView.setOnClickListener { v -> adapterPosition.let { p -> if (p != RecyclerView.NO_POSITION) toggleExpanded(xb, p, v) } }
            }
        }
    }

    /**
     * Only flips isExpanded; notifyItemChanged makes RecyclerView rebind so bindItem shows or
     * hides the explanation.
     */
    private fun toggleExpanded(checkbox: ToggleItem, position: Int, v: View) {
        if (checkbox.isExpanded) {
            checkbox.isExpanded = false
            notifyItemChanged(position)
        } else {
            checkbox.isExpanded = true
            notifyItemChanged(position)
        }
    }

    private fun ignoreClick(v: View) {

    }

    /**
     * Rebinds the holder directly instead of notifying, using the info array captured at bind
     * time.
     */
    private fun toggleChecked(checkbox: ToggleItem, viewHolder: CheckTextViewHolder, infoView: TextView, info: Array<String>, position: Int) {
        checkbox.isChecked = !checkbox.isChecked
        // The !! holds because this handler is only attached when onToggle is non-null.
        checkbox.onToggle!!(checkbox.isChecked)
        onToggle?.invoke()

        viewHolder.bindItem(infoView, info, checkbox, position)
    }

    /**
     * Every item with the id gets the same array; pass notify=false to batch several updates
     * before one refresh.
     */
    fun setSelectedInfo(id: Int, str: Array<String>, notify: Boolean = true) {
        items.filter { id == it.id }.forEach { it.info = str }
        if (notify) notifyDataSetChanged()
    }
}
