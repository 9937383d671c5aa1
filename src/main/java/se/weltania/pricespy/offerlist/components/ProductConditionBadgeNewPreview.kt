/*
 * Compose preview that renders ProductConditionBadge with the NEW condition. The other two
 * previews cover REFURBISHED and USED.
 */
package se.weltania.pricespy.offerlist.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import se.weltania.pricespy.core.offers.model.ProductOffer

@Composable
@Preview
fun ProductConditionBadgeNewPreview() {
    ProductConditionBadge(
        condition = ProductOffer.Condition.NEW
    )

}
