/*
 * Draws a compact deal badge: a downward-trend icon on a rounded, theme-colored background,
 * optionally followed by a percentage label. DealsPercentageBadge does all the drawing, while
 * DealsBadge and the four previews only call it with fixed arguments. The previews wrap it in
 * PjTheme in both light and night mode.
 */
package se.weltania.pricespy.view.composables

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TrendingDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R

/**
 * The caller's modifier comes first in the chain, so the badge background and inner padding are
 * applied inside any size or outer spacing it sets.
 */
@Composable
fun DealsPercentageBadge(
    modifier: Modifier = Modifier,
    percent: Int,
    belowPriceTrend: Boolean = false,
    showText: Boolean = false
) {
    Row(
        modifier = modifier
            .background(
                color = MaterialTheme.customColorScheme.dealsBadgeBackground,
                shape = MaterialTheme.shapes.extraSmall
            )
            .padding(
                horizontal = MaterialTheme.dimen.spacing025,
                vertical = MaterialTheme.dimen.spacing025,
            ),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing025),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The icon and the text share the same foreground tint, so both match in each theme.
        Icon(
            imageVector = Icons.Default.TrendingDown,
            contentDescription = "",
            modifier = Modifier
                .size(16.dp),
            tint = MaterialTheme.customColorScheme.dealsBadgeForeground
        )
        if (showText) {
            // With percent = 10, belowPriceTrend picks the localized below_price_trend string
            // formatted with 10, or otherwise the bare label "10%".
            val text =
                if (belowPriceTrend) stringResource(R.string.below_price_trend, percent)
                else "$percent%"
            Text(
                text = text,
                color = MaterialTheme.customColorScheme.dealsBadgeForeground,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
}

/**
 * Because showText defaults to false, this preview shows only the icon, and percent = 10 is never
 * displayed.
 */
@Preview
@Composable
fun DealsPercentageBadgePreview() {
    PjTheme {
        DealsPercentageBadge(percent = 10)
    }
}

@Preview(uiMode = UI_MODE_NIGHT_YES)
@Composable
fun DealsPercentageBadgePreviewNight() {
    PjTheme {
        DealsPercentageBadge(percent = 10)
    }
}

/**
 * Since belowPriceTrend stays false here, the label renders as "10%".
 */
@Preview
@Composable
fun DealsPercentageBadgeWithTextPreview() {
    PjTheme {
        DealsPercentageBadge(percent = 10, showText = true)
    }
}

@Preview(uiMode = UI_MODE_NIGHT_YES)
@Composable
fun DealsPercentageBadgeWithTextPreviewNight() {
    PjTheme {
        DealsPercentageBadge(percent = 10, showText = true)
    }
}

/**
 * The deal mark of a product card: the trend icon without a percentage.
 */
@Composable
fun DealsBadge(modifier: Modifier = Modifier) {
    // The percent of 0 never appears, because showText is false and the text branch is skipped.
    DealsPercentageBadge(modifier = modifier, percent = 0, showText = false)
}
