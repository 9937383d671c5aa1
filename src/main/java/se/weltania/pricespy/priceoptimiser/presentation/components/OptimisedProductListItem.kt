package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.RemoveCircleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.priceoptimiser.domain.Product

/**
 * A product bought in a plan's shop: image, name, the picked offer's price, stock and delivery
 * (delivery only for featured shops). A tap runs [onItemClick], a long press
 * [onSecondaryActionClick], the trailing button (leave out) [onActionClick].
 */
@Composable
fun OptimisedProductListItem(
    product: Product,
    isFeatured: Boolean,
    onItemClick: () -> Unit,
    onActionClick: () -> Unit,
    onSecondaryActionClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ProductListItem(
        product = product,
        modifier = modifier,
        supportingContent = productListItemSupportingContent(product, showDelivery = isFeatured),
        trailingContent = {
            IconButton(onClick = onActionClick) {
                Icon(Icons.Outlined.RemoveCircleOutline, contentDescription = stringResource(R.string.price_optimiser_excluded_from_optimisation))
            }
        },
        onClick = onItemClick,
        onLongClick = onSecondaryActionClick,
    )
}
