/*
 * Shows a five-option rating question whose options map to ratings 1 to 5, with a hint text that
 * follows the current choice. bindAttributes reads the XML attributes into the properties,
 * inflates a plain or emoji layout by mode, and then copies the stored values into the child
 * views. A tap on an option goes through checkedListener to onRatingSelected, which updates the
 * hint and reports the rating to ratingChangedListener. Setting currentRating goes the other way:
 * setupSelectionFromRating checks the matching button and sets its hint. getSelectedRating always
 * reads the rating from the toggle group, not from a stored field.
 */
package se.weltania.pricespy.view.forms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButtonToggleGroup
import se.weltania.pricespy.R
import se.weltania.pricespy.util.getOptionalString
import se.weltania.pricespy.util.getOptionalText
import se.weltania.pricespy.util.getOptionalTextArray

class FormItemRatingScaleView : FormItemView {

    /**
     * These child views stay null until bindAttributes inflates the layout. Until then the
     * property setters only store their value, because every view access uses ?.
     */
    private var questionView: TextView? = null
    private var ratingToggleGroup: MaterialButtonToggleGroup? = null
    private var selectionHintView: TextView? = null
    private var errorMessageView: TextView? = null
    private var scaleStartView: TextView? = null
    private var scaleMiddleView: TextView? = null
    private var scaleEndView: TextView? = null
    override var itemId: String? = null

    interface OnRatingChangedListener {
        fun onRatingChanged(rating: Int)
    }

    enum class Mode {
        PLAIN,
        EMOJI
    }

    var question: CharSequence? = null
        set(value) {
            field = value
            questionView?.text = value
        }
    /**
     * Button index i shows entry i, so when set, the array needs five entries; a shorter one makes
     * get throw ArrayIndexOutOfBoundsException on the missing index.
     */
    var selectionHints: Array<CharSequence>? = null
    var noSelectionHint: CharSequence? = null
        set(value) {
            field = value
            // The new hint is shown only while nothing is checked, so it never overwrites the hint
            // of a chosen option; a null group gives a null id list, which also counts as empty.
            if (ratingToggleGroup?.checkedButtonIds.isNullOrEmpty()) {
                selectionHintView?.text = noSelectionHint
            }
        }
    override var errorMessage: CharSequence? = null
        set(value) {
            field = value
            errorMessageView?.text = value
        }

    override var isError = false
        set(value) {
            field = value
            errorMessageView?.visibility = if (value) VISIBLE else GONE
        }
    override var isRequired = true
        set(value) {
            field = value
            // During attribute reading questionView is still null, so bindAttributes applies the
            // marker again after inflation.
            if (!isRequired) {
                applyOptionalMarker(questionView)
            }
        }
    override var optionalMarker: CharSequence? = null
        set(value) {
            field = value
            if (!isRequired) {
                applyOptionalMarker(questionView)
            }
        }
    var scaleStart: CharSequence? = null
        set(value) {
            field = value
            scaleStartView?.text = value
        }
    var scaleMiddle: CharSequence? = null
        set(value) {
            field = value
            scaleMiddleView?.text = value
        }
    var scaleEnd: CharSequence? = null
        set(value) {
            field = value
            scaleEndView?.text = value
        }
    var ratingChangedListener: OnRatingChangedListener? = null
    /**
     * This is read once at inflation to pick the layout; later it only decides whether the hint
     * gets a coloured background.
     */
    var mode: Mode = Mode.PLAIN

    /**
     * The getter ignores the backing field and reads the toggle group, so it returns 1 to 5 or
     * NO_RATING. For example, setting 3 checks option_2 and shows selectionHints[2].
     */
    var currentRating = NO_RATING
        get() = getSelectedRating()
        set(value) {
            field = value
            setupSelectionFromRating(value)
        }

    /**
     * Converts a button id into a zero-based index, so option_2 becomes 2. An unknown id becomes
     * NO_RATING, and onRatingSelected answers that by clearing the whole group.
     */
    private val checkedListener = MaterialButtonToggleGroup.OnButtonCheckedListener { group, checkedId, isChecked ->
        when (checkedId) {
            R.id.button_form_item_scale_option_0 -> onRatingSelected(0, isChecked)
            R.id.button_form_item_scale_option_1 -> onRatingSelected(1, isChecked)
            R.id.button_form_item_scale_option_2 -> onRatingSelected(2, isChecked)
            R.id.button_form_item_scale_option_3 -> onRatingSelected(3, isChecked)
            R.id.button_form_item_scale_option_4 -> onRatingSelected(4, isChecked)
            else -> onRatingSelected(NO_RATING, isChecked)
        }
    }

    constructor(context: Context) : super(context) {
        bindAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bindAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        bindAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        bindAttributes(attrs)
    }

    private fun setupSelectionFromRating(rating: Int) {
        // Ratings 0 and 1 both select the first button; values outside 0 to 5 match no branch, so
        // the check and the hint stay unchanged.
        when (rating) {
            0, 1 -> {
                ratingToggleGroup?.check(R.id.button_form_item_scale_option_0)
                selectionHintView?.text = selectionHints?.get(0)
            }
            2 -> {
                ratingToggleGroup?.check(R.id.button_form_item_scale_option_1)
                selectionHintView?.text = selectionHints?.get(1)
            }
            3 -> {
                ratingToggleGroup?.check(R.id.button_form_item_scale_option_2)
                selectionHintView?.text = selectionHints?.get(2)
            }
            4 -> {
                ratingToggleGroup?.check(R.id.button_form_item_scale_option_3)
                selectionHintView?.text = selectionHints?.get(3)
            }
            5 -> {
                ratingToggleGroup?.check(R.id.button_form_item_scale_option_4)
                selectionHintView?.text = selectionHints?.get(4)
            }
        }

        if (mode == Mode.EMOJI) {
            // The thresholds here use ratings (3 is neutral) and match the index thresholds in
            // onRatingSelected, where index 2 is the same third button.
            when (rating) {
                0, 1, 2 -> selectionHintView?.setBackgroundResource(R.drawable.background_rating_negative)
                3 -> selectionHintView?.setBackgroundResource(R.drawable.background_rating_neutral)
                4, 5 -> selectionHintView?.setBackgroundResource(R.drawable.background_rating_positive)
            }
        }
    }

