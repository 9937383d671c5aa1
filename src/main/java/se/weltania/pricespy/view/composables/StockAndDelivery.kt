/*
 * Shows one row for an offer: a status icon, a status label and, when wanted, a delivery time,
 * evenly spaced and centred vertically. The icon and the label each pick a resource from the
 * download flag and the stock status in their own when-chain. The download flag is tested first in
 * both chains, so a download reads as in stock whatever its status.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.core.offers.model.Stock

/**
 * An offer's stock (a download shows as such) with its status mark, and, when [showDelivery] and
 * known, the delivery time in days ("2 days", "1–3 days").
 */
@Composable
fun StockAndDelivery(
    showDelivery: Boolean,
    download: Boolean,
    statusKey: Stock.StockStatus,
    delivery: IntRange?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing025),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(
                when {
                    download || statusKey == Stock.StockStatus.IN_STOCK -> R.drawable.stock_in_stock
                    // Preorder and incoming share one icon, though the label below tells them
                    // apart; any other status falls to the unknown icon.
                    statusKey == Stock.StockStatus.IN_STOCK_PREORDER || statusKey == Stock.StockStatus.INCOMING -> R.drawable.stock_incoming
                    statusKey == Stock.StockStatus.NOT_IN_STOCK -> R.drawable.stock_not_in_stock
                    else -> R.drawable.stock_unknown
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(MaterialTheme.dimen.icon050),
        )
        Text(
            text = stringResource(
                when {
                    // A download shows its offer type instead of a stock status, matching the
                    // in-stock icon above.
                    download -> R.string.offer_type_download
                    statusKey == Stock.StockStatus.IN_STOCK -> R.string.stock_status_in_stock
                    statusKey == Stock.StockStatus.IN_STOCK_PREORDER -> R.string.stock_status_preorder
                    statusKey == Stock.StockStatus.INCOMING -> R.string.stock_status_incoming
                    statusKey == Stock.StockStatus.NOT_IN_STOCK -> R.string.stock_status_not_in_stock
                    else -> R.string.stock_status_unknown
                }
            ),
            style = MaterialTheme.typography.bodySmall,
        )
        // All three must hold: a null range, showDelivery false or a download each leave the
        // delivery text out.
        if (showDelivery && delivery != null && !download) {
            Text(
                text = if (delivery.first == delivery.last) {
                    // A one-day range such as 2..2 goes through the plural resource, with 2 as
                    // both quantity and format argument, so the language's plural rules pick the
                    // wording.
                    pluralStringResource(R.plurals.stock_delivery_days, delivery.last, delivery.last)
                } else {
                    // Both ends fill the range string as they stand; a range such as 1..3 passes 1
                    // and 3.
                    stringResource(R.string.stock_delivery_days_range, delivery.first, delivery.last)
                },
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.customColorScheme.textColorSecondary,
            )
        }
    }
}
