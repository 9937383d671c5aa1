/*
 * A toggle row that inflates an icon, a count and a label, then shows or hides them from the
 * enabled and selected state, the count and the login experiment flag. Every constructor calls
 * initViews, so the lateinit views are bound before any setter runs. setEnabled, setSelected and
 * setHelpfulCount all write the label's visibility, and whichever runs last decides it.
 */
package se.weltania.pricespy.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import se.weltania.pricespy.R
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.util.Resource

class HelpfulToggleView : LinearLayout {

    lateinit var imageIcon: ImageView
    lateinit var textHelpfulCount: TextView
    lateinit var textHelpfulLabel: TextView

    constructor (context: Context) : super(context) {
        initViews()
    }

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initViews()
    }

    fun initViews() {
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below search them.
        View.inflate(context, R.layout.view_helpful_toggle, this)
        imageIcon = findViewById(R.id.image_helpful_review_toggle_icon)
        textHelpfulCount = findViewById(R.id.text_helpful_review_toggle_count)
        textHelpfulLabel = findViewById(R.id.text_helpful_review_toggle_label)

        // The whole row, not its children, takes clicks and focus.
        isClickable = true
        isFocusable = true
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        imageIcon.isEnabled = enabled
        textHelpfulCount.isEnabled = enabled
        textHelpfulLabel.visibility = if (isEnabled && ExperimentManager.isLoginEnabled()) View.VISIBLE else View.GONE
    }

    fun setHelpfulCount(count: Int) {
        // With login off, the label is hidden, icon and count use a fixed base colour, and the
        // icon disappears for a count of zero or below.
        if (!ExperimentManager.isLoginEnabled()) {
            textHelpfulLabel.visibility = View.GONE
            imageIcon.imageTintList = ColorStateList.valueOf(Resource.Color(context, R.color.dynamic_base_600))
            imageIcon.visibility = if (count > 0) View.VISIBLE else View.GONE
            textHelpfulCount.setTextColor(Resource.Color(context, R.color.dynamic_base_600))
        }
        // A count of zero or below gets the text "0", but the next line hides the count in that
        // case.
        textHelpfulCount.text = if (count > 0) count.toString() else "0"
        textHelpfulCount.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // The label is visible only while the row is unselected and login is on; for example,
        // selecting the row hides it.
        textHelpfulLabel.visibility = if (!isSelected && ExperimentManager.isLoginEnabled()) View.VISIBLE else View.GONE
    }
}