    internal fun bindAttributes(attrs: AttributeSet?) {
        // All attributes are read before inflation because mode picks the layout; the indexes are
        // positions in the FormItemRatingScaleView styleable.
        context.theme.obtainStyledAttributes(attrs, R.styleable.FormItemRatingScaleView, 0, 0).apply {
            try {
                itemId = getOptionalString(2)
                // A missing attribute gives 0, PLAIN; any value at or above the enum size throws
                // ArrayIndexOutOfBoundsException.
                mode = Mode.values()[getInteger(3, 0)]
                question = getOptionalText(6)
                //noinspection Recycle
                selectionHints = getOptionalTextArray(10)
                noSelectionHint = getOptionalText(4)
                scaleStart = getOptionalText(9)
                scaleMiddle = getOptionalText(8)
                scaleEnd = getOptionalText(7)
                errorMessage = getOptionalText(0)
                isRequired = getBoolean(1, true)
                optionalMarker = getOptionalText(5)
            } finally {
                recycle()
            }
        }

        // Inflating with this as root adds the layout's views directly to this view, so the
        // findViewById calls below can find them.
        when (mode) {
            Mode.PLAIN -> View.inflate(context, R.layout.view_form_item_scale_plain, this)
            Mode.EMOJI -> View.inflate(context, R.layout.view_form_item_scale_emoji, this)
        }
        questionView = findViewById(R.id.text_form_item_question)
        questionView?.text = question
        if (!isRequired) {
            applyOptionalMarker(questionView)
        }
        ratingToggleGroup = findViewById(R.id.togglegroup_form_item_scale_selection)
        // Registered after inflation, so later check calls, including those from the currentRating
        // setter, run through onRatingSelected and notify the listener.
        ratingToggleGroup?.addOnButtonCheckedListener(checkedListener)
        selectionHintView = findViewById(R.id.text_form_item_toggle_selection_hint)
        // The initial hint is the no-selection text, since no button is checked yet after
        // inflation.
        selectionHintView?.text = noSelectionHint
        scaleStartView = findViewById(R.id.text_form_item_scale_start)
        scaleStartView?.text = scaleStart
        scaleMiddleView = findViewById(R.id.text_form_item_scale_middle)
        scaleMiddleView?.text = scaleMiddle
        scaleEndView = findViewById(R.id.text_form_item_scale_end)
        scaleEndView?.text = scaleEnd
        errorMessageView = findViewById(R.id.text_form_item_error_message)
        errorMessageView?.text = errorMessage
    }

    fun getSelectedRating(): Int {
        // checkedButtonId returns an id only when the group is in single-selection mode, otherwise
        // View.NO_ID, and a null group also falls through to NO_RATING.
        val toggleId = ratingToggleGroup?.checkedButtonId
        return when (toggleId) {
            R.id.button_form_item_scale_option_0 -> 1
            R.id.button_form_item_scale_option_1 -> 2
            R.id.button_form_item_scale_option_2 -> 3
            R.id.button_form_item_scale_option_3 -> 4
            R.id.button_form_item_scale_option_4 -> 5
            else -> NO_RATING
        }
    }

    /**
     * Here rating is the zero-based button index from checkedListener, not the 1-to-5 value.
     */
    private fun onRatingSelected(rating: Int, isChecked: Boolean) {
        when (rating) {
            in 0..4 -> {
                if (isChecked) {
                    selectionHintView?.text = selectionHints?.get(rating)
                    if (mode == Mode.EMOJI) {
                        when (rating) {
                            0, 1 -> selectionHintView?.setBackgroundResource(R.drawable.background_rating_negative)
                            2 -> selectionHintView?.setBackgroundResource(R.drawable.background_rating_neutral)
                            3, 4 -> selectionHintView?.setBackgroundResource(R.drawable.background_rating_positive)
                        }
                    }
                    // currentRating is read back from the group, so tapping index 2 reports 3, not
                    // 2.
                    ratingChangedListener?.onRatingChanged(currentRating)
                } else if (ratingToggleGroup?.checkedButtonId == View.NO_ID) {
                    // nothing is checked
                    selectionHintView?.text = noSelectionHint
                    ratingChangedListener?.onRatingChanged(NO_RATING)
                    selectionHintView?.background = null
                }
            }
            else -> {
                // Clearing all checks fires unchecked events that come back here with valid
                // indexes, and they take the empty-group path above.
                ratingToggleGroup?.clearChecked()
                selectionHintView?.text = noSelectionHint
                ratingChangedListener?.onRatingChanged(NO_RATING)
                selectionHintView?.background = null
            }
        }
    }

    companion object {
        /**
         * -1 lies outside both the index range 0 to 4 and the rating range 1 to 5, so it can never
         * be mistaken for a real choice.
         */
        const val NO_RATING = -1
    }
}
