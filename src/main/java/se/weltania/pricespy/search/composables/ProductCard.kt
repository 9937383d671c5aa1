/*
 * Compose building blocks that show a product in search results, either as a fixed-height vertical
 * card or as a horizontal list row. Both layouts take a ProductCardData and load its image through
 * Coil with the shared LocalImageLoader. They send taps and long presses to the data's callbacks
 * and finish with PriceLabel, which formats the price through LocaleInfo. Optional composable
 * slots in the data (additionalInfoLayout, leftIconContent, rightIconContent) let callers insert
 * extra content at fixed places. HeartIconButton, RatingBar and TopListIconButton are small pieces
 * callers can pass into those slots or use elsewhere; RatingBar wraps a classic Android view
 * through AndroidView.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest

import java.util.Locale

import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.lists.ListCreateItem
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserInfo
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.composables.getBackgroundCircleButton
import se.weltania.pricespy.view.composables.getBackgroundStrong
import se.weltania.pricespy.view.composables.isAppInDarkMode
import se.weltania.pricespy.view.MessageBar
import se.weltania.pricespy.view.RatingBarWrapper

/**
 * A 40dp circular button that checks UserInfo.isLoggedIn() when it is clicked, not when it is
 * composed. A logged-in user is sent to list selection with a one-element array holding a product
 * item for productId; anyone else gets the login-required message.
 */
@Composable
fun HeartIconButton(productId: Int) {
    val context = LocalContext.current

    // Modifier order matters here: clip comes before background so the fill is circular, and
    // padding comes after it so the icon sits inset inside the coloured circle.
    IconButton(
        onClick = {
            if (UserInfo.isLoggedIn()) {
                Navigation.Helper.myListsSelect(
                    context, arrayOf(
                        ListCreateItem.createProduct(
                            productId
                        )
                    )
                )
            } else {
                MessageBar.Helper.loginRequired(context, R.string.login_required)
            }
        },
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colors.getBackgroundCircleButton())
            .padding(dimensionResource(R.dimen.spacing_small))
    ) {
        // A null contentDescription marks the heart as decorative, so accessibility services do
        // not announce it.
        Icon(
            painter = painterResource(R.drawable.ic_heart_24),
            contentDescription = null,
            tint = colorResource(R.color.basecolor),
            modifier = Modifier
        )
    }
}

