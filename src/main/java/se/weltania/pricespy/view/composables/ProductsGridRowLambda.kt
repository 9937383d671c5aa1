/*
 * Renders a ProductsFixedGridRow of two items built from sampleProduct, the second a copy with a
 * longer name, through a shared companion instance.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal class ProductsGridRowLambda {
    @Composable
    fun invoke() {
        // The trailing empty lambda fills ProductsFixedGridRow's final function parameter and does
        // nothing when called.
        ProductsFixedGridRow(
            onClick = { it },
            items = listOf(
                sampleProduct,
                sampleProduct.copy(
                    name = "Something more then just a We Happy Few (PS5)",
                ),
            ),
        ) { }
    }
    companion object {
        val instance = ProductsGridRowLambda()
    }
}
