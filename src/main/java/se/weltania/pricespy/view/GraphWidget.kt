/*
 * Binds one legend row of a graph line. setData fills the row from the line's stroke and fill
 * paints, makes it visible and stores everything in a mutable WidgetState. updateView attaches
 * click listeners that capture that state and the current info array, and render copies the state
 * into the indicator, texts and explanation. A switch tap flips checked and calls every toggle
 * listener, while a row tap flips expanded. Calls to setSelectedInfo before the first setData do
 * nothing, because currentState is still null.
 */
package se.weltania.pricespy.view

import android.graphics.Paint
import android.graphics.PathEffect
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.google.android.material.materialswitch.MaterialSwitch
import se.weltania.pricespy.R
import se.weltania.pricespy.graph.RoundedRectangle

//Legend entry for a graph line: a style indicator, a visibility toggle and an expandable explanation.
class GraphWidget(view: View) {
    /**
     * Keeps only the paint properties the indicator needs, so render can restyle it without
     * holding the Paint objects.
     */
    class StrokeFillStyle(@ColorInt val strokeColor: Int, @ColorInt val fillColor: Int, val pathEffect: PathEffect?)
    /**
     * Click handlers change checked and expanded on this instance in place, so render always reads
     * the latest values.
     */
    class WidgetState(
        var checked: Boolean,
        var expanded: Boolean,
        @StringRes val textRes: Int,
        val style: StrokeFillStyle,
        var selectedInfo: Array<String>,
        @StringRes val explanation: Int?
    )

    val rootView = view
    val indicator = view.findViewById<RoundedRectangle>(R.id.graph_indicator)
    val nameText = view.findViewById<TextView>(R.id.graph_name)
    val priceText = view.findViewById<TextView>(R.id.graph_price)
    val explanationText = view.findViewById<TextView>(R.id.graph_explanation)
    val visibilitySwitch = view.findViewById<MaterialSwitch>(R.id.visibilitySwapper)
    val infoIcon = view.findViewById<View>(R.id.info_icon)
    val extraInfoText = view.findViewById<TextView>(R.id.graph_extra_info)
    val priceExtraText = view.findViewById<TextView>(R.id.graph_price_extra)
    /**
     * Each listener receives the new checked value after every switch tap.
     */
    val toggleListeners = mutableSetOf<(Boolean) -> Unit>()
    /**
     * Tracks the callback added by setData, so a rebind removes only that one and keeps listeners
     * added directly to the set.
     */
    private var lastToggle: ((Boolean) -> Unit)? = null

    var currentState: WidgetState? = null

    fun isActive() = currentState?.checked ?: false

    init {
        // The row stays hidden until setData gives it content.
        rootView.visibility = View.GONE
    }

    fun setData(
        toggleState: Boolean,
        @StringRes text: Int,
        stroke: Paint,
        fill: Paint,
        @StringRes explanation: Int? = null,
        onToggle: (Boolean) -> Unit
    ) {
        rootView.visibility = View.VISIBLE
        visibilitySwitch.isChecked = toggleState
        // The new callback runs once with the initial state before it is registered, and it
        // replaces the callback registered by the previous setData call.
        onToggle(toggleState)
        lastToggle?.let { toggleListeners -= it }
        toggleListeners += onToggle
        lastToggle = onToggle

        val fillStyle = StrokeFillStyle(stroke.color, fill.color, stroke.pathEffect)
        // expanded always starts false and selectedInfo starts empty, so text from an earlier
        // binding is cleared.
        currentState = WidgetState(
            toggleState,
            false,
            text,
            fillStyle,
            emptyArray(),
            explanation
        )
        updateView()
    }


    /**
     * With notify false the array is stored but not shown, and the click listeners keep the old
     * array until updateView runs.
     */
    fun setSelectedInfo(str: Array<String>, notify: Boolean = true) {
        currentState?.selectedInfo = str
        if (notify) {
            updateView()
        }
    }

    fun updateView() {
        val checkbox = currentState ?: return
        val info = checkbox.selectedInfo
        // The listeners capture info at this point, so updateView must run after each selectedInfo
        // change for clicks to render the new values.
        visibilitySwitch.setOnClickListener { onCheckboxToggle(checkbox, this@GraphWidget, info, it) }
        rootView.setOnClickListener { onExpandToggle(checkbox, this@GraphWidget, info, it) }

        render(this@GraphWidget, info, checkbox)
    }

    companion object {
        private fun onCheckboxToggle(
            checkbox: WidgetState,
            widget: GraphWidget,
            info: Array<String>,
            view: View
        ) {
            // The state's flag is flipped here apart from the switch's own checked value, and
            // setData starts both equal.
            checkbox.checked = !checkbox.checked
            for (listener in widget.toggleListeners)
                listener(checkbox.checked)
            render(widget, info, checkbox)
        }

        private fun onExpandToggle(
            checkbox: WidgetState,
            widget: GraphWidget,
            info: Array<String>,
            view: View
        ) {
            checkbox.expanded = !checkbox.expanded
            render(widget, info, checkbox)
        }

        private fun render(
            widget: GraphWidget,
            info: Array<String>,
            checkbox: WidgetState,
        ) {
            widget.indicator.visibility = if (checkbox.checked) View.VISIBLE else View.INVISIBLE
            widget.indicator.stroke.color = checkbox.style.strokeColor
            widget.indicator.fill.color = checkbox.style.fillColor

            widget.indicator.stroke.pathEffect = checkbox.style.pathEffect
            widget.priceText.text = if (checkbox.checked && info.isNotEmpty()) info[0] else ""
            widget.nameText.setText(checkbox.textRes)

            val textLines = arrayOf(
                widget.priceText,
                widget.extraInfoText,
                widget.priceExtraText,
            )

            // Info entries fill the views by position. With two entries and the line checked, the
            // price and extra info show and the extra price is hidden. When unchecked, all three
            // are hidden.
            for ((index, textView) in textLines.withIndex()) {
                if (index < info.size && checkbox.checked) {
                    textView.text = info[index]
                    textView.visibility = View.VISIBLE
                } else {
                    textView.visibility = View.GONE
                }
            }

            // With no explanation the row loses its click handler, so expanded can no longer
            // change and the info icon is hidden.
            if (checkbox.explanation == null) {
                widget.explanationText.visibility = View.GONE
                widget.explanationText.text = ""
                widget.infoIcon.visibility = View.GONE
                widget.rootView.setOnClickListener(null)
            } else {
                widget.infoIcon.visibility = View.VISIBLE
                widget.explanationText.visibility = if (checkbox.expanded) View.VISIBLE else View.GONE
                widget.explanationText.setText(checkbox.explanation)
            }
        }
    }
}
