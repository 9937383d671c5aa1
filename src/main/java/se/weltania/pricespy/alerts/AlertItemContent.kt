/*
 * Draws the body of one alert row: an optional line for the product's latest price change, then a
 * tinted chip with a bell icon and the alert's maximum price formatted as currency. The
 * ProductDisplayable argument is ignored, so all shown data comes from the alert given at
 * construction.
 */
package se.weltania.pricespy.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.view.composables.AlertPriceChangeHorizontal
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen
import java.math.BigDecimal

class AlertItemContent(private val alert: Any) {
    @Suppress("UNUSED_PARAMETER")
    @Composable
    fun renderAlertItem(scope: ColumnScope, item: ProductDisplayable) {
        Column(
            modifier = Modifier
                .padding(top = MaterialTheme.dimen.spacing025)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The `as Alerts` cast smart-casts alert for the rest of the block, so later reads
            // need no further cast, and a non-Alerts value throws here. Amount and date must both
            // be non-null; if either is missing, no price-change line is drawn and only the chip
            // appears.
            if (
                (alert as Alerts).product.latestPriceChangeAmount != null &&
                alert.product.latestPriceChangeDate != null
            ) {
                // The !! assertions depend on the null check just above.
                AlertPriceChangeHorizontal(
                    alert.product.latestPriceChangeAmount!!,
                    alert.product.latestPriceChangeDate!!,
                    Modifier
                        .padding(bottom = MaterialTheme.dimen.spacing025)
                )
            }
            // Padding comes after background in the modifier chain, so the space sits inside the
            // coloured extraSmall shape.
            Row(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colorScheme.primaryContainer,
                        shape = MaterialTheme.shapes.extraSmall
                    )
                    .padding(MaterialTheme.dimen.spacing025),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Default.NotificationsNone,
                    contentDescription = null,
                    modifier = Modifier.size(MaterialTheme.dimen.icon050),
                )
                // If maxPrice or its exclShipping is null, null goes to currencyFormat. Otherwise
                // the value becomes a BigDecimal built from its string form before formatting. The
                // shown amount leaves out shipping.
                Text(
                    text = LocaleInfo.currencyFormat(alert.maxPrice?.exclShipping?.let { BigDecimal(it.toString()) }),
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = MaterialTheme.customColorScheme.textColorSecondary
                    )
                )
            }
        }
    }
}
