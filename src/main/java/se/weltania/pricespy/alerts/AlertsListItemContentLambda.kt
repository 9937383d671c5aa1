/*
 * Draws one row of the alerts lazy list, chosen by index. Alert entries become product rows that
 * carry alert content and action slots. Ad configurations become ad containers. A divider is drawn
 * under the row only while the index is below the shared visible count.
 */
package se.weltania.pricespy.alerts

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.view.composables.ProductListItem
import se.weltania.pricespy.view.composables.getDimen

/**
 * Every AlertActionCell row gets the same alert state. The click callbacks receive both the alert
 * and its position in the list.
 */
class AlertsListItemContentLambda(
    private val list: List<Any>,
    private val helper: AdDisplayHelper,
    private val state: MutableState<Alerts?>,
    private val onProductClick: (Alerts, Int) -> Unit,
    private val onProductLink: (Alerts, Int) -> Unit,
    private val visibleIndex: MutableIntState,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        i: Int,

    ) {
        // The index must lie inside list. Items that are neither an Alerts nor an AdViewConfig
        // draw nothing here, but they can still get a divider.
        val item = list[i]
        when (item) {
            is Alerts -> ProductListItem(
                product = item.product,
                onClick = {
                    onProductClick(item, i)
                },
                saveToList = {

                },
                onLongClick = {
                    onProductLink(item, i)
                },
                columnSlot = {
                    AlertItemContent(
                        alert = item
                    ).renderAlertItem(this, it)
                },
                rowSlot = {
                    AlertActionCell(
                        alert = item,
                        alertState = state,
                    ).renderAction(this, it)
                },
                showHeart = false,
            )
            is AdDisplayHelper.AdViewConfig -> {
                AdDisplayHelper.AdViewContainer(helper, item)
            }
        }

        // No divider after the last item
        if(i < visibleIndex.value - 1){
            // With visibleIndex at 5, rows 0 to 3 draw a divider and row 4 does not. Reading the
            // value here ties this row's recomposition to that count.
            HorizontalDivider(
                modifier = Modifier.padding(vertical = MaterialTheme.getDimen().spacing025)
            )
        }
    }
}
