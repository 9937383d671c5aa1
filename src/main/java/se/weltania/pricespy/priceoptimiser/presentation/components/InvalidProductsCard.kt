/*
 * Renders a header row with a one-line title and a close button, then an elevated card that lists
 * the given products. Each product becomes an InvalidProductListItem, and its two actions are tied
 * to that product before reaching the card's primary and secondary handlers. The close button
 * calls onClose. Every callback defaults to a no-op, so the card can be shown without wiring any
 * action. It holds no state and draws the products in the order given.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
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
import se.weltania.pricespy.priceoptimiser.domain.Product
import se.weltania.pricespy.view.composables.MaterialIconButton
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.getDimen

@Composable
fun InvalidProductsCard(
    invalidProducts: List<Product>,
    modifier: Modifier = Modifier,
    onProductPrimaryAction: (Product) -> Unit = {},
    onProductSecondaryAction: (Product) -> Unit = {},
    onClose: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        ) {
            val (title, button) = createRefs()
            // The theme's spacing dimension is read once here and used only as the title's start
            // margin.
            val spacing = MaterialTheme.getDimen().spacing100

            Text(
                text = stringResource(R.string.price_optimiser_non_optimisable_products),
                modifier = Modifier.constrainAs(title) {
                    // Linking both top and bottom to the parent centres the title vertically
                    // within the row, whose height is set by the taller of title and button.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start, margin = spacing)
                    // The title ends at the button's start, and fillToConstraints gives it exactly
                    // that width, so long text is cut with an ellipsis instead of running under
                    // the button.
                    end.linkTo(button.start)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge,
            )

            MaterialIconButton(
                onClick = onClose,
                modifier = Modifier.constrainAs(button) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
            ) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        }
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = CardDefaults.shape,
            shadowElevation = 4.dp,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // An empty list still draws the card surface, just with no rows in it.
                for (product in invalidProducts) {
                    InvalidProductListItem(
                        product = product,
                        onPrimaryAction = { onProductPrimaryAction(product) },
                        onSecondaryAction = { onProductSecondaryAction(product) },
                    )
                    // A divider follows every item, including the last, so three products give
                    // three dividers.
                    HorizontalDivider()
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun InvalidProductsCard_Preview() {
    PjTheme {
    }
}
