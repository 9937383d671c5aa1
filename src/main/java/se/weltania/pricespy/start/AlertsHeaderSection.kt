/*
 * Composes the alerts module header, with its title from the navigation alerts string and
 * horizontal padding from the theme's spacing100 dimension. Its trailing slot holds
 * AlertsHeaderContent. The callback, section and index pass unchanged through AlertsHeaderContent
 * into AlertsHeaderButtonAction, so the settings button reports the index given here.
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

internal class AlertsHeaderSection(
    private val onAction: (section: StartPageSection, index: Int) -> Unit,
    private val section: StartPageSection,
    private val index: Int
) {
    @Composable
    operator fun invoke() {
        // content builds AlertsHeaderContent and invokes it at once, so the button is composed
        // inside the header's slot.
        ModuleHeader(
            modifier = Modifier.padding(
                horizontal = MaterialTheme.getDimen().spacing100
            ),
            title = stringResource(R.string.navigation__alerts),
            content = {
                AlertsHeaderContent(
                    onAction,
                    section,
                    index
                )()
            }
        )
    }
}
