/*
 * Draws a full-width heading row for one shop's optimisation result, with the shop on the left
 * and, when there is a rating to show, the rating on the right. Placement uses ConstraintLayout:
 * ShopConstraint keeps the shop's end before the rating's start, and RatingConstraint pins the
 * rating to the parent's end. The preview renders it inside PjTheme with sample data.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import se.weltania.pricespy.priceoptimiser.domain.ProductOptimisation
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.Rating
import se.weltania.pricespy.view.composables.Shop

@Composable
fun ProductOptimisationHeading(
    productOptimisation: ProductOptimisation,
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(
        modifier = modifier.fillMaxWidth()
    ) {
        val (shopRef, ratingRef) = createRefs()
        // The featured flag styles both the Shop and the Rating (as isLarge), so they change
        // together.
        Shop(
            url = productOptimisation.shopLogo,
            name = productOptimisation.shopName ?: "",
            isFeatured = productOptimisation.featured,
            modifier = Modifier.constrainAs(shopRef, remember(ratingRef) { ShopConstraint(ratingRef) })
        )

        // A rating is shown only if it is non-null and at least one review counts toward it.
        if (productOptimisation.rating != null && productOptimisation.countIncludedInRating > 0) {
            // The stored rating is halved for display, so the preview's 3.0 shows as 1.5; count is
            // the full count, not countIncludedInRating.
            Rating(
                isLarge = productOptimisation.featured,
                rating = productOptimisation.rating!! / 2,
                count = productOptimisation.count,
                modifier = Modifier.constrainAs(ratingRef, RatingConstraint)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ProductOptimisationHeading_Preview() {
    PjTheme {
        ProductOptimisationHeading(
            productOptimisation = ProductOptimisation(
                shopId = "0",
                shopName = "Shop",
                shopLogo = "",
                featured = false,
                rating = 3.0,
                count = 2,
                countIncludedInRating = 2,
                totalPriceSum = 200.0,
                shippingCost = null,
                products = emptyList(),
            )
        )
    }
}
