/*
 * Renders one product as a Material 3 list row, with the name as a single-line ellipsized
 * headline, the product image on the leading side, and supporting and trailing slots supplied by
 * the caller. productListItemSupportingContent builds a supporting slot from the same Product, so
 * its result can be passed in as supportingContent. The row holds no state of its own. Clicks and
 * long clicks go to the caller's lambdas, which do nothing by default.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import se.weltania.pricespy.R
import se.weltania.pricespy.offerlist.components.ProductConditionBadge
import se.weltania.pricespy.priceoptimiser.domain.Product
import se.weltania.pricespy.user.currencyFormat
import se.weltania.pricespy.view.composables.StockAndDelivery
import se.weltania.pricespy.view.composables.getDimen

/**
 * The opt-in is required because combinedClickable is an experimental foundation API. The click
 * handling is chained after the caller's modifier, so the caller's modifiers come first in the
 * chain.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductListItem(
    product: Product,
    modifier: Modifier = Modifier,
    supportingContent: @Composable (() -> Unit)? = null,
    trailingContent: @Composable (() -> Unit)? = null,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {}
) {
    // The leading image uses the same placeholder drawable while loading, when loading fails and
    // when imageUrl is null. This keeps the row's look consistent in all three cases.
    ListItem(
        headlineContent = {
            Text(product.name, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.titleSmall)
        },
        modifier = modifier.combinedClickable(
            onClick = onClick, onLongClick = onLongClick ),
        supportingContent = supportingContent,
        leadingContent = {
                AsyncImage(
                    model = product.imageUrl,
                    contentDescription = product.name,
                    modifier = Modifier
                        .size(getDimen(MaterialTheme).productImageGridItemCompact)
                        .padding(getDimen(MaterialTheme).spacing025),
                    placeholder = painterResource(R.drawable.placeholder_product),
                    error = painterResource(R.drawable.placeholder_product),
                    fallback = painterResource(R.drawable.placeholder_product)
                )
        },
        trailingContent = trailingContent
    )
}

/**
 * Returns a composable lambda instead of emitting UI directly. Because the price is formatted
 * inside the lambda, it is formatted again each time ListItem composes the slot.
 */
@Composable
fun productListItemSupportingContent(product: Product, showDelivery: Boolean): @Composable (() -> Unit) = {

            val priceString = currencyFormat(value = product.price)

            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                // Price and stock/delivery row is only shown when there is something to display
                if (priceString.isNotEmpty() || product.delivery != null) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // An empty formatted price hides both the price text and its spacer, so
                        // stock and delivery start at the left edge instead of after an empty gap.
                        if (priceString.isNotEmpty()) {
                            // Both this text and StockAndDelivery use alignBy(LastBaseline), which
                            // lines up their last text baselines. For these two children, this
                            // overrides the row's CenterVertically alignment.
                            Text(
                                text = priceString,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.alignBy(LastBaseline),
                                style = MaterialTheme.typography.titleSmall,
                                overflow = TextOverflow.Ellipsis, maxLines = 1
                            )

                            Spacer(modifier = Modifier.width(getDimen(MaterialTheme).spacing100))
                        }

                        // This is composed whenever the row is shown, even when delivery is null,
                        // because a non-empty price is enough to open the row.
                        StockAndDelivery(
                            showDelivery = showDelivery,
                            download = product.download,
                            statusKey = product.status,
                            delivery = product.delivery,
                            modifier = Modifier.alignBy(LastBaseline),
                        )
                    }
                }



                // The condition badge sits outside the price row, so it is composed even when that
                // row is hidden. Its small top padding separates it from the row above.
                ProductConditionBadge(
                    condition = product.condition,
                    modifier = Modifier.padding(top = getDimen(MaterialTheme).spacing025)
                )
            }

}
