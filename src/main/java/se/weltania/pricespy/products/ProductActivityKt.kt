/*
 * Builds a price-drop alert payload from a Bundle.
 */
package se.weltania.pricespy.products

import android.os.Bundle
import se.weltania.pricespy.util.stripCurrency

internal fun parsePriceDropAlert(intent: Bundle): ProductViewModel.PriceDropAlertPayload? {
    // Both the product_id and price_drop keys must be present; an absent id or name becomes an
    // empty string, and a price that doesn't parse after stripCurrency becomes null.
    return if (intent.containsKey("product_id") && intent.containsKey("price_drop")) {
        ProductViewModel.PriceDropAlertPayload(
            productId = intent.getString("product_id") ?: "",
            productName = intent.getString("product_name") ?: "",
            price = intent.getString("price")?.stripCurrency()?.toDoubleOrNull(),
            priceDrop = intent.getString("price_drop")?.stripCurrency()?.toDoubleOrNull(),
        )
    } else {
        null
    }
}
