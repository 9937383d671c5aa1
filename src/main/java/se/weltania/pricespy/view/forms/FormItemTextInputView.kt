/*
 * A form item with a question label and an edit field, set up from XML attributes in init. Error
 * display, the optional marker and the character counter all live in property setters, so every
 * assignment writes its change to the views at once. A text watcher keeps the counter current
 * while typing and clears the error once the trimmed text reaches minChars.
 */
package se.weltania.pricespy.view.forms

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import se.weltania.pricespy.R
import se.weltania.pricespy.databinding.ViewFormItemTextInputBinding

/**
 * A form question with a text field. With minChars set, a counter shows how many characters are
 * still needed and turns into a check mark once there are enough.
 */
class FormItemTextInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FormItemView(context, attrs) {

    private val binding = ViewFormItemTextInputBinding.inflate(LayoutInflater.from(context), this, true)

    override var itemId: String? = null
    override var errorMessage: CharSequence? = null
        set(value) {
            field = value
            // The message reaches the field only while in error; otherwise it waits until isError
            // turns true.
            if (isError) binding.editFormItemInput.error = value
        }
    override var isError = false
        set(value) {
            field = value
            // A null error hides the field's error; turning it on shows the current message.
            binding.editFormItemInput.error = if (value) errorMessage else null
        }
    override var isRequired = true
        set(value) {
            field = value
            if (!value) applyOptionalMarker(binding.textFormItemQuestion)
        }
    override var optionalMarker: CharSequence? = null
        set(value) {
            field = value
            if (!isRequired) applyOptionalMarker(binding.textFormItemQuestion)
        }
    var question: CharSequence?
        get() = binding.textFormItemQuestion.text
        set(value) {
            binding.textFormItemQuestion.text = value
            // New question text has lost the marker, so it is appended again for an optional item.
            if (!isRequired) applyOptionalMarker(binding.textFormItemQuestion)
        }
    var text: CharSequence
        get() = binding.editFormItemInput.text ?: ""
        set(value) = binding.editFormItemInput.setText(value)
    var minChars = 0
        set(value) {
            field = value
            // Updates at once so the counter shows or hides for the new threshold.
            updateCharCount()
        }

    /**
     * Whether the text is long enough: at least minChars characters after trimming.
     */
    val hasEnoughChars: Boolean
        get() = text.trim().length >= minChars

    init {
        context.obtainStyledAttributes(attrs, R.styleable.FormItemTextInputView).apply {
            try {
                itemId = getString(R.styleable.FormItemTextInputView_itemId)
                question = getText(R.styleable.FormItemTextInputView_question)
                binding.editFormItemInput.hint = getText(R.styleable.FormItemTextInputView_android_hint)
                // Only an attribute with a value replaces the text; otherwise the field stays
                // empty.
                getText(R.styleable.FormItemTextInputView_android_text)?.let { text = it }
                // Without the attribute the field takes multi-line text.
                binding.editFormItemInput.inputType = getInt(
                    R.styleable.FormItemTextInputView_android_inputType,
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                )
                binding.editFormItemInput.imeOptions = getInt(R.styleable.FormItemTextInputView_android_imeOptions, EditorInfo.IME_NULL)
                // Line limits apply only when given, so the edit field otherwise keeps its own
                // defaults.
                if (hasValue(R.styleable.FormItemTextInputView_android_minLines)) {
                    binding.editFormItemInput.minLines = getInt(R.styleable.FormItemTextInputView_android_minLines, 1)
                }
                if (hasValue(R.styleable.FormItemTextInputView_android_maxLines)) {
                    binding.editFormItemInput.maxLines = getInt(R.styleable.FormItemTextInputView_android_maxLines, 1)
                }
                errorMessage = getText(R.styleable.FormItemTextInputView_errorMessage)
                optionalMarker = getText(R.styleable.FormItemTextInputView_optionalMarker)
                // Read after the question and the marker, so the isRequired setter finds both in
                // place and marks an optional question once.
                isRequired = getBoolean(R.styleable.FormItemTextInputView_isRequired, true)
                minChars = getInt(R.styleable.FormItemTextInputView_minChars, 0)
            } finally {
                recycle()
            }
        }
        binding.editFormItemInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateCharCount()
                // Only clears the error; nothing here sets it.
                if (isError && hasEnoughChars) isError = false
            }
        })
        updateCharCount()
    }

    private fun updateCharCount() {
        binding.viewFormItemTextInputCharCount.visibility = if (minChars > 0) View.VISIBLE else View.GONE
        // Trimmed, like hasEnoughChars: minChars 10 with "  hello  " leaves 10 − 5 = 5 missing.
        val missing = minChars - text.trim().length
        // Number and check mark swap at zero: missing 0 or less hides the number and shows the
        // check mark, inside a container hidden whenever minChars is 0.
        binding.textFormItemTextInputCharCount.visibility = if (missing > 0) View.VISIBLE else View.GONE
        binding.textFormItemTextInputCharCount.text = missing.toString()
        binding.imageStoreReviewCharCountCheckmark.visibility = if (missing > 0) View.GONE else View.VISIBLE
    }
}
