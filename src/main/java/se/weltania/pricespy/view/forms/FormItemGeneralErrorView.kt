/*
 * A form item that shows one error text for the whole form. Setting errorMessage writes straight
 * to its text view, while isError shows or hides the entire view; itemId and the message can come
 * from XML attributes.
 */
package se.weltania.pricespy.view.forms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import se.weltania.pricespy.R
import se.weltania.pricespy.databinding.ViewFormItemGeneralErrorBinding

/**
 * An error message for the form as a whole; shown only while isError is set.
 */
class FormItemGeneralErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FormItemView(context, attrs) {

    private val binding = ViewFormItemGeneralErrorBinding.inflate(LayoutInflater.from(context), this, true)
    private val messageView: TextView = binding.root.findViewById(R.id.text_form_item_error_message)

    override var itemId: String? = null
    override var errorMessage: CharSequence? = null
        set(value) {
            field = value
            messageView.text = value
        }
    override var isError = false
        set(value) {
            field = value
            // GONE rather than INVISIBLE, so a hidden item takes no space in the form.
            visibility = if (value) View.VISIBLE else View.GONE
        }
    override var isRequired = false
    override var optionalMarker: CharSequence? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.FormItemGeneralErrorView).apply {
            try {
                itemId = getString(R.styleable.FormItemGeneralErrorView_itemId)
                errorMessage = getText(R.styleable.FormItemGeneralErrorView_errorMessage)
            } finally {
                recycle()
            }
        }
        // Assigning runs the setter, so the view starts hidden even though the field already holds
        // false.
        isError = false
    }
}
