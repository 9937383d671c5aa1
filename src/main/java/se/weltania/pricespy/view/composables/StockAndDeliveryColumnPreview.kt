/*
 * Previews StockAndDelivery with three argument combinations in a padded column, varying the two
 * flags, the stock status and the range argument.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import se.weltania.pricespy.core.offers.model.Stock

@Preview
@Composable
fun StockAndDeliveryColumnPreview() {
    Column(
        modifier = Modifier.padding(MaterialTheme.dimen.spacing050),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing100),
    ) {
        StockAndDelivery(
            true,
            false,
            Stock.StockStatus.IN_STOCK,
            1..2,
        )
        // A range with equal ends, 2..2, covers a single value, unlike the 1..2 above.
        StockAndDelivery(false, false, Stock.StockStatus.UNKNOWN, 2..2)
        // Passes null for the range, the only call here that exercises that case.
        StockAndDelivery(false, true, Stock.StockStatus.UNKNOWN, null)
    }
}
