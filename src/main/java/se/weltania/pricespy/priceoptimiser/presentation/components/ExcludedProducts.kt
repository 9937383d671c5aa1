package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.priceoptimiser.domain.FeaturedProduct
import se.weltania.pricespy.priceoptimiser.domain.Product
import se.weltania.pricespy.view.composables.MaterialTextButton
import se.weltania.pricespy.view.composables.dimen

/**
 * The products the user left out of the optimisation. A row's button takes the product back in
 * ([onIncludeClick]), a tap runs [onLinkClick], a long press [onResultClick]; the header's action
 * ([onInfoClick]) takes them all back in.
 */
@Composable
fun ExcludedProducts(
    products: List<FeaturedProduct>,
    onIncludeClick: (Product) -> Unit,
    onResultClick: (Product) -> Unit,
    onLinkClick: (Product) -> Unit,
    onInfoClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ExcludedProductsCard(
        excludedProducts = products,
        modifier = modifier.padding(bottom = MaterialTheme.dimen.spacing100),
        onProductSelect = onLinkClick,
        onProductRemove = onIncludeClick,
        onProductFeature = onResultClick,
        onDismiss = onInfoClick,
    )
}

/** A left-out product: tap [onSelect], long press [onFeature], and a button to include it again ([onRemove]). */
@Composable
fun ExcludedProductListItem(
    product: Product,
    isFeaturedProduct: Boolean,
    onSelect: () -> Unit,
    onRemove: () -> Unit,
    onFeature: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ProductListItem(
        product = product,
        modifier = modifier,
        supportingContent = productListItemSupportingContent(product, showDelivery = isFeaturedProduct),
        trailingContent = {
            MaterialTextButton(onClick = onRemove) { Text(stringResource(R.string.price_optimiser_include_product)) }
        },
        onClick = onSelect,
        onLongClick = onFeature,
    )
}
