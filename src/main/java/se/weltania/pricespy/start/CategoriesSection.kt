/*
 * Composes the categories module from a Categories section's nodes, with horizontal padding from
 * the theme. Item clicks go through CategoriesNodeClickHandler, which drops items that are not
 * StartPageNodes. Collapse toggles go through CategoriesToggleHandler. Both handlers add this
 * section before calling the outer callbacks, and both are rebuilt on every recomposition.
 */
package se.weltania.pricespy.start

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.core.start.model.StartPageSection
import se.weltania.pricespy.view.composables.getDimen

internal class CategoriesSection(
    private val section: StartPageSection,
    private val onNodeClick: (section: StartPageSection, node: StartPageNode, index: Int) -> Unit,
    private val onToggle: (section: StartPageSection, collapsed: Boolean) -> Unit
) {
    @Composable
    operator fun invoke() {
        ModuleCategories(
            modifier = Modifier.padding(
                horizontal = MaterialTheme.getDimen().spacing100
            ),
            items = (section as StartPageSection.Categories).nodes,
            onItemClick = CategoriesNodeClickHandler(
                onNodeClick,
                section
            )::onNodeClick,
            onToggleCollapsed = CategoriesToggleHandler(
                onToggle,
                section
            )::invoke
        )
    }
}
