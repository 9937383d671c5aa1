/*
 * Renders the root categories of a suggestions result under a fixed "Browse categories" header and
 * passes category clicks on to the caller's handler. The class is built from a result and a
 * handler, and invoking it from a lazy list item draws the whole module.
 */
package se.weltania.pricespy.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.weltania.pricespy.core.search.model.SuggestionsResult
import se.weltania.pricespy.core.uimodel.CategoryDisplayable
import se.weltania.pricespy.start.ModuleCategories
import se.weltania.pricespy.view.composables.ModuleWithHeader
import se.weltania.pricespy.view.composables.getDimen

/** List item showing the root categories under a module header. */
internal class PopularCategoriesSection(
    private val result: SuggestionsResult,
    private val onCategoryClick: (CategoryDisplayable, Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The header slot holds only the title text. The category grid goes in the trailing
        // content lambda.
        ModuleWithHeader(
            headerContent = {
                Text(
                    text = "Browse categories",
                    style = MaterialTheme.typography.titleSmall
                )
            }
        ) {
            // Horizontal padding comes from the theme's spacing100 dimension. onCategoryClick is
            // handed over unchanged, so it receives the category and the Int that ModuleCategories
            // supplies.
            ModuleCategories(
                modifier = Modifier.padding(
                    horizontal = MaterialTheme.getDimen().spacing100
                ),
                items = result.rootCategories,
                onItemClick = onCategoryClick,
            )
        }
    }
}
