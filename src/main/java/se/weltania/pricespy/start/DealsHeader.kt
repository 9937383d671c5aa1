/*
 * Renders the header of a deals section on the start page. It shows a padded module header titled
 * with the section's campaign name, or a stock deals title when the campaign or its name is null.
 * A show-all button passes the section and its index to the header callback.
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
import se.weltania.pricespy.view.composables.dimen

class DealsHeader(
    private val section: StartPageSection,
    private val onHeaderAction: (section: StartPageSection, index: Int) -> Unit,
    private val index: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100)
        // Throws ClassCastException for any other section type, and smart-casts section so
        // campaign can be read below.
        section as StartPageSection.Deals
        val title = section.campaign?.name ?: stringResource(id = R.string.start_module_daily_deals_title)
        ModuleHeader(
            modifier = modifier,
            title = title,
            content = { DealsHeaderButton(onHeaderAction, section, index)() }
        )
    }
}
