/*
 * Compose preview that renders ProductConditionBadge with the USED condition. It completes the set
 * with NEW and REFURBISHED.
 */
package se.weltania.pricespy.offerlist.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import se.weltania.pricespy.core.offers.model.ProductOffer

@Composable
@Preview
fun ProductConditionBadgeUsedPreview() {
    ProductConditionBadge(
        condition = ProductOffer.Condition.USED
    )

}
