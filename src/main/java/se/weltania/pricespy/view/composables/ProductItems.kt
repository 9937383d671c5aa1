/*
 * Draws products as Compose UI: a tall grid card, a fixed-width compact card, a list row and a
 * header, built from shared price text, deal tags, badges and heart and bell buttons. Each card
 * reads a ProductDisplayable, draws the image with one placeholder for loading, error and missing
 * URL, and lets the caller replace chosen slots. A null slot falls back to a default computed from
 * the product, such as the deal offer price before the summary price, or a heart button shown only
 * while the login experiment is on. ProductsFixedGridRow and ProductsScrollableRow lay grid cards
 * side by side and bind the item's index into each slot and click, and the fixed row stretches
 * every card to the tallest one so prices line up at the bottom. Apart from BellIconButton, which
 * follows the alert edit view model's screen state, the composables keep no state beyond what
 * Compose remembers for them.
 */
@file:JvmName("ProductItemsKt")

package se.weltania.pricespy.view.composables

import android.content.Intent
import android.content.res.Configuration
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import java.math.BigDecimal
import java.util.Locale
import se.weltania.pricespy.R
import se.weltania.pricespy.alerts.AlertEditViewModel
import se.weltania.pricespy.api.model.product.asProduct
import se.weltania.pricespy.core.dealspage.model.Deal
import se.weltania.pricespy.core.productcollections.model.ProductCollection
import se.weltania.pricespy.core.products.model.Product
import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.Navigation

/**
 * Previewed cards take their name, image URL, category, prices and deal from this one value.
 * productPreviewDisplayable copies it under new ids, so it must stay usable as a
 * ProductDisplayable.
 */
val sampleProduct: ProductCollection.Product = ProductCollection.Product(
    id = "4447494",
    name = "We Happy Few (PC)",
    media = "https://cdn.shop.example/product/standard/280/4447494.jpg",
    priceSummary = ProductCollection.Product.PriceSummary(
        regular = 42.96,
        alternative = 639.0
    ),
    category = Product.Category(
        id = "1",
        name = "Games",
    ),
    deal = Deal(
        price = 80.0,
        dealPercentage = 100,
        shopName = "SuperShop",
        badge = "Member price"
    )
)

/**
 * Renders the badge twice, once with the night UI mode and once with the default mode.
 */
