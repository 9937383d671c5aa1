/*
 * Shows a small badge for an offer's condition, but only when that condition has a label. The
 * composable first maps the condition to a string resource through the private extension at the
 * end of the file. It returns early when there is no resource. Otherwise it draws a fixed symbol
 * and the label, on one line, over a themed rounded background.
 */
package se.weltania.pricespy.offerlist.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R
import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.customColorScheme
import androidx.compose.ui.res.stringResource

@Composable
fun ProductConditionBadge(condition: ProductOffer.Condition, modifier: Modifier = Modifier) {
    // Conditions without a label (e.g. new products) render no badge at all
    val stringRes = condition.usedStringRes() ?: return
    val backgroundColor = MaterialTheme.customColorScheme.badgeBackground
    // The background is clipped to the theme's extraSmall shape, so the badge's corners follow the
    // theme rather than a fixed radius.
    Box(
        modifier = modifier.background(backgroundColor, MaterialTheme.shapes.extraSmall),
        contentAlignment = Alignment.TopStart
    ) {
        // The prefix symbol and its space keep the Text's labelSmall style. Only the label is
        // wrapped in a span built from titleSmall, which forces the badge colour and a normal font
        // style onto it.
        val text = buildAnnotatedString {
            append("\u267b ")
            withStyle(
                MaterialTheme.typography.titleSmall.copy(
                    color = MaterialTheme.customColorScheme.badgeColor,
                    fontStyle = FontStyle.Normal
                ).toSpanStyle()
            ) {
                append(stringResource(stringRes))
            }
        }
        // No wrapping, one line and an ellipsis mean a long translated label is cut off at the
        // badge's width instead of making the badge taller.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp),
            color = MaterialTheme.customColorScheme.badgeColor,
            style = MaterialTheme.typography.labelSmall,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}

@Preview
@Composable
private fun ProductConditionBadge_New_Preview() {
    PjTheme {
        ProductConditionBadge(condition = ProductOffer.Condition.REFURBISHED)
    }
}

@Preview
@Composable
private fun ProductConditionBadge_Refurbished_Preview() {
    PjTheme {
        ProductConditionBadge(condition = ProductOffer.Condition.REFURBISHED)
    }
}

@Preview
@Composable
private fun ProductConditionBadge_Used_Preview() {
    PjTheme {
        ProductConditionBadge(condition = ProductOffer.Condition.USED)
    }
}

/**
 * The receiver is nullable, so a null condition falls into the else branch and gives null, like
 * any condition not listed here.
 */
@StringRes
private fun ProductOffer.Condition?.usedStringRes(): Int? {
    return when (this) {
        ProductOffer.Condition.REFURBISHED -> R.string.offer_type_refurbished_product
        ProductOffer.Condition.DEMO -> R.string.offer_type_demo_product
        ProductOffer.Condition.USED -> R.string.offer_type_used_product
        else -> null
    }
}
