/*
 * Composes the alerts header's text button, labelled from a string resource. On each composition
 * it builds a fresh AlertsHeaderButtonAction from the callback, section and index. It passes that
 * object's invoke as the click handler, so a tap reports exactly this section and index.
 */
package se.weltania.pricespy.start

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.core.start.model.StartPageSection
import se.weltania.pricespy.view.composables.MaterialTextButton

internal class AlertsHeaderContent(
    private val onAction: (
        section: StartPageSection,
        index: Int
    ) -> Unit,
    private val section: StartPageSection,
    private val index: Int
) {
    @Composable
    operator fun invoke() {
        MaterialTextButton(
            onClick = AlertsHeaderButtonAction(
                onAction,
                section,
                index
            )::invoke
        ) {
            Text(text = stringResource(R.string.alerts__settings_btn))
        }
    }
}