@Preview(name = "Dark Mode", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview
@Composable
fun DealsBadgeTagPreview() {
    PjTheme {
        DealsBadgeTag(
            title = "Member price"
        )
    }
}

/**
 * Short label on a 4dp-rounded background in the member price badge colours. The grid card and the
 * list row show it only when the deal's dealsBadgeTitle is non-empty.
 */
@Composable
fun DealsBadgeTag(
    modifier: Modifier = Modifier,
    title: String,
) {
    isSystemInDarkTheme()
    Row(
        modifier = modifier
            .background(
                color = MaterialTheme.customColorScheme.memberPriceBadgeBackground,
                shape = RoundedCornerShape(4.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The padding sits inside the Row's background modifier, so the coloured shape extends
        // spacing025 past the text on every side.
        Text(
            modifier = Modifier.padding(MaterialTheme.dimen.spacing025),
            text = title,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.customColorScheme.memberPriceBadgeForeground,
        )
    }
}

/**
 * Bell toggle for price alerts. It draws nothing for a null product or while the login experiment
 * is off, shows a ringing or an outlined icon depending on whether the product has an alert, and
 * on click opens alert editing for the view model's product.
 */
@Composable
@Deprecated("needs a better solution")
fun BellIconButton(
    modifier: Modifier = Modifier,
    product: se.weltania.pricespy.api.model.product.Product?,
    viewModel: AlertEditViewModel,
    launcher: ActivityResultLauncher<Intent>? = null
) {
    // Returns before any state is remembered, so a null product emits no UI at all.
    if (product == null) return
    val context = LocalContext.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and each
    // new screen state recomposes the button.
    val uiState by viewModel.alertEditScreenState.collectAsStateWithLifecycle()
    // Starts false, so the first frame shows the outlined icon until the effect below has run.
    val productHasAlert: MutableState<Boolean> = remember { mutableStateOf(false) }

    // Restarts whenever the screen state or the product id changes. The flag itself comes from the
    // product parameter's alertId, not from the screen state. For example, a non-null alertId
    // gives true and the ring icon, while null gives false and the outline.
    LaunchedEffect(key1 = uiState, key2 = product.id) {
        val hasAlert = product.alertId != null
        productHasAlert.value = hasAlert
    }

    // Checked at composition time. With the experiment off, the effect above still runs but
    // nothing is drawn.
    if (ExperimentManager.isLoginEnabled()) {
        MaterialSolidIconOnlyButton(
            onClick = {
                val screenState = uiState
                if (screenState is AlertEditViewModel.AlertEditScreenState.Ready) {
                    // Clicks do nothing before the state is Ready or when it holds no product.
                    // Navigation uses the view model's product, which can differ from the product
                    // parameter.
                    screenState.product?.let {
                        // The launcher, possibly null, is handed on unchanged to the navigation
                        // helper.
                        Navigation.Helper.alertEdit(context, it, launcher)
                    }
                }
            },
            modifier = modifier,
        ) {
            // The drawable follows productHasAlert, so the icon changes once the effect has
            // written the flag.
            Icon(
                painter = painterResource(
                    if (productHasAlert.value) R.drawable.ic_material_alert_ring
                    else R.drawable.ic_material_alert_outline,
                ),
                contentDescription = null
            )
        }
    }
}

@Composable
fun DealsTag(
    modifier: Modifier = Modifier,
    discount: Double,
) {
    // copy with one CornerSize sets all four corners of the extraSmall shape to 2dp. The
    // horizontal padding comes after the background, so the colour also covers the padding.
    Text(
        modifier = modifier
            .background(
                color = MaterialTheme.customColorScheme.deal,
                shape = MaterialTheme.shapes.extraSmall.copy(
                    CornerSize(2.dp)
                ),
            )
            .padding(
                horizontal = MaterialTheme.dimen.spacing025
            ),
        text = "-$discount%",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.customColorScheme.onDeal,
    )
}

/**
 * Each default reads the parameter before it, so only toggledOn is ever used. Passing isSaved =
 * true alone gives toggledOn = true, while an explicit toggledOn overrides every earlier name.
 * ProductListItem passes the state positionally, as isSelected.
 */
@Composable
fun HeartIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    isSelected: Boolean = false,
    isSaved: Boolean = isSelected,
    active: Boolean = isSaved,
    toggledOn: Boolean = active,
) {
    // The selected state comes under any of its four names.
    MaterialSolidIconOnlyButton(
        content = {
            AnimatedContent(targetState = toggledOn, label = "") {
                // true draws heart_stroke_rounded and any other value draws heart_line.
                // AnimatedContent keeps the outgoing icon during the transition, so the lambda's
                // own state, not toggledOn, must pick the drawable.
                when (it) {
                    true -> Icon(
                        ImageVector.vectorResource(R.drawable.heart_stroke_rounded),
                        contentDescription = null,
                    )

                    else -> Icon(
                        ImageVector.vectorResource(R.drawable.heart_line),
                        contentDescription = null,
                    )
                }
            }
        },
        onClick = onClick,
        modifier = modifier,
    )
}

/**
 * Signed price change in currency format, coloured with the deal colour for a drop. withComma
 * picks an inline form with a trailing comma in bodySmall; otherwise the figure stands alone in
 * titleLarge.
 */
@Composable
fun PriceDiffText(
    modifier: Modifier = Modifier,
    priceChange: BigDecimal,
    withComma: Boolean = true,
) {
    val priceChangeString = buildString {
        // signum gives 1, -1 or 0. Only a rise gets a "+" added here; a drop gets no prefix from
        // this code, so any minus sign must come from LocaleInfo.currencyFormat.
        when (priceChange.signum()) {
            1 -> {
                append("+")
                append(LocaleInfo.currencyFormat(priceChange))
            }

            -1 -> {
                append(LocaleInfo.currencyFormat(priceChange))
            }

            else -> {}
        }
        if (withComma) append(',')
    }

    // A rise and a zero change both keep the surrounding content colour; only a negative change
    // takes the deal colour.
    val priceDrop = priceChange.signum() == -1

    val color =
        if (priceDrop) MaterialTheme.customColorScheme.deal else LocalContentColor.current
    val style =
        if (withComma) MaterialTheme.typography.bodySmall else MaterialTheme.typography.titleLarge

    // With a zero change and withComma false, the string is empty and no Text is emitted, so the
    // caller's modifier is not applied to anything.
    if (priceChangeString.isNotBlank()) {
        Text(
            modifier = modifier,
            text = priceChangeString,
            style = style.copy(color = color),
        )
    }
}

/**
 * Price line: an optional lowercased "from" prefix followed by the price in titleMedium, or the
 * no_prices text when there is no price. The defaults chain priceText into text and text into
 * price, so an explicit price wins, then text, then priceText; a null result counts as no price.
 */
@Composable
fun PriceText(
    modifier: Modifier = Modifier,
    priceText: String? = null,
    hasDeal: Boolean = false,
    hidePrefix: Boolean = false,
    showFromPrefix: Boolean = true,
    text: String? = priceText,
    price: String? = text,
    newPrice: Boolean = false,
    singleLine: Boolean = false,
) {
    // The price comes under any of its three names; a deal price takes the deal colour and a new
    // price is set in bold.
    val priceText = price ?: ""
    val priceColor = if (hasDeal) MaterialTheme.customColorScheme.deal else LocalContentColor.current
    val typography = MaterialTheme.typography
    // The from string is formatted with two empty arguments, and only its first character is
    // lowercased with the default locale, so a result "From " becomes "from ". The isNotEmpty
    // check keeps first() from throwing on an empty string.
    val fromPrized = if (showFromPrefix) {
        stringResource(id = R.string.tab__price_from, "", "")
            .let { from ->
                if (from.isNotEmpty()) from.first().lowercase(Locale.getDefault())
                    .plus(from.substring(1)) else from
            }
    } else {
        ""
    }

    // The outer Text style is bodyMedium, so the prefix and the no_prices text use it. Only the
    // price gets the titleMedium span with the price colour.
    val priceString = buildAnnotatedString {
        if (priceText.isNotEmpty()) {
            // The prefix is dropped when hidePrefix is true or showFromPrefix is false; the latter
            // also skips reading the string resource.
            if (hidePrefix.not()) append(fromPrized)
            // A null fontWeight leaves the weight that titleMedium defines, so only a new price is
            // forced to bold.
            withStyle(
                typography.titleMedium.copy(color = priceColor, fontWeight = if (newPrice) FontWeight.Bold else null)
                    .toSpanStyle()
            ) {
                append(priceText)
            }
        } else {
            // The no_prices fallback ignores hasDeal and both prefix flags.
            append(stringResource(R.string.no_prices))
        }
    }

    // singleLine caps the text at one line; otherwise Int.MAX_VALUE lets the price wrap freely.
    Text(
        modifier = modifier,
        text = priceString,
        style = typography.bodyMedium,
        textAlign = TextAlign.Center,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
    )
}

/**
 * Tall product card: image with heart and deal percentage on top, then name, category and a
 * flexible gap, then badge, price and shop name at the bottom. Four slots, each given the product,
 * can replace the price, add content under the category, replace the heart, or draw a footer over
 * the card.
 */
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
    // Any deal gives the price the deal colour, even a deal without an offer price, where the
    // summary price is shown instead.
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
    // The default middle slot adds nothing, so the name and category are followed directly by the
    // spacer.
    val defaultMiddleSlot: @Composable ColumnScope.(product: ProductDisplayable) -> Unit =
        {}
    // The lambda's product parameter shadows the card's own. A null listIds and an empty list both
    // count as not saved; any list id marks the product as saved.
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

    // The whole card takes clicks; a long click does nothing unless onLongClick is given.
    OutlinedCard(
        modifier = modifier.combinedClickable(
            onLongClick = onLongClick, onClick = onClick
        ),
    ) {
        // The outer Box lets the footer slot, composed after the column, draw on top of it from
        // the top start corner.
        Box(
            modifier = Modifier.padding(MaterialTheme.dimen.spacing050), contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing025),
                horizontalAlignment = Alignment.Start
            ) {
                // Stacks the image, the heart column at its top end and the percentage badge, with
                // later children drawn over earlier ones. The image is padded by spacing050 only
                // when a diff percent exists, so it moves inward while the badge stays at the
                // corner.
                Box(contentAlignment = Alignment.TopStart) {
                    // Image
                    Box(
                        modifier = Modifier.padding(
                            if (product.deal?.diffPercent != null) MaterialTheme.dimen.spacing050 else 0.dp
                        )
                    ) {
                        // placeholder shows while loading, error shows after a failed load and
                        // fallback shows when imageUrl is null; all three use the same drawable.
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
                        // invoke on a present slot returns Unit, which is not null, so the elvis
                        // runs the default only when heartSlot is null.
                        heartSlot?.invoke(this, product) ?: defaultHeartSlot(product)
                    }
                    // Deal percentage
                    product.deal?.diffPercent?.let { diff ->
                        DealsPercentageBadge(
                            percent = diff.toInt(), showText = true,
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
                // Same pattern as the heart slot: a null middleSlot falls back to the empty
                // default.
                middleSlot?.invoke(this, product) ?: defaultMiddleSlot(product)

                // The weighted spacer takes the card's spare height and pushes badge, price and
                // shop to the bottom. It only has room when the card is given more height than its
                // content needs, as ProductsFixedGridRow does with fillMaxHeight.
                Spacer(modifier = Modifier.weight(weight = 1f))
                // A null title and an empty title both skip the badge.
                product.deal?.dealsBadgeTitle?.takeIf { it.isNotEmpty() }?.let {
                    DealsBadgeTag(title = it)
                }
                // Price slot content can align itself inside this Box, as the default does with
                // BottomEnd. The shop name after it is tertiary-coloured only when isFeatured is
                // false; null or true give the primary colour.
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
            // Composed last in the outer Box, so the footer is drawn above the column's content.
            footerSlot?.invoke(this, product) ?: defaultFooterSlot(product)
        }
    }
}

/**
 * Wide horizontal card fixed at 296dp. It shows the image, then the name, an optional star rating,
 * and a price with a discount chip, plus an optional overlay at the row's end. A long click calls
 * onSecondaryClick.
 */
@Composable
fun ProductGridItemCompact(
    product: ProductDisplayable,
    modifier: Modifier = Modifier,
    overlay: (@Composable BoxScope.(ProductDisplayable) -> Unit)? = null,
    onClick: () -> Unit,
    onSecondaryClick: () -> Unit = {},
) {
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
                // weight(1f) gives this row all the width the overlay does not use, so the overlay
                // keeps its own size at the end.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A square of productImageGridItemCompact size, using the same placeholder for
                    // loading, error and a null URL.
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
                    // The text column takes the width left after the image and the gap, so long
                    // names ellipsize within two lines.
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
                        // The gap above the rating is added only along with a reviews summary, so
                        // cards without one take no extra height.
                        product.userReviewsSummary?.let { summary ->
                            Spacer(modifier = Modifier.height(MaterialTheme.dimen.spacing050))
                            StarRatingBar(
                                rating = summary.rating?.toFloat(),
                                reviewCount = summary.count,
                            )
                        }
                        Spacer(modifier = Modifier.height(MaterialTheme.dimen.spacing025))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Going through toString keeps the printed digits: 42.96 becomes
                            // BigDecimal 42.96 rather than the long binary expansion the Double
                            // constructor would give. A missing price stays null.
                            val price =
                                product.priceSummary?.anyPrice?.let { BigDecimal(it.toString()) }
                            // A null formatted price becomes "" inside PriceText, which then shows
                            // the no_prices text. Unlike the grid card, this card always shows the
                            // summary price, even when a deal exists, but still uses the deal
                            // colour.
                            PriceText(
                                price = LocaleInfo.currencyFormat(price),
                                hasDeal = product.deal != null,
                            )
                            // The chip appears only with a diff percent; the inner let repeats the
                            // null check because deal is read again.
                            if (product.deal?.diffPercent != null) {
                                product.deal?.diffPercent?.let {
                                    DealsTag(discount = it.toDouble())
                                }
                            }
                        }
                    }
                }
                // The overlay Box follows the weighted row, so it sits top-aligned at the end of
                // the outer row.
                if (overlay != null) {
                    Box(contentAlignment = Alignment.TopStart) {
                        overlay(product)
                    }
                }
            }
        },
    )
}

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
    // topBoxSlot replaces the price, not a box at the top. The default formats the deal's offer
    // price when present, otherwise the summary price, each via toString into BigDecimal, and its
    // !! requires currencyFormat to return non-null. PriceText receives the string positionally as
    // priceText, which reaches price through its defaults.
    val priceContent: @Composable BoxScope.(ProductDisplayable) -> Unit = topBoxSlot ?: {
        val priceText = if (product.deal?.offerPrice != null) {
            LocaleInfo.currencyFormat(product.deal?.offerPrice?.let { offerPrice -> BigDecimal(offerPrice.toString()) })
        } else {
            LocaleInfo.currencyFormat(it.priceSummary?.anyPrice?.let { anyPrice -> BigDecimal(anyPrice.toString()) })
        }
        PriceText(Modifier.align(Alignment.BottomEnd), priceText!!, product.deal != null)
    }
    // columnSlot content goes under the rating and the shop name.
    val columnContent: @Composable ColumnScope.(ProductDisplayable) -> Unit = columnSlot ?: {}
    // rowSlot replaces the heart beside the name. The default passes !listIds.isNullOrEmpty()
    // positionally as isSelected, which reaches toggledOn through the defaults.
    val rowContent: @Composable RowScope.(ProductDisplayable) -> Unit = rowSlot ?: {
        if (ExperimentManager.isLoginEnabled() && showHeart) {
            HeartIconButton(Modifier, saveToList, !it.listIds.isNullOrEmpty())
        }
    }
    // bottomBoxSlot is composed last in the outer Box and draws over the whole item.
    val bottomBoxContent: @Composable BoxScope.(ProductDisplayable) -> Unit = bottomBoxSlot ?: {}

    // combinedClickable comes after the vertical padding, so the padded strips above and below the
    // content do not take clicks.
    Surface(modifier = modifier) {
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
                // The inner Box supplies the BoxScope that the image's align(Center) modifier
                // needs.
                Box {
                    Box {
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
                // The right column holds a top row with name, category and heart, and a bottom row
                // with rating, shop, extra column content, badge and price.
                Column {
                    Row(verticalAlignment = Alignment.Top) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = product.name,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = MaterialTheme.typography.titleSmall
                            )
                            // Null and empty category names are both skipped.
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
                        // The left column takes the width beside the badge and price column,
                        // aligned to the row's top.
                        Column(modifier = Modifier.weight(1f).align(Alignment.Top)) {
                            // showRating defaults to null, which counts as off. Only an explicit
                            // true shows the stars, and only when a reviews summary exists.
                            if (showRating == true) {
                                product.userReviewsSummary?.let { summary ->
                                    StarRatingBar(Modifier, summary.rating?.toFloat(), true, summary.count)
                                }
                            }
                            // The shop name shows only when non-empty. It is tertiary-coloured
                            // only when isFeatured is explicitly false, and primary when it is
                            // true or null.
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
                        // Bottom-aligned, so the badge and price sit level with the bottom of the
                        // left column; the price Box aligns to the end.
                        Column(modifier = Modifier.align(Alignment.Bottom)) {
                            if (!product.deal?.dealsBadgeTitle.isNullOrEmpty()) {
                                // The isNullOrEmpty check above excludes null, so the !! always
                                // receives a title.
                                DealsBadgeTag(Modifier, product.deal?.dealsBadgeTitle!!)
                            }
                            Box(modifier = Modifier.align(Alignment.End)) {
                                priceContent(product)
                            }
                        }
                    }
                }
            }
            // Composed after the row in the outer Box, so the badge draws over the top start
            // corner where the image sits. The ?: 0 covers the second read of deal.
            if (product.deal?.diffPercent != null) {
                DealsPercentageBadge(Modifier, product.deal?.diffPercent?.toInt() ?: 0, false, true)
            }
            bottomBoxContent(product)
        }
    }
}

