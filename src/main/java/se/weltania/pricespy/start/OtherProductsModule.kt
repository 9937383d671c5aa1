/*
 * Renders a deals section as a full-width product list through ModuleOtherProducts. A tap goes
 * through DealsNodeIndexClick to the node-index callback, and a long press goes through
 * DealsNodeClick to the node callback. Both look up the node by its list index. When the login
 * experiment is on, each product gets a heart button. The heart runs the product callback for a
 * logged-in user and otherwise raises the shared login prompt.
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

class OtherProductsModule(
    private val section: StartPageSection,
    private val onProductClick: (item: ProductDisplayable) -> Unit,
    private val showLoginPrompt: MutableState<Boolean>,
    private val onNodeIndex: (section: StartPageSection, node: StartPageNode, index: Int) -> Unit,
    private val onNodeClick: (node: StartPageNode.Product) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Any other section type throws ClassCastException.
        section as StartPageSection.Deals
        ModuleOtherProducts(
            modifier = Modifier.fillMaxWidth(),
            products = section.nodes,
            productActionSlot = if (ExperimentManager.isLoginEnabled()) { product: ProductDisplayable, index: Int ->
                ProductHeartButtonContent(onProductClick, showLoginPrompt).ProductHeartButton(this, product, index)
            } else null,
            onProductClick = DealsNodeIndexClick(onNodeIndex, section),
            onProductLongClick = DealsNodeClick(onNodeClick, section)

        )
    }

}
