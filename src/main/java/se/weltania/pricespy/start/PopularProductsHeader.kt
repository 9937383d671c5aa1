/*
 * Renders the popular products header as a horizontally padded ModuleHeader with the
 * popular-products title. Its content slot holds the show-all button from
 * PopularProductsHeaderContent. The section and index are passed through unchanged, so the click
 * reports which section was tapped and its position.
 */
package se.weltania.pricespy.start

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.core.start.model.StartPageSection
import se.weltania.pricespy.view.composables.ModuleHeader
import se.weltania.pricespy.view.composables.getDimen

class PopularProductsHeader(
    private val onSectionClick: (StartPageSection, Int) -> Unit,
    private val section: StartPageSection,
    private val index: Int
) {
    @Composable
    operator fun invoke() {
        ModuleHeader(
            modifier = Modifier.padding(horizontal = MaterialTheme.getDimen().spacing100),
            title = stringResource(id = R.string.index__tab_popular_products),
            content = {
                PopularProductsHeaderContent(
                    onSectionClick,
                    section,
                    index
                ).invoke()
            }
        )
    }
}
