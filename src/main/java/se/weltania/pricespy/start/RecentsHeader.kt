/*
 * Renders the recents module header with one of two titles. The alternate title is used when
 * isPopularCategoriesFallback returns true for the section, otherwise the regular recents title.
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

class RecentsHeader(
    private val section: StartPageSection
) {
    @Composable
    operator fun invoke() {
        ModuleHeader(
            modifier = Modifier.padding(horizontal = MaterialTheme.getDimen().spacing100),
            title = if (isPopularCategoriesFallback(section as StartPageSection.Recents)) {
                stringResource(id = R.string.start_module_recents_title_alt)
            } else {
                stringResource(id = R.string.start_module_recents_title)
            }
        )
    }
}
