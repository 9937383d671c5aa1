package se.weltania.pricespy.view.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import se.weltania.pricespy.R
import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.user.LocaleInfo

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductGridItem(
    product: ProductDisplayable,
    modifier: Modifier = Modifier,
    priceSlot: (@Composable BoxScope.(product: ProductDisplayable) -> Unit)? = null,
    middleSlot: (@Composable ColumnScope.(product: ProductDisplayable) -> Unit)? = null,
    heartSlot: (@Composable ColumnScope.(product: ProductDisplayable) -> Unit)? = null,
    footerSlot: (@Composable BoxScope.(product: ProductDisplayable) -> Unit)? = null,
    onClick: () -> Unit,
    onLongClick: () -> Unit = {},
    saveToList: () -> Unit,
    showHeartButton: Boolean = true,
) {
    // This drives the price styling and is true whenever a deal exists, even if it has no offer
    // price.
    val hasDeal = product.deal != null
    val defaultPriceSlot: @Composable BoxScope.(product: ProductDisplayable) -> Unit = { item: ProductDisplayable ->
        // The deal's offer price wins over the product's summary price
        val price = product.deal?.offerPrice?.toDouble()?.toBigDecimal()
            ?: item.priceSummary?.anyPrice?.toDouble()
                ?.toBigDecimal()
        PriceText(
            modifier = Modifier.align(Alignment.BottomEnd),
            text = LocaleInfo.currencyFormat(price)!!,
            hasDeal = hasDeal
        )
    }
    val defaultMiddleSlot: @Composable ColumnScope.(product: ProductDisplayable) -> Unit =
        {}
    val defaultHeartSlot: @Composable ColumnScope.(product: ProductDisplayable) -> Unit = { product ->
        if (ExperimentManager.isLoginEnabled() && showHeartButton) {
            HeartIconButton(
                onClick = saveToList,
                isSaved = product.listIds?.isNotEmpty() == true
            )
        }
    }
    val defaultFooterSlot: @Composable BoxScope.(product: ProductDisplayable) -> Unit =
        {}

    // Long press defaults to a no-op, so only a tap does anything unless a caller supplies
    // onLongClick.
    OutlinedCard(
        modifier = modifier.combinedClickable(
            onLongClick = onLongClick, onClick = onClick
        ),
    ) {
        Box(
            modifier = Modifier.padding(MaterialTheme.dimen.spacing050), contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing025),
                horizontalAlignment = Alignment.Start
            ) {
                // Children of this Box are stacked in order, so the heart column and the deal
                // badge are drawn over the image's top corners.
                Box(contentAlignment = Alignment.TopStart) {
                    // Image
                    Box(
                        modifier = Modifier.padding(
                            if (product.deal?.diffPercent != null) MaterialTheme.dimen.spacing050 else 0.dp
                        )
                    ) {
                        // One placeholder drawable covers loading, failed loads and a null
                        // imageUrl.
                        AsyncImage(
                            model = product.imageUrl,
                            contentDescription = product.name,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(MaterialTheme.dimen.productImageGridItemStandard)
                                .background(MaterialTheme.customColorScheme.backgroundImage, MaterialTheme.shapes.small)
                                .padding(MaterialTheme.dimen.spacing025)
                                .align(Alignment.Center),
                            placeholder = painterResource(id = R.drawable.placeholder_product),
                            error = painterResource(id = R.drawable.placeholder_product),
                            fallback = painterResource(id = R.drawable.placeholder_product)
                        )
                    }
                    // Heart button
                    Column(
                        modifier = Modifier.align(Alignment.TopEnd),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A slot call returns Unit, which is never null, so the default heart runs
                        // only when no heartSlot is passed. The same holds for the middle, price
                        // and footer slots.
                        heartSlot?.invoke(this, product) ?: defaultHeartSlot(product)
                    }
                    // Deal percentage
                    product.deal?.diffPercent?.let { diff ->
                        DealsPercentageBadge(
                            percentage = diff.toInt(), isDefault = true,
                        )
                    }
                }
                // Product Name
                Text(
                    text = product.name,
                    style = MaterialTheme.typography.titleSmall,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.fillMaxWidth(),
                )
                // Category
                product.category?.name?.takeIf { it.isNotEmpty() }?.let { category ->
                    Text(
                        text = category,
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .fillMaxWidth()
                            .alpha(0.72f)
                    )
                }
                middleSlot?.invoke(this, product) ?: defaultMiddleSlot(product)

                // The weight takes up the column's leftover height, pushing the deal tag, price
                // and shop name to the bottom. This only works when the card is given a bounded
                // height.
                Spacer(modifier = Modifier.weight(weight = 1f))
                // A deal with a null or empty badge title shows no tag, and nothing takes its
                // space.
                product.deal?.dealsBadgeTitle?.takeIf { it.isNotEmpty() }?.let {
                    DealsBadgeTag(text = it)
                }
                Box(contentAlignment = Alignment.TopStart) {
                    priceSlot?.invoke(this, product) ?: defaultPriceSlot(product)
                }
                // Shop Name
                product.deal?.shopName?.takeIf { it.isNotEmpty() }?.let { shopName ->
                    Text(
                        text = shopName,
                        style = MaterialTheme.typography.titleSmall,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        color = if (product.deal?.isFeatured == false) MaterialTheme.customColorScheme.textColorTertiary else MaterialTheme.customColorScheme.textColorPrimary,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
            // This sits in the outer Box, not the Column, so a footer overlays the card content
            // instead of following it. The default draws nothing.
            footerSlot?.invoke(this, product) ?: defaultFooterSlot(product)
        }
    }
}
