/*
 * Stacks six OptimisedProductListItem variants in a top-aligned column. Each is built from
 * Product.mockData with one or two fields changed, so their renderings can be compared side by
 * side.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.priceoptimiser.domain.Product

@Composable
private fun ProductListItemPreviews() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OptimisedProductListItem(
            product = Product.mockData,
            false,
            onDismiss = {},
        )

        // A null range shows the item with no range value.
        OptimisedProductListItem(
            product = Product.mockData.copy(
                range = null,
            ),
            false,
            onDismiss = {},
        )

        // A one-value range, 2..2, with the second argument set to true.
        OptimisedProductListItem(
            product = Product.mockData.copy(
                range = 2..2,
            ),
            true,
            onDismiss = {},
        )

        // The same one-value range, combined with a refurbished condition.
        OptimisedProductListItem(
            product = Product.mockData.copy(
                range = 2..2,
                condition = ProductOffer.Condition.REFURBISHED,
            ),
            true,
            onDismiss = {},
        )

        // Only the flagged field differs from the base mock.
        OptimisedProductListItem(
            product = Product.mockData.copy(
                flagged = true,
            ),
            false,
            onDismiss = {},
        )

        // Both bounds sit at the very top of Int: 2147483646..2147483647.
        OptimisedProductListItem(
            product = Product.mockData.copy(
                range = Int.MAX_VALUE - 1..Int.MAX_VALUE,
            ),
            true,
            onDismiss = { /* no-op */ },
        )
    }
}
