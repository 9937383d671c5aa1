/*
 * Draws the show-all text button of a deals header. Its click runs a StartPageButtonAction built
 * from the stored callback, section and index.
 */
package se.weltania.pricespy.start

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import se.weltania.pricespy.R
import se.weltania.pricespy.core.start.model.StartPageSection
import se.weltania.pricespy.view.composables.MaterialTextButton

class DealsHeaderButton(
    private val action: (section: StartPageSection, index: Int) -> Unit,
    private val section: StartPageSection,
    private val index: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A new StartPageButtonAction is built on every recomposition.
        MaterialTextButton(StartPageButtonAction(action, section, index)) {
            Text(text = stringResource(id = R.string.start_module_show_all))
        }
    }
}
