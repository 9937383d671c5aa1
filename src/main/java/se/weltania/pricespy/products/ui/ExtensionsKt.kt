/*
 * Holds UI helpers for product screens: lazily loaded tables mapping price-type keys to string
 * resource ids, lookups built on those tables, a country flag URL builder, a LiveData re-emit
 * helper, and TextView helpers for start drawables and clickable link text. The JvmName annotation
 * fixes the Java class name under which these top-level functions are exposed. Each table is built
 * on its first read and reused afterwards.
 */
@file:JvmName("ExtensionsKt")

package se.weltania.pricespy.products.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import se.weltania.pricespy.R
import se.weltania.pricespy.util.Resource
import java.util.HashMap

/**
 * Kotlin's default lazy mode is synchronized, so the table is built once even if several threads
 * read it first.
 */
val priceTypesLazy = lazy { Resource.Helper.getPriceTypes() }

val priceTypesDescriptionsLazy = lazy { Resource.Helper.getPriceTypesDescriptions() }

fun flagUrl(countryCode: String): String = "https://www.countryflags.io/$countryCode/flat/64.png"

/**
 * Assigning the current value back to itself makes observers receive it again even when it has not
 * changed. The LiveData value setter must run on the main thread.
 */
fun <T> MutableLiveData<T>.forceRefresh() { value = this.value }

val priceTypes: HashMap<String, Int>
    get() = priceTypesLazy.value

val priceTypesDescriptions: HashMap<String, Int>
    get() = priceTypesDescriptionsLazy.value

/**
 * Returns null for an unknown key instead of throwing.
 */
fun getPriceTypeString(context: Context, key: String): CharSequence? = priceTypes[key]?.let { Resource.String(context, it) }

/**
 * Unknown keys fall back to R.string.topprice_todays_topprice.
 */
fun getPriceTypeDescription(key: String): Int = priceTypesDescriptions[key] ?: R.string.topprice_todays_topprice

fun TextView.setDrawable(drawable: Drawable?) {
    // The relative variant places the drawable at the start edge, so it appears on the right in
    // right-to-left layouts.
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
}

fun TextView.clearDrawable() {
    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
}

/**
 * The color default is read through this view's own context each time the function is called.
 */
fun TextView.setLinkText(text: String, linkText: String = "", color: Int = ContextCompat.getColor(context, R.color.green_pricespy_dark), listener: View.OnClickListener) {

    val spannableString = SpannableString(text)
    val clickableSpan = object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = true
        }

        override fun onClick(view: View) {
            listener.onClick(view)
        }
    }

    // An empty link text makes the whole text clickable
    val start = if (linkText.isNotEmpty()) text.indexOf(linkText) else 0
    // Only the first occurrence of linkText is linked. For text "Read terms" and linkText "terms",
    // the span runs from 5 to 10. With an empty linkText it runs from 0 to text.length.
    spannableString.setSpan(clickableSpan, start, start + if (linkText.isNotEmpty()) linkText.length else text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    // Without LinkMovementMethod the span is still drawn, but taps never reach onClick.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannableString, TextView.BufferType.SPANNABLE)
}
