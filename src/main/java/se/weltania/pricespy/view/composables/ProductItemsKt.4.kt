package se.weltania.pricespy.view.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import java.math.BigDecimal
import se.weltania.pricespy.R
import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.user.LocaleInfo

// One product's card: image, name, category, rating, shop, badges and price.
// Slots left null fall back to the price tag, the heart button or nothing.
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductListItem(
    product: ProductDisplayable,
    modifier: Modifier = Modifier,
    topBoxSlot: (@Composable BoxScope.(ProductDisplayable) -> Unit)? = null,
    columnSlot: (@Composable ColumnScope.(ProductDisplayable) -> Unit)? = null,
    rowSlot: (@Composable RowScope.(ProductDisplayable) -> Unit)? = null,
    bottomBoxSlot: (@Composable BoxScope.(ProductDisplayable) -> Unit)? = null,
    onClick: () -> Unit,
    onLongClick: () -> Unit = {},
    showRating: Boolean? = null,
    saveToList: () -> Unit,
    showHeart: Boolean = true,
) {
    // The default price tag prefers the deal's offer price and uses any price otherwise. Going
    // through toString() before BigDecimal keeps the printed digits, so 19.9 stays 19.9 rather
    // than the long binary expansion of the double.
    val priceContent: @Composable BoxScope.(ProductDisplayable) -> Unit = topBoxSlot ?: {
        val priceText = if (product.deal?.offerPrice != null) {
            LocaleInfo.currencyFormat(product.deal?.offerPrice?.let { offerPrice -> BigDecimal(offerPrice.toString()) })
        } else {
            LocaleInfo.currencyFormat(it.priceSummary?.anyPrice?.let { anyPrice -> BigDecimal(anyPrice.toString()) })
        }
        // The !! throws if currencyFormat returns null here. The last argument is true whenever a
        // deal exists, even when the deal has no offer price.
        PriceText(Modifier.align(Alignment.BottomEnd), priceText!!, product.deal != null)
    }
    val columnContent: @Composable ColumnScope.(ProductDisplayable) -> Unit = columnSlot ?: {}
    val rowContent: @Composable RowScope.(ProductDisplayable) -> Unit = rowSlot ?: {
        // The heart appears only when the login experiment is on and showHeart is set. Its third
        // argument is true once the product sits in at least one list.
        if (ExperimentManager.isLoginEnabled() && showHeart) {
            HeartIconButton(Modifier, saveToList, !it.listIds.isNullOrEmpty())
        }
    }
    val bottomBoxContent: @Composable BoxScope.(ProductDisplayable) -> Unit = bottomBoxSlot ?: {}

    Surface(modifier = modifier) {
        // Padding comes before combinedClickable, so the vertical padding strip does not react to
        // taps.
        Box(
            modifier = Modifier
                .padding(vertical = MaterialTheme.dimen.spacing050)
                .wrapContentHeight()
                .combinedClickable(onLongClick = onLongClick, onClick = onClick)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box {
                    Box {
                        // The same placeholder covers loading, load errors and a null imageUrl.
                        AsyncImage(
                            model = product.imageUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .size(MaterialTheme.dimen.productImageGridItemCompact)
                                .background(MaterialTheme.customColorScheme.backgroundImage, MaterialTheme.shapes.small)
                                .padding(MaterialTheme.dimen.spacing025)
                                .align(Alignment.Center),
                            fallback = painterResource(R.drawable.placeholder_product),
                            placeholder = painterResource(R.drawable.placeholder_product),
                            error = painterResource(R.drawable.placeholder_product),
                        )
                    }
                }
                Column {
                    Row(verticalAlignment = Alignment.Top) {
                        // Weight lets the name column take the spare width, which keeps rowContent
                        // at the trailing edge.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = product.name,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = MaterialTheme.typography.titleSmall
                            )
                            // Skipping an empty category keeps a blank line out of the layout.
                            if (!product.category?.name.isNullOrEmpty()) {
                                Text(
                                    text = product.category?.name ?: "",
                                    modifier = Modifier.alpha(0.72f),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                        rowContent(product)
                    }
                    Row {
                        Column(modifier = Modifier.weight(1f).align(Alignment.Top)) {
                            // A null showRating behaves like false, so ratings appear only when
                            // asked for.
                            if (showRating == true) {
                                product.userReviewsSummary?.let { summary ->
                                    StarRatingBar(Modifier, summary.rating?.toFloat(), true, summary.count)
                                }
                            }
                            if (!product.deal?.shopName.isNullOrEmpty()) {
                                val shopColor =
                                    if (product.deal?.isFeatured != null && product.deal?.isFeatured == false) {
                                        MaterialTheme.customColorScheme.textColorTertiary
                                    } else {
                                        MaterialTheme.customColorScheme.textColorPrimary
                                    }
                                Text(
                                    text = product.deal?.shopName ?: "",
                                    color = shopColor,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.titleSmall
                                )
                            }
                            columnContent(product)
                        }
                        // The badge and price are bottom-aligned beside the shop column, and the
                        // price is pushed to the end.
                        Column(modifier = Modifier.align(Alignment.Bottom)) {
                            if (!product.deal?.dealsBadgeTitle.isNullOrEmpty()) {
                                DealsBadgeTag(Modifier, product.deal?.dealsBadgeTitle!!)
                            }
                            Box(modifier = Modifier.align(Alignment.End)) {
                                priceContent(product)
                            }
                        }
                    }
                }
            }
            // Drawn after the Row in the outer Box, so the percentage badge overlays the card.
            if (product.deal?.diffPercent != null) {
                DealsPercentageBadge(Modifier, product.deal?.diffPercent?.toInt() ?: 0, false, true)
            }
            // Drawn last, so the bottom slot sits above every other child of the Box.
            bottomBoxContent(product)
        }
    }
}