/**
 * Non-scrolling row of grid cards, each given one weight. minimumItemCount reserves room for
 * absent cards: with 2 items and a minimum of 4, a spacer of weight 2 follows, so each card takes
 * about a quarter of the width instead of a half.
 */
@Composable
fun ProductsFixedGridRow(
    items: List<ProductDisplayable>,
    modifier: Modifier = Modifier,
    minimumItemCount: Int = items.size,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    topBoxSlot: (@Composable BoxScope.(ProductDisplayable, position: Int) -> Unit)? = null,
    columnSlot: (@Composable ColumnScope.(ProductDisplayable, position: Int) -> Unit)? = null,
    bottomColumnSlot: (@Composable ColumnScope.(ProductDisplayable, position: Int) -> Unit)? = null,
    bottomBoxSlot: (@Composable BoxScope.(ProductDisplayable, position: Int) -> Unit)? = null,
    onClick: (position: Int) -> Unit,
    secondaryClick: (position: Int) -> Unit = { },
    isHighlighted: Boolean = false,
    saveToList: (Int) -> Unit,
) {
    // IntrinsicSize.Max, together with fillMaxHeight on each card, makes every card as tall as the
    // tallest, which lets each card's weighted spacer push its price to the bottom.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Max)
            .fillMaxWidth()
            .padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.getDimen().spacing050),
        verticalAlignment = Alignment.Top,
    ) {
        // Slots map by position to the card's slots under other names: topBoxSlot to footerSlot,
        // columnSlot to middleSlot, bottomColumnSlot to heartSlot and bottomBoxSlot to priceSlot.
        // Each wrapper binds the position, and a null slot stays null so the card's default
        // applies.
        items.forEachIndexed { position, item ->
            ProductGridItem(
                product = item,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),

                footerSlot = topBoxSlot?.let { slot -> { p -> slot(p, position) } },
                middleSlot = columnSlot?.let { slot -> { p -> slot(p, position) } },
                heartSlot = bottomColumnSlot?.let { slot -> { p -> slot(p, position) } },
                priceSlot = bottomBoxSlot?.let { slot -> { p -> slot(p, position) } },

                onClick = { onClick(position) },
                onLongClick = { secondaryClick(position) },
                saveToList = { saveToList(position) },
            )
        }
        // With items at or above the minimum, no spacer is added, and extra items simply narrow
        // every card. The row's spacing also applies before the spacer.
        if(items.size < minimumItemCount) {
            Spacer(modifier = Modifier.weight((minimumItemCount - items.size).toFloat()))
        }
    }
}

