/*
 * Composes the recents module from a Recents section's nodes. It passes ModuleRecents a
 * RecentsNodeSelected bound to this section and onNodeClick, a search handler wrapping onSearch,
 * and onProductClick for direct item taps.
 */
package se.weltania.pricespy.start

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.core.start.model.StartPageSection

internal class RecentsSectionContent(
    private val section: StartPageSection,
    private val onSearch: (label: String) -> Unit,
    private val onProductClick: (product: StartPageNode.Product) -> Unit,
    private val onNodeClick: (
        section: StartPageSection,
        node: StartPageNode,
        index: Int
    ) -> Unit
) {
    @Composable
    operator fun invoke() {
        ModuleRecents(
            items = (section as StartPageSection.Recents).nodes,
            clickHandler = RecentsNodeSelected(
                onNodeClick,
                section
            ),
            onSearch = remember(onSearch) {
                RecentsSearchHandler(onSearch)
            },
            onItemClick = onProductClick
        )
    }
}
