/*
 * Shows alerts as a horizontally scrolling row of cards. Only alerts that carry a product get a
 * card, and each card shows the product image, when its price last changed, its name, the change
 * and the current price, plus an edit button. ModuleAlerts filters the alerts, sizes every card
 * from the available width and turns each card's tap, long press and edit tap into calls to its
 * own callbacks. ModuleAlertProductItem lays out a single card and passes those three gestures
 * back up.
 */
package se.weltania.pricespy.alerts

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.alerts.Alert
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.view.composables.MaterialIconOnlyButton
import se.weltania.pricespy.view.composables.PriceDiffText
import se.weltania.pricespy.view.composables.PriceText
import se.weltania.pricespy.view.composables.getDimen
import se.weltania.pricespy.view.composables.getTextColorSecondary

/**
 * The index given to onAlertProductClick and onEditAlertClick counts only alerts that have a
 * product, not positions in alerts. For example, with alerts [A without product, B, C], B reports
 * index 0 and C reports index 1.
 */
@Composable
fun ModuleAlerts(
    modifier: Modifier = Modifier,
    alerts: List<Alert>,
    contentPadding: PaddingValues = PaddingValues(
        start = MaterialTheme.getDimen().spacing100,
        end = MaterialTheme.getDimen().spacing100,
        bottom = MaterialTheme.getDimen().spacing100,
    ),
    onAlertProductClick: (product: Product, index: Int) -> Unit,
    onEditAlertClick: (alert: Alert, alertIndex: Int) -> Unit,
    onLongClick: (Product) -> Unit,
) {
    Surface(modifier = modifier) {
        // BoxWithConstraints is here so that maxWidth is known when each card's width is set
        // below.
        BoxWithConstraints {
            // IntrinsicSize.Max makes the row as tall as its tallest card. Together with
            // fillMaxHeight on each card, this gives every card the same height.
            Row(
                modifier = Modifier
                    .horizontalScroll(rememberScrollState())
                    .height(IntrinsicSize.Max)
                    .fillMaxWidth()
                    .padding(contentPadding),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.getDimen().spacing050),
                verticalAlignment = Alignment.Top,
            ) {
                // forEachIndexed runs on the filtered list, so the index skips alerts without a
                // product. The let then hands a non-null product to the card.
                alerts.filter { it.product != null }.forEachIndexed { index, alert ->
                    alert.product?.let { product ->
                        ModuleAlertProductItem(
                            modifier = Modifier
                                .width(this@BoxWithConstraints.maxWidth - (MaterialTheme.getDimen().spacing100 * 2))
                                .fillMaxHeight(),
                            product = product,
                            onClick = { onAlertProductClick(product, index) },
                            onEdit = { onEditAlertClick(alert, index) },
                            onLongClick = { onLongClick(product) },
                        )
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ModuleAlertProductItem(
    modifier: Modifier = Modifier,
    product: Product,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    onLongClick: () -> Unit,
) {
    // Tap and long press are handled on the whole card through combinedClickable. Edits go through
    // the separate button at the end of the row.
    OutlinedCard(
        modifier = modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick),
    ) {
        Row(
            modifier = Modifier.fillMaxSize().padding(MaterialTheme.getDimen().spacing050),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.getDimen().spacing050),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The same placeholder drawable is used while loading, when imageUrl is null and when
            // loading fails.
            AsyncImage(
                model = product.imageUrl,
                contentDescription = product.name,
                fallback = painterResource(R.drawable.placeholder_product),
                placeholder = painterResource(R.drawable.placeholder_product),
                error = painterResource(R.drawable.placeholder_product),
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The text is whatever relativeTime's toString returns, forced to lower case.
                Text(
                    text = product.latestPriceChange.relativeTime.toString().lowercase(),
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = MaterialTheme.colorScheme.getTextColorSecondary(),
                    ),
                )
                // name must be non-null here or this line throws. It is cut to two lines with an
                // ellipsis.
                Text(
                    text = product.name!!,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Column {
                PriceDiffText(
                    priceChange = product.latestPriceChange.amount,
                )
                // The shown price is anyPrice formatted by LocaleInfo. newPrice is always false in
                // this card.
                PriceText(
                    price = LocaleInfo.currencyFormat(product.anyPrice),
                    newPrice = false,
                )
            }
            MaterialIconOnlyButton(
                onClick = onEdit,
            ) {
                Icon(imageVector = Icons.Rounded.Edit, contentDescription = null)
            }
        }
    }
}
