package se.weltania.pricespy.view.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import java.math.BigDecimal
import se.weltania.pricespy.R
import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.user.LocaleInfo

@Composable
fun ProductGridItemCompact(
    product: ProductDisplayable,
    modifier: Modifier = Modifier,
    overlay: (@Composable BoxScope.(ProductDisplayable) -> Unit)? = null,
    onClick: () -> Unit,
    onSecondaryClick: () -> Unit = {},
) {
    // A long press calls onSecondaryClick, which does nothing by default. The card width is fixed
    // and does not follow its content.
    OutlinedCard(
        modifier = modifier
            .combinedClickable(
                onClick = onClick,
                onLongClick = onSecondaryClick,
            )
            .width(296.dp),
        content = {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(MaterialTheme.dimen.spacing075),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The weight gives this row all the width the overlay does not use, so the overlay
                // keeps its natural size at the end of the card.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The same placeholder drawable covers loading, a null imageUrl and a failed
                    // load, so the image slot never renders empty.
                    AsyncImage(
                        model = product.imageUrl,
                        contentDescription = null,
                        fallback = painterResource(id = R.drawable.placeholder_product),
                        placeholder = painterResource(id = R.drawable.placeholder_product),
                        error = painterResource(id = R.drawable.placeholder_product),
                        modifier = Modifier
                            .size(MaterialTheme.dimen.productImageGridItemCompact)
                            .background(
                                color = MaterialTheme.customColorScheme.backgroundImage,
                                shape = MaterialTheme.shapes.extraSmall,
                            )
                            .padding(MaterialTheme.dimen.spacing025),
                    )
                    Spacer(modifier = Modifier.width(MaterialTheme.dimen.spacing075))
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = product.name,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.titleSmall,
                        )
                        // The spacer and star bar appear only with a reviews summary, and the
                        // rating inside it may still be null.
                        product.userReviewsSummary?.let { summary ->
                            Spacer(modifier = Modifier.height(MaterialTheme.dimen.spacing050))
                            StarRatingBar(
                                rating = summary.rating?.toFloat(),
                                reviewsCount = summary.count,
                            )
                        }
                        Spacer(modifier = Modifier.height(MaterialTheme.dimen.spacing025))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Going through the string form builds the decimal from the number's
                            // printed digits, not its exact binary value. A missing price summary
                            // or price leaves this null, and that null is still passed to
                            // currencyFormat.
                            val price =
                                product.priceSummary?.anyPrice?.let { BigDecimal(it.toString()) }
                            PriceText(
                                price = LocaleInfo.currencyFormat(price),
                                hasDeal = product.deal != null,
                            )
                            // The discount tag appears only when the deal has a diffPercent, so
                            // PriceText can show deal styling with no tag beside it.
                            if (product.deal?.diffPercent != null) {
                                product.deal?.diffPercent?.let {
                                    DealsTag(diffPercent = it.toDouble())
                                }
                            }
                        }
                    }
                }
                // With no overlay, no Box is added, so the content row takes the full width.
                if (overlay != null) {
                    Box(contentAlignment = Alignment.TopStart) {
                        overlay(product)
                    }
                }
            }
        },
    )
}