/**
 * Vertical card whose height comes from a dimension resource, so every card in a grid has the same
 * height. The whole card responds to clicks; when data.onLongClick is null, a long press is
 * recognised but does nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductCard(
    data: ProductCardData,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val cardModifier = modifier.height(dimensionResource(R.dimen.product_card_height))
    Card(modifier = cardModifier.combinedClickable(
        onLongClick = {
            data.onLongClick?.invoke()
        },
        onClick = {
            data.onClick()
        }),
        border = BorderStroke(1.dp, MaterialTheme.colors.getBackgroundStrong()),
        elevation = 0.dp
    ){
        // TopEnd alignment lets the icon Row, drawn after the Column, float over the card's
        // top-right corner.
        Box(contentAlignment = Alignment.TopEnd, ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.spacing_normal)),
                verticalArrangement = Arrangement.spacedBy(
                    dimensionResource(R.dimen.spacing_small)
                ),
                horizontalAlignment = Alignment.Start
            ) {
                // The same drawable is used as the placeholder while loading and as the image when
                // the load fails, so the slot never shows blank.
                val painter = rememberImagePainter(
                    ImageRequest.Builder(context)
                        .data(data.productImageUrl)
                        .placeholder(R.drawable.placeholder_product)
                        .error(R.drawable.placeholder_product)
                        .build(),
                    imageLoader = LocalImageLoader.current,
                )
                // The white rounded background is applied before the vertical padding, so the
                // white area fills the full 140dp and frames the product image in both light and
                // dark themes.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(140.dp)
                        .background(Color.White, RoundedCornerShape(2.dp))
                        .padding(vertical = 8.dp),
                )
                Text(
                    text = data.productName,
                    modifier = Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.subtitle1.copy(
                        fontWeight = FontWeight.SemiBold
                    )
                )

                // The category line is left out when it is null or empty. An empty Text would
                // still take one of the spacedBy gaps and push the price down.
                data.categoryName?.let {
                    if (it.isNotEmpty()) {
                        Text(
                            text = it,
                            modifier = Modifier
                                .fillMaxWidth()
                                .alpha(.72f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.body2
                        )
                    }
                }

                if (data.additionalInfoLayout != null) {
                    data.additionalInfoLayout.invoke()
                }
                // fillMaxSize lets this Box take whatever height remains in the fixed-height card,
                // so the price stays pinned to the bottom-left whether the name uses one line or
                // two.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomStart,
                ){
                    PriceLabel(data.price, data.isDeal)
                }
            }
            // With a left icon, the Row spans the full width and SpaceBetween pushes the left and
            // right icons to opposite corners. Without one, the Row only wraps its content and
            // sits at TopEnd, so a lone right icon ends up top-right.
            Row(
                modifier = (if (data.leftIconContent != null) Modifier.fillMaxWidth() else Modifier.wrapContentWidth())
                    .padding(dimensionResource(R.dimen.spacing_small)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top

            ) {
                data.leftIconContent?.invoke()
                if (data.rightIconContent != null) {
                    data.rightIconContent?.invoke()
                }
            }
        }
    }
}

/**
 * List-row variant of the card: a 48dp thumbnail, a text column and an optional right icon, with
 * the price aligned to the end and an optional divider below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductCardRow(
    data: ProductCardData,
    modifier: Modifier = Modifier,
    showDivider: Boolean = true,
) {
    val context = LocalContext.current
    Surface(
        modifier = modifier,

    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Only this inner Row is clickable. The divider is not, and leftIconContent, drawn
                // later in the same Box, lies over the row's start and gets input first.
                Row(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .fillMaxWidth()
                        .combinedClickable(
                            onLongClick = {
                                data.onLongClick?.invoke()
                            },
                            onClick = {
                                data.onClick()
                            }
                        ),

                    horizontalArrangement =
                        Arrangement.spacedBy(dimensionResource(R.dimen.spacing_small)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Unlike the placeholder and error images, the fallback is used when
                    // productImageUrl itself is null, so no request is made.
                    val painter = rememberImagePainter(
                        ImageRequest.Builder(context)
                            .data(data.productImageUrl)
                            .fallback(R.drawable.placeholder_product)
                            .placeholder(R.drawable.placeholder_product)
                            .error(R.drawable.placeholder_product)
                            .build(),
                        imageLoader = LocalImageLoader.current,
                    )
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(4.dp)
                            .size(48.dp)
                            .background(Color.White, RoundedCornerShape(2.dp))
                    )
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        Row(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .fillMaxWidth(),

                            horizontalArrangement = Arrangement.Start,

                            verticalAlignment = Alignment.Top
                        ) {
                            // weight(1f) gives the text column all the width the optional right
                            // icon leaves over, so long names wrap or ellipsize instead of pushing
                            // the icon out.
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The line limit comes from the data instead of being fixed, so
                                // callers can choose how tall a row may grow.
                                Text(
                                    text = data.productName,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = data.productMaxLines,
                                    style = MaterialTheme.typography.subtitle1.copy(
                                        fontWeight = FontWeight.SemiBold
                                    )
                                )
                                data.categoryName?.let {
                                    if (it.isNotEmpty()) {
                                        Text(
                                            text = it,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            style = MaterialTheme.typography.body2
                                        )
                                    }
                                }
                                if (data.additionalInfoLayout != null) {
                                    data.additionalInfoLayout.invoke()
                                }
                            }
                            // The 4dp Spacer is added only together with the icon, so a row
                            // without a right icon has no trailing gap.
                            if (data.rightIconContent != null) {
                                Spacer(Modifier.size(4.dp))
                                data.rightIconContent?.invoke()
                            }
                        }
                        // align(Alignment.End) places the price at the right edge, under the text
                        // and icon.
                        PriceLabel(data.price, data.isDeal, Modifier.align(Alignment.End))
                    }
                }
                // Drawn after the Row inside a TopStart Box, so this content overlays the
                // thumbnail corner.
                data.leftIconContent?.invoke()
            }
            if (showDivider) {
                Divider(
                    modifier = Modifier
                        .padding(vertical = 4.dp),
                    color = MaterialTheme.colors.getBackgroundStrong()
                )
            }
        }
    }
}

/**
 * Compose runs the factory once, when the view is first created, to build the wrapper with a
 * maximum of 10. The update block runs on that first pass and again whenever rating or ratingCount
 * changes, pushing the new values into the existing view.
 */
