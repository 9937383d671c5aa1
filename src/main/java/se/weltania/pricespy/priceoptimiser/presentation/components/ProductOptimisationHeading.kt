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

/**
 * Lays out the shop at the start and, when there is one, the rating at the end, across the full
 * width.
 */
@Composable
fun ProductOptimisationHeading(
    productOptimisation: ProductOptimisation,
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(
        modifier = modifier.fillMaxWidth()
    ) {
        val (shopRef, ratingRef) = createRefs()
        Shop(
            url = productOptimisation.shopLogo,
            name = productOptimisation.shopName ?: "",
            isFeatured = productOptimisation.featured,
            modifier = Modifier.constrainAs(shopRef, remember(ratingRef) { ShopConstraint(ratingRef) })
        )

        // The rating is drawn only when a rating exists and at least one review counts towards it.
        if (productOptimisation.rating != null && productOptimisation.countIncludedInRating > 0) {
            Rating(
                isFeatured = productOptimisation.featured,
                rating = productOptimisation.rating!! / 2,
                reviewCount = productOptimisation.count,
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
                title = "c63e48e078fb4394",
                delivery = 180,
                url = "https://shop.example/product/headphones.html",
                productId = 0,
                price = 200 * 100,
                shop = null,
                shopName = "Shop",
                shopLogo = "",
                shopId = 0,
                inStock = true,
                stockGtin = null,
                stockSku = null,
                stockMpnPrimary = null,
                stockMpnSecondary = null,
                ascending = false,
                omnibusText = null,
                extraSources = false,
                rating = 3,
                countIncludedInRating = 2,
                count = 2,
                featured = false,
                annotation = null,
                imageUrl = "",
                discontinued = false
            )
        )
    }
}
