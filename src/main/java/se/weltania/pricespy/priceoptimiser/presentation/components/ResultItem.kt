package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.weltania.pricespy.priceoptimiser.domain.Product
import se.weltania.pricespy.priceoptimiser.domain.ProductOptimisation
import se.weltania.pricespy.view.composables.dimen

/**
 * One shop of a plan: the shop, the products bought there (a tap or long press opens one, its
 * action leaves it out through [onExcludeClick]) and the total with a button to the shop, which
 * hands the shop's id to [onLinkClick].
 */
@Composable
fun ResultItem(
    product: ProductOptimisation,
    onProductClick: (Product) -> Unit,
    onIncludeClick: (Product) -> Unit,
    onExcludeClick: (Product) -> Unit,
    onLinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    ProductOptimisationCard(
        productOptimisation = product,
        modifier = modifier.padding(bottom = MaterialTheme.dimen.spacing100),
        onProductClick = onProductClick,
        onProductAction = onExcludeClick,
        onProductSecondaryAction = onProductClick,
        onFooterClick = { onLinkClick(product.shopId) },
    )
}
