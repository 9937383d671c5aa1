/*
 * Draws a scrollable row of campaign products in Compose, or nothing when no campaign item has a
 * product. ModuleCampaignItems keeps a random subset of the list for each list and expanded pair.
 * It then passes that subset to ProductsScrollableRow, with slots for a price text and a deals
 * badge. Taps and secondary clicks go back to the caller's callbacks.
 */
package se.weltania.pricespy.campaigns

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import se.weltania.pricespy.api.model.campaigns.CampaignItem
import se.weltania.pricespy.api.model.campaigns.CampaignItemList
import se.weltania.pricespy.api.model.product.asProductDisplayable
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.view.composables.DealsBadge
import se.weltania.pricespy.view.composables.PriceText
import se.weltania.pricespy.view.composables.ProductsScrollableRow
import se.weltania.pricespy.view.composables.getDimen

@Composable
fun ModuleCampaignItems(
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    list: CampaignItemList?,
    values: PaddingValues? = PaddingValues(
        start = MaterialTheme.getDimen().spacing100,
        end = MaterialTheme.getDimen().spacing100,
        bottom = MaterialTheme.getDimen().spacing100
    ),
    onItemClick: (model: CampaignItem, index: Int) -> Unit,
    onLongClick: (model: CampaignItem) -> Unit
) {
    // Random selection of campaign items that have a product, more of them when expanded
    val items: List<CampaignItem> = remember(list, expanded) {
        // Because remember is keyed on list and expanded, the same pick survives recomposition,
        // and a change to either key reshuffles it. Null items and items without a product are
        // dropped before the cap applies. For example, 10 items with 3 lacking products leaves 7,
        // which gives 5 collapsed or all 7 expanded. A null list gives an empty result.
        list?.items
            ?.asSequence()
            ?.filter { item -> item?.product != null }
            ?.shuffled()
            ?.take(if (expanded) 7 else 5)
            .orEmpty()
            .toList()
    }

    // With no usable items nothing is emitted, not even the Surface, so the modifier then has no
    // effect.
    if (items.isNotEmpty()) {
        Surface(modifier = modifier) {
            // A values argument passed as null becomes zero padding. The price slot formats the
            // regular price from priceSummary as a Float, and a missing summary passes null to
            // currencyFormat. onSecondaryClick drops the index, so onLongClick receives only the
            // item.
            ProductsScrollableRow(
                items = items,
                productFromItem = { item: CampaignItem -> item.product.asProductDisplayable() },
                modifier = Modifier.fillMaxWidth(),
                values = values ?: PaddingValues(),
                bottomBoxSlot = { p, _ ->
                    PriceText(
                        modifier = Modifier.align(Alignment.BottomStart),
                        text = LocaleInfo.currencyFormat(
                            p.priceSummary?.regular?.toFloat(),
                        ),
                        singleLine = true,
                    )
                },
                topBoxSlot = { _, _ ->
                    Modifier.padding(MaterialTheme.getDimen().spacing025).let { modifier ->
                        DealsBadge(
                            modifier = modifier,
                        )
                    }
                },
                onClick = onItemClick,
                onSecondaryClick = { model: CampaignItem, _: Int ->
                    onLongClick(model)
                },
            )
        }
    }
}
