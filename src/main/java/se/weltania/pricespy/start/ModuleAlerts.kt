/*
 * Renders the alerts as a horizontally scrolling row of fixed-width cards, one per list entry, in
 * list order. It keeps no alert state of its own beyond the scroll position, so an edit or removal
 * only shows once the caller passes in a new list. Every user action goes back out through a
 * callback that carries the product or alert and its list index.
 */
package se.weltania.pricespy.start

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import se.weltania.pricespy.R
import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.view.composables.dimen

/**
 * The user's latest price alerts: each card shows the product, its lowest price and the alert's
 * price limit, with buttons to edit the alert and to remove it.
 */
@Composable
fun ModuleAlerts(
    items: List<StartPageNode.ProductAlert>,
    onEditClick: (product: StartPageNode.Product, index: Int) -> Unit,
    onProductClick: (product: StartPageNode.Product) -> Unit,
    onRemoveClick: (alert: StartPageNode.ProductAlert, index: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val spacing = MaterialTheme.dimen
    // The scroll modifier comes before the padding, so the padding sits inside the scrolling
    // content and moves with the cards. There is no top padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(start = spacing.spacing100, end = spacing.spacing100, bottom = spacing.spacing100),
        horizontalArrangement = Arrangement.spacedBy(spacing.spacing050),
    ) {
        // The index is the card's position in the list as currently composed, so it only matches
        // the caller's data if that list has not changed since. An empty list leaves the row
        // blank.
        items.forEachIndexed { index, alert ->
            OutlinedCard(modifier = Modifier.width(160.dp).clickable { onProductClick(alert.product) }) {
                Column(modifier = Modifier.padding(spacing.spacing050)) {
                    // The image is kept square by the aspect ratio. The same placeholder covers
                    // loading, a failed load and a null URL.
                    AsyncImage(
                        model = alert.product.imageUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth().aspectRatio(1f),
                        placeholder = painterResource(R.drawable.placeholder_product),
                        error = painterResource(R.drawable.placeholder_product),
                        fallback = painterResource(R.drawable.placeholder_product),
                    )
                    // Product names are cut to two lines with an ellipsis so the cards stay
                    // roughly the same height.
                    Text(
                        text = alert.product.name,
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // When priceSummary is null, null goes straight to currencyFormat, which
                    // decides what text to show.
                    Text(
                        text = LocaleInfo.currencyFormat(alert.product.priceSummary?.regular),
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // The limit line appears only when a price excluding shipping is set, so cards
                    // without one are shorter.
                    alert.maxPrice.exclShipping?.let { limit ->
                        Text(
                            text = stringResource(R.string.start_module_alerts_max_price, LocaleInfo.currencyFormat(limit)),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    Row {
                        // Edit receives only the product and its index, while remove receives the
                        // whole alert.
                        IconButton(onClick = { onEditClick(alert.product, index) }) {
                            Icon(Icons.Outlined.Edit, contentDescription = stringResource(R.string.start_module_alerts_edit))
                        }
                        IconButton(onClick = { onRemoveClick(alert, index) }) {
                            Icon(Icons.Outlined.Delete, contentDescription = stringResource(R.string.start_module_alerts_remove))
                        }
                    }
                }
            }
        }
    }
}
