/*
 * Shows the list of excluded products as a titled section: a header row with a one-line title and
 * a cancel button, then an elevated card with one row per product. It keeps no state of its own,
 * and every user action goes to a callback from the caller. Each row gets the inner Product of a
 * FeaturedProduct, while the featured flag only sets how the row is drawn.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import se.weltania.pricespy.R
import se.weltania.pricespy.priceoptimiser.domain.FeaturedProduct
import se.weltania.pricespy.priceoptimiser.domain.Product
import se.weltania.pricespy.view.composables.MaterialTextButton
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.getDimen

/**
 * Every callback defaults to a no-op, so callers wire only the actions they need. Each callback
 * receives the unwrapped Product rather than the FeaturedProduct.
 */
@Composable
fun ExcludedProductsCard(
    excludedProducts: List<FeaturedProduct>,
    modifier: Modifier = Modifier,
    onProductSelect: (Product) -> Unit = {},
    onProductRemove: (Product) -> Unit = {},
    onProductFeature: (Product) -> Unit = {},
    onDismiss: () -> Unit = {}
) {

    // The caller's modifier goes only on this outer column, and the children start from a fresh
    // Modifier so outside padding or sizing is not applied twice.
    val columnModifier = modifier
        .fillMaxWidth()

    Column(modifier = columnModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        ConstraintLayout(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()) {
            val (title, button) = createRefs()
            val spacing = getDimen(MaterialTheme).spacing100

            Text(
                text = stringResource(R.string.price_optimiser_settings_exclude_products),
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // Linking the end to the button's start with fillToConstraints lets the title
                    // take whatever width the button leaves, so a long title is cut to one line
                    // with an ellipsis instead of pushing the button out.
                    start.linkTo(parent.start, margin = spacing)
                    end.linkTo(button.start)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge,
            )

            // The button is pinned to the end with no margin, and linking both top and bottom to
            // the parent centres it vertically against the title.
            MaterialTextButton(
                modifier = Modifier.constrainAs(button) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
                onClick = onDismiss,
            ) {
                // The platform's cancel string is used, so the label follows the system language;
                // pressing it only calls onDismiss.
                Text(text = stringResource(android.R.string.cancel))
            }
        }

        // For an empty list the card surface is still drawn, just with no rows inside.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = CardDefaults.shape,
            shadowElevation = 4.dp
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {

                // Each lambda captures its own product, so a tap reports the row that was tapped;
                // a divider follows every row, the last one included.
                excludedProducts.forEach{ product ->

                    ExcludedProductListItem(
                        product = product.product,
                        isFeaturedProduct = product.featured,
                        onSelect = { onProductSelect(product.product) },
                        onRemove = { onProductRemove(product.product) },
                        onFeature = { onProductFeature(product.product) }
                    )

                    HorizontalDivider()
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ExcludedProductsCard_Preview() {

    // Wrapping in PjTheme means the MaterialTheme typography and spacing read by the card come
    // from the app theme.
    PjTheme {
        // The two entries differ in their featured flag, so both row states can be seen side by
        // side.
        ExcludedProductsCard(
            excludedProducts = listOf(
                FeaturedProduct(
                    product = Product(
                        id = "2451519",
                        name = "HyperX Cloud III Gaming-headset",
                        imageUrl = null,
                    ),
                    featured = false
                ),
                FeaturedProduct(
                    product = Product(
                        id = "123",
                        name = "Razer Blackwidow V4 75% | Mekaniskt tangentbord | Thermal Switches",
                        imageUrl = null,
                    ),
                    featured = true
                )
            ),
        )
    }
}
