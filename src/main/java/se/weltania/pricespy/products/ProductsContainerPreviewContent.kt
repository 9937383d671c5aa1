/*
 * A composable that renders ProductsContainer with no arguments, so its defaults apply.
 */
package se.weltania.pricespy.products

import androidx.compose.runtime.Composable

internal val ProductsContainerPreviewContent: @Composable () -> Unit = {
    ProductsContainer(
    )
}
