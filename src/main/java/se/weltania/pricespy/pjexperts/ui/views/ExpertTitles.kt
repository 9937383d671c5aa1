package se.weltania.pricespy.pjexperts.ui.views

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.StringRes

/** Shows "Type: title", the content type in bold; without a title only the type. */
fun TextView.setWithContentTypeTitle(@StringRes contentTypeRes: Int, title: String?) {
    val type = context.getString(contentTypeRes)
    val text = SpannableStringBuilder(type)
    text.setSpan(StyleSpan(Typeface.BOLD), 0, type.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (!title.isNullOrBlank()) text.append(": ").append(title)
    this.text = text
}
