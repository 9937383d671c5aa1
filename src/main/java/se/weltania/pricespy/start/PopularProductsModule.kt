/*
 * Lays out the popular products section as a full-width ModuleOtherProducts list and wires its
 * item callbacks. A tap goes through PopularNodeSelected to onNodeSelected with section, node and
 * index. A long press goes through PopularProductSelected to onProductSelected with the node
 * alone. The heart slot is supplied only when ExperimentManager.isLoginEnabled() returns true.
 */
package se.weltania.pricespy.start

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.core.start.model.StartPageSection
import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.experiments.ExperimentManager

class PopularProductsModule(
    private val section: StartPageSection,
    private val onFavoriteToggle: (ProductDisplayable) -> Unit,
    private val showLoginDialog: MutableState<Boolean>,
    private val onNodeSelected: (StartPageSection, StartPageNode, Int) -> Unit,
    private val onProductSelected: (product: StartPageNode.Product) -> Unit
) {
    @Composable
    operator fun invoke() {
        ModuleOtherProducts(
            modifier = Modifier.fillMaxWidth(),
            products = (section as StartPageSection.PopularProducts).nodes,
            productActionSlot = if (ExperimentManager.isLoginEnabled()) {
                { product, index ->
                    PopularProductItemContent(
                        onFavoriteToggle,
                        showLoginDialog
                    )
                        .PopularProductItem(this, product, index)
                }
            } else {
                null
            },
            onProductClick = PopularNodeSelected(onNodeSelected, section)::selectNode,
            onProductLongClick = PopularProductSelected(
                onProductSelected,
                section
            )::selectProduct
        )
    }
}
