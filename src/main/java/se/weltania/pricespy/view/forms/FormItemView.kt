package se.weltania.pricespy.view.forms

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Base of the form items: a vertical block with an id, a required flag (optional items mark
 * their question with optionalMarker) and an error state with a message.
 */
abstract class FormItemView : LinearLayout {
    abstract var itemId: String?
    abstract var errorMessage: CharSequence?
    abstract var isError: Boolean
    abstract var isRequired: Boolean
    abstract var optionalMarker: CharSequence?

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        orientation = VERTICAL
    }

    /**
     * Appends the optional marker, greyed, to the question's text once.
     */
    protected fun applyOptionalMarker(view: TextView?) {
        val marker = optionalMarker ?: return
        val text = view?.text ?: return
        if (text.endsWith(marker)) return
        val builder = SpannableStringBuilder(text).append(' ')
        val start = builder.length
        builder.append(marker)
        builder.setSpan(ForegroundColorSpan(Color.GRAY), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = builder
    }
}
