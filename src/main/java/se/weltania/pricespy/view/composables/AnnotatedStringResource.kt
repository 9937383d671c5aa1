package se.weltania.pricespy.view.composables

import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * Carries only underline, strikethrough and StyleSpan markup from a Spanned into Compose span
 * styles. Other span types are dropped, and plain text becomes an unstyled AnnotatedString.
 */
fun CharSequence.toAnnotatedString(): AnnotatedString {

    if (this is Spanned) {
        val spans: MutableList< AnnotatedString.Range<SpanStyle> > = mutableListOf()

        // Each span keeps the start and end indices Android recorded, so the ranges match the same
        // text.
        spans.addAll(
            getSpans(0, this.length, UnderlineSpan::class.java).map {
                AnnotatedString.Range(
                    SpanStyle(textDecoration = TextDecoration.Underline),
                    start = getSpanStart(it),
                    end   = getSpanEnd(it)
                )
            }
        )

        spans.addAll(
            getSpans(0, this.length, StrikethroughSpan::class.java).map {
                AnnotatedString.Range(
                    SpanStyle(textDecoration = TextDecoration.LineThrough),
                    start = getSpanStart(it),
                    end   = getSpanEnd(it)
                )
            },
        )

        // Each StyleSpan becomes bold, whatever typeface style it holds.
        spans.addAll(
            getSpans(0, this.length, StyleSpan::class.java).map {
                AnnotatedString.Range(
                    SpanStyle(fontWeight = FontWeight.Bold),
                    start = getSpanStart(it),
                    end   = getSpanEnd(it)
                )
            },
        )

        // The three span kinds are listed in order, underline, then strikethrough, then StyleSpan,
        // and overlapping ranges combine.
        return AnnotatedString(
            text = this.toString(),
            spanStyles = spans
        )
    } else {
        return AnnotatedString(this.toString())
    }

}

/***
 * Just like the stringResource, but needed for markupped HTML strings
 */
@Composable
fun annotatedStringResource(@StringRes id: Int ): AnnotatedString {
    val resources = LocalContext.current.resources
    // getText keeps the resource's styling spans, which getString would drop. The result is cached
    // and rebuilt only when id changes.
    return remember(id) { resources.getText(id).toAnnotatedString() }
}
