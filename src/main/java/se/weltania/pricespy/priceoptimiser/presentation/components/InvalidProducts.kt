package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.priceoptimiser.domain.Product
import se.weltania.pricespy.view.composables.dimen

/**
 * The products no shop offers under the settings. A row's tap runs [onResultClick], its button
 * [onIncludeClick]; the header's button asks for the explanation ([onInfoClick]).
 */
@Composable
fun InvalidProducts(
    products: List<Product>,
    onIncludeClick: (Product) -> Unit,
    onResultClick: (Product) -> Unit,
    onInfoClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    InvalidProductsCard(
        invalidProducts = products,
        modifier = modifier.padding(bottom = MaterialTheme.dimen.spacing100),
        onProductPrimaryAction = onResultClick,
        onProductSecondaryAction = onIncludeClick,
        onClose = onInfoClick,
    )
}

/** A product no shop offers: tap [onPrimaryAction], trailing info button [onSecondaryAction]. */
@Composable
fun InvalidProductListItem(
    product: Product,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ProductListItem(
        product = product,
        modifier = modifier,
        trailingContent = {
            IconButton(onClick = onSecondaryAction) {
                Icon(Icons.Outlined.Info, contentDescription = stringResource(R.string.price_optimiser_non_optimisable_products_information))
            }
        },
        onClick = onPrimaryAction,
    )
}
