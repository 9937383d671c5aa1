/*
 * Builds the show-all text button in the popular products header. A press calls onSectionClick
 * with the section and index given at construction, through a SectionClickAction.
 */
package se.weltania.pricespy.start

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.core.start.model.StartPageSection
import se.weltania.pricespy.view.composables.MaterialTextButton

class PopularProductsHeaderContent(
    private val onSectionClick: (StartPageSection, Int) -> Unit,
    private val section: StartPageSection,
    private val index: Int
) {
    @Composable
    operator fun invoke() {
        // SectionClickAction is itself a () -> Unit, so the object is passed directly as the click
        // handler.
        MaterialTextButton(
            SectionClickAction(
                onSectionClick,
                section,
                index
            )
        ) {
            Text(text = stringResource(id = R.string.start_module_show_all))
        }
    }
}