@Composable
fun RatingBar(rating: Float, ratingCount: Int) {
    val context = LocalContext.current
    AndroidView(
        {
            RatingBarWrapper(context).apply {
                setMax(10)
            }
        },
        modifier = Modifier.padding(top = 4.dp),
        update = { ratingBar ->
            ratingBar.setRating(rating)
            ratingBar.setRatingCount(ratingCount, rating, false)
        }
    )
}

/**
 * A small label badge. Its background switches between two static colours depending on
 * isAppInDarkMode(), and the 0.9 alpha fades the text and its background together.
 */
@Composable
fun TopListIconButton(text: String, modifier: Modifier = Modifier) {
    val style = TextStyle(
        colorResource(R.color.normalTextColor),
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.SemiBold
    )

    // wrapContentWidth and wrapContentHeight keep the badge only as large as its text, even when
    // the caller passes a stretching modifier. The padding after the background keeps that padding
    // inside the coloured area.
    Text(
        text = text,
        modifier = modifier
            .wrapContentWidth().wrapContentHeight()
            .alpha(.9f)
            .background(
                colorResource(if (isAppInDarkMode()) R.color.static_dark_base_300 else R.color.static_base_200),
                RoundedCornerShape(2.dp)
            )
            .padding(horizontal = 6.dp, vertical = 2.dp),
        style = style,
    )
}

/**
 * Builds a single annotated string: a prefix from R.string.tab__price_from in body2, then the
 * currency-formatted price in semibold subtitle1, coloured red when isDeal is true. A null price
 * shows the no_prices string instead.
 */
@Composable
fun PriceLabel(price: Float?, isDeal: Boolean, modifier: Modifier = Modifier) {

    val text = if (price != null) {
        buildAnnotatedString {
            withStyle(MaterialTheme.typography.body2.toSpanStyle()) {
                // The resource is given an empty string as its format argument, so the prefix text
                // comes from the resource alone and the price is appended as a separate styled
                // span.
                var text = stringResource(R.string.tab__price_from, "")
                // The prefix is shown before the price, so its first letter is lowercased
                if (text.isNotEmpty()) {
                    // The isNotEmpty guard keeps text[0] from throwing on an empty resource. A
                    // prefix starting with "F" becomes "f" under the default locale, and
                    // substring(1) keeps the rest unchanged.
                    text = text[0].lowercase(locale = Locale.getDefault()) + text.substring(1)
                }
                append(text)
            }
            val priceStyle = if (isDeal) MaterialTheme.typography.subtitle1.copy(
                color = colorResource(R.color.text_price_red),
                fontWeight = FontWeight.SemiBold
            ).toSpanStyle() else MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.SemiBold).toSpanStyle()
            withStyle(priceStyle) {
                // Inside this branch the price is smart-cast to non-null Float, and
                // LocaleInfo.currencyFormat turns it into the displayed amount.
                append(LocaleInfo.currencyFormat(price))
            }
        }
    } else {
        buildAnnotatedString {
            append(stringResource(R.string.no_prices))
        }
    }
    Text(text, modifier = modifier, textAlign = TextAlign.Center)
}
