/*
 * Renders one shop's product optimisation as a card: a heading, then an elevated surface holding
 * one list item per product with a divider after each, then a price footer. Every value shown is
 * read from the ProductOptimisation passed in, and the card keeps no state of its own. The
 * per-product callbacks are wrapped in new lambdas so that each list item reports which product it
 * belongs to, while the footer click is passed on unchanged. A preview renders the card with
 * sample data inside PjTheme.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.util.UUID
import se.weltania.pricespy.priceoptimiser.domain.Product
import se.weltania.pricespy.priceoptimiser.domain.ProductOptimisation
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.dimen

/**
 * Card showing a product optimisation: a heading, a surface listing each optimised product with a
 * divider below it, and a footer with the total price and shipping cost.
 */
@Composable
fun ProductOptimisationCard(
    productOptimisation: ProductOptimisation,
    modifier: Modifier = Modifier,
    onProductClick: (Product) -> Unit = {},
    onProductAction: (Product) -> Unit = {},
    onProductSecondaryAction: (Product) -> Unit = {},
    onFooterClick: () -> Unit = {},
) {
    // The caller's modifier is applied only to this outer column, while the inner parts start from
    // a fresh Modifier, so padding or size set by the caller does not reach them directly.
    Column(modifier = modifier.fillMaxWidth()) {
        ProductOptimisationHeading(
            productOptimisation,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = MaterialTheme.dimen.spacing050)
        )
        // The heading sits outside this surface, so only the product list and footer get the card
        // shape and the 4 dp shadow.
        Surface(
            modifier = Modifier
                .fillMaxWidth(),
            shape = CardDefaults.shape,
            shadowElevation = 4.dp,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Each lambda captures the current loop product, so a click on the second row
                // calls onProductClick with the second product. The featured flag comes from the
                // optimisation, so every row shares it. With an empty product list, only the
                // footer is drawn.
                productOptimisation.products.forEach { product ->
                    OptimisedProductListItem(
                        product = product,
                        isFeatured = productOptimisation.featured,
                        onItemClick = { onProductClick(product) },
                        onActionClick = { onProductAction(product) },
                        onSecondaryActionClick = { onProductSecondaryAction(product) },
                    )
                    // A divider follows every item, including the last one, which separates the
                    // list from the footer.
                    HorizontalDivider()
                }
                // The footer shows the stored totals as they are and does not add up the product
                // prices. In the preview it shows 1200.0 even though the listed prices are 1000.0
                // and 2003.0.
                ProductOptimisationFooter(
                    totalPrice = productOptimisation.totalPriceSum,
                    shippingCost = productOptimisation.shippingCost,
                    onGoToShopsClicked = onFooterClick,
                    modifier = Modifier.padding(all = MaterialTheme.dimen.spacing100),
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
fun ProductOptimisationCard_Preview() {
    PjTheme {
        // Ids come from randomUUID, so they change on every preview render; the products leave
        // their other fields to the constructor defaults.
        ProductOptimisationCard(
            productOptimisation = ProductOptimisation(
                shopId = UUID.randomUUID().toString(),
                shopName = "Example Store",
                shopLogo = "https://play-lh.googleusercontent.com/vYDv7ZVjpOUS6998VBiqP5vw41CsXqyAMfGgzQM-AU_g7LRFqqrIsgV7li7004Rr6A=w240-h480-rw",
                featured = true,
                rating = 8.0,
                count = 2,
                countIncludedInRating = 2,
                products = listOf(
                    Product(
                        id = UUID.randomUUID().toString(),
                        name = "Apple Vision Pro",
                        imageUrl = "https://dummyjson.com/image/i/products/18/1.jpg",
                        price = 1000.0,
                    ),
                    Product(
                        id = UUID.randomUUID().toString(),
                        name = "Apple Vision Pro",
                        imageUrl = "https://dummyjson.com/image/i/products/18/1.jpg",
                        price = 2003.0,
                    ),
                ),
                totalPriceSum = 1200.0,
                shippingCost = 24.0,
            )
        )
    }
}
