package se.weltania.pricespy.util

import androidx.annotation.ColorInt

import com.google.android.material.textfield.TextInputLayout

/* Sets the layout's internal default stroke color field via reflection; does nothing if the field is missing. */
@Throws(IllegalAccessException::class)
fun TextInputLayout.setDefaultStrokeColor(@ColorInt color: Int) {
    try {
        // The field is found by name. Only a missing field is ignored, and any other reflection
        // error reaches the caller.
        val strokeColor = TextInputLayout::class.java.getDeclaredField("l0")
        strokeColor.isAccessible = true
        strokeColor.set(this, color)
    } catch (_: NoSuchFieldException) { }
}