// Header of a product item: its image, name and rating.
@Composable
fun ProductItemHeader(
    product: ProductDisplayable,
    modifier: Modifier = Modifier
) {
    // Non-clickable header row: compact image, the name in bold titleLarge on up to two lines, and
    // a star rating when a reviews summary exists.
    Surface(
        modifier = modifier
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .padding(
                    vertical = MaterialTheme.dimen.spacing050
                )
                .wrapContentHeight()
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AsyncImage(
                    model = product.imageUrl,
                    contentDescription = null,
                    placeholder = painterResource(R.drawable.placeholder_product),
                    error = painterResource(R.drawable.placeholder_product),
                    fallback = painterResource(R.drawable.placeholder_product),
                    modifier = Modifier
                        .size(MaterialTheme.dimen.productImageGridItemCompact)
                        .background(MaterialTheme.customColorScheme.backgroundImage, MaterialTheme.shapes.small)
                        .padding(MaterialTheme.dimen.spacing025)
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // weight(1f) limits the name column to the width left after the image, so
                        // the two-line ellipsis applies there.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = product.name,
                                style = MaterialTheme.typography.titleLarge,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                                fontWeight = FontWeight.Bold,
                            )
                            // Without a reviews summary, the header shows only the name next to
                            // the image.
                            product.userReviewsSummary?.let {
                                StarRatingBar(
                                    rating = it.rating?.toFloat(),
                                    reviewCount = it.count,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

// Small rounded, slightly translucent badge showing a popularity rank text.
@Composable
fun ProductPopularityRankBadge(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The inverse colour pair sets the badge apart from the surface colours around it.
    val textStyle: TextStyle = MaterialTheme.typography.labelSmall.copy(
        color = MaterialTheme.colorScheme.inverseOnSurface,
    )

    // alpha comes before background in the chain, so both the background and the text are drawn at
    // 90% opacity. The padding after the background keeps the coloured shape around the padding.
    Text(
        text = text,
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .alpha(0.9f)
            .background(
                color = MaterialTheme.colorScheme.inverseSurface,
                shape = RoundedCornerShape(2.dp),
            )
            .padding(horizontal = 6.dp, vertical = 2.dp),
        style = textStyle,
    )
}

/** The sample product under another id, one per preview card. */
private fun productPreviewDisplayable(id: Int): ProductDisplayable = sampleProduct.copy(id = id.toString())

/**
 * Four copies of the sample product, with ids 1 to 4, in a horizontally scrolling row; each is
 * product_card_width wide with every slot left at its default.
 */
@Preview
@Composable
fun ProductsFixedGridRowPreview() {
    PjTheme {
        Row(
            Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
            verticalAlignment = Alignment.Top,
        ) {
            listOf(
                productPreviewDisplayable(1),
                productPreviewDisplayable(2),
                productPreviewDisplayable(3),
                productPreviewDisplayable(4),
            ).forEach { displayable ->
                ProductGridItem(
                    displayable,
                    Modifier.width(dimensionResource(id = R.dimen.product_card_width)),
                    onClick = {},
                    saveToList = {},
                )
            }
        }
    }
}

/**
 * Renders a horizontally scrollable row of product cards with optional per-item slots.
 * The row takes the height of its tallest item.
 */
@Composable
fun <T> ProductsScrollableRow(
    items: List<T>,
    productFromItem: (T) -> ProductDisplayable,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    topBoxSlot: (@Composable BoxScope.(ProductDisplayable, index: Int) -> Unit)? = null,
    topColumnSlot: (@Composable ColumnScope.(ProductDisplayable, index: Int) -> Unit)? = null,
    bottomColumnSlot: (@Composable ColumnScope.(ProductDisplayable, index: Int) -> Unit)? = null,
    bottomBoxSlot: (@Composable BoxScope.(ProductDisplayable, index: Int) -> Unit)? = null,
    onClick: (T, index: Int) -> Unit,
    onSecondaryClick: (T, index: Int) -> Unit = { _, _ -> },
    onCallback: (se.weltania.pricespy.api.model.product.Product) -> Unit = {},
) {
    // rememberScrollState saves the position, so it survives recomposition and restored instance
    // state.
    val scrollState = rememberScrollState()
    // Modifiers after horizontalScroll apply inside the scrolled content, so the row can be wider
    // than the screen and its padding scrolls along with the cards.
    Row(
        modifier = modifier
            .horizontalScroll(scrollState)
            // Every item gets the height of the tallest one.
            .height(IntrinsicSize.Max)
            .fillMaxWidth()
            .padding(values),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
        verticalAlignment = Alignment.Top,
    ) {
        // productFromItem runs for each item on every recomposition, and again when that item's
        // heart is used.
        items.forEachIndexed { index, item ->
            val displayable = productFromItem(item)
            // Slot names map as in ProductsFixedGridRow, but cards here keep a fixed width instead
            // of sharing it. Clicks hand back the original item with its index, and a save
            // converts the item again with asProduct and passes that product to onCallback.
            ProductGridItem(
                displayable,
                Modifier.width(dimensionResource(id = R.dimen.product_card_width)),
                footerSlot = if (topBoxSlot == null) null else { disp -> topBoxSlot(disp, index) },
                middleSlot = if (topColumnSlot == null) null else { disp -> topColumnSlot(disp, index) },
                heartSlot = if (bottomColumnSlot == null) null else { disp -> bottomColumnSlot(disp, index) },
                priceSlot = if (bottomBoxSlot == null) null else { disp -> bottomBoxSlot(disp, index) },
                onClick = { onClick(item, index) },
                onLongClick = { onSecondaryClick(item, index) },
                saveToList = { onCallback(productFromItem(item).asProduct()) },
            )
        }
    }
}

/**
 * Returns the current alert screen state. Read during composition, it subscribes the caller to
 * later changes.
 */
fun readAlertScreenState(state: State<AlertEditViewModel.AlertEditScreenState>): AlertEditViewModel.AlertEditScreenState = state.value
/**
 * Returns the flag's current value, with the same subscription when read during composition.
 */
fun readFlag(state: MutableState<Boolean>): Boolean = state.value
/**
 * Writing value schedules recomposition of every composable that has read this state.
 */
fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
