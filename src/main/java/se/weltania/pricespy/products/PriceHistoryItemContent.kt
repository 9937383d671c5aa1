/*
 * Draws one price-history entry as a small card inside an animated content transition. Depending
 * on state it shows a spinner, an empty placeholder or a filled card. The constructor fixes the
 * loading flag, the heading and whether the shop or the date is shown. renderPriceItem combines
 * those fixed settings with whichever item the transition passes in, so one holder can draw every
 * item it is given.
 */
package se.weltania.pricespy.products

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import java.time.Instant
import java.util.Date

import se.weltania.pricespy.core.products.model.Product
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

/**
 * Every render reads these settings. Because they are constructor values, a change in loading
 * state, title or shop mode only shows up through a new instance.
 */
class PriceHistoryItemContent(
    private val isLoading: Boolean,
    private val title: String,
    private val showShopName: Boolean,
) {

    @Composable
    fun AnimatedContentScope.renderPriceItem(item: Product.HistoryItem?) {
        // Loading takes priority over data: with isLoading true and a non-null item, the spinner
        // shows, not the card.
        if (isLoading || item == null) {
            if (isLoading) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Box stacks its children, so the spinner is centered over the blank column,
                    // and the Box takes the size of the larger child.
                    CircularProgressIndicator()
                    // Four blank lines keep the same height as the filled card
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(text = "")
                        Text(text = "")
                        Text(text = "")
                        Text(text = "")
                    }
                }
            } else {
                // Reached only when not loading and the item is null. The blank lines keep the
                // slot's space while nothing visible is drawn.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(text = "")
                        Text(text = "")
                        Text(text = "")
                        Text(text = "")
                    }
                }
            }
        } else {
            // Filled card: its children are centered horizontally and spaced 4 dp apart, inside
            // the theme's spacing075 padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(MaterialTheme.dimen.spacing075),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = title,
                    color = MaterialTheme.customColorScheme.textColorSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.Bold,
                )
                val price = LocaleInfo.currencyFormat(item.price.toFloat())
                Text(
                    text = price,
                    color = if (showShopName) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.customColorScheme.textColorPrimary
                    },
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                )
                if (showShopName) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Text(
                            text = item.shopName,
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // A null contentDescription marks the icon as decorative, so accessibility
                        // services announce only the shop name text.
                        Icon(
                            imageVector = Icons.Default.OpenInNew,
                            contentDescription = null,
                            modifier = Modifier.size(MaterialTheme.dimen.icon066),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                } else {
                    // item.date is treated as milliseconds since the epoch and converted to a
                    // java.util.Date before LocaleInfo formats it.
                    Text(
                        text = LocaleInfo.dateToLocaleText(Date.from(Instant.ofEpochMilli(item.date))),
                        color = MaterialTheme.customColorScheme.textColorSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }

}
