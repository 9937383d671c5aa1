/*
 * Builds a price alert bottom sheet that shows a product's price drop, an optional mini price
 * history and cards for its lowest-price and fastest-delivery offers. The deprecated overload
 * reads the product strings from a Bundle and the offers from an OfferListViewModel, then hands
 * everything to the explicit overload. The explicit overload turns the price-drop text into a
 * number and lays out the header, the price row and two offer sections. Each section goes through
 * OfferItemStandard, which stacks a title row over one or two AlertOutlinedCard rows that share
 * one Filter. Both sections count as loading until the fastest and the cheapest offers are both
 * non-null.
 */
package se.weltania.pricespy.products

import android.os.Bundle
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import se.weltania.pricespy.R
import se.weltania.pricespy.core.offers.OfferListViewModel
import se.weltania.pricespy.core.offers.model.Filter
import se.weltania.pricespy.core.offers.model.Filter.SortBy
import se.weltania.pricespy.core.offers.model.Offer
import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.core.products.model.PriceHistory
import se.weltania.pricespy.login.BottomModalHeader
import se.weltania.pricespy.offerlist.BriefShopInfo
import se.weltania.pricespy.offerlist.PriceStockDelivery
import se.weltania.pricespy.util.stripCurrency
import se.weltania.pricespy.view.composables.MiniPriceHistory
import se.weltania.pricespy.view.composables.PriceDiffText
import se.weltania.pricespy.view.composables.ShimmerItem
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

/**
 * The Price Alert sheet for a Price Alert, built from the values in [bundle] and the offers of
 * [offerListViewModel].
 */
@Deprecated(message = "Temporary solution to simplify calls in ProductActivity.Header(). When that screen is migrated completely to Compose, drop this and directly use the AlertSheet(...) below")
@Composable
fun AlertSheet(
    modifier: Modifier = Modifier,
    bundle: Bundle?,
    priceHistory: PriceHistory?,
    offerListViewModel: OfferListViewModel,
    onOfferClick: (Offer) -> Unit,
    onPriceHistoryClick: (() -> Unit)?,
    onDismiss: () -> Unit,
) {
    // remember has no key here, so each string is read from the bundle only on first composition
    // and later bundle changes are not picked up; a null bundle or a missing key gives an empty
    // string.
    val productName = remember { bundle?.getString("product_name") ?: "" }
    val price = remember { bundle?.getString("price") ?: "" }
    val priceDrop = remember { bundle?.getString("price_drop") ?: "" }
    val screenState by offerListViewModel.screenState.collectAsStateWithLifecycle()
    // The three offers are re-read from the view model only when presentedOffers changes; other
    // changes to screenState keep the cached values.
    val fastestOffer = remember(screenState.presentedOffers) { offerListViewModel.fastestFeatured }
    val cheapestOffer = remember(screenState.presentedOffers) { offerListViewModel.cheapestFeatured }
    val unFeaturedOffer = remember(screenState.presentedOffers) { offerListViewModel.unFeatured }
    // The arguments are positional, so their order must match the explicit overload's parameter
    // order: modifier, productName, price, priceDrop, priceHistory, fastest, cheapest, unfeatured,
    // then the three callbacks.
    AlertSheet(
        modifier,
        productName,
        price,
        priceDrop,
        priceHistory,
        fastestOffer,
        cheapestOffer,
        unFeaturedOffer,
        onOfferClick,
        onPriceHistoryClick,
        onDismiss,
    )
}

/**
 * The Price Alert sheet for a Price Alert: price development, price drop and the featured offers.
 *
 * @param productName : The name of the product, shown in the header.
 * @param price : The price of the product.
 * @param priceDrop : The price drop, shown as a price difference.
 * @param priceHistory : The PriceHistory data, if any.
 * @param onDismiss : The dismiss action of the sheet's header.
 */
@Composable
fun AlertSheet(
    modifier: Modifier = Modifier,
    productName: String,
    price: String,
    priceDrop: String,
    priceHistory: PriceHistory?,
    fastestOffer: Offer?,
    cheapestOffer: Offer?,
    unFeaturedOffer: Offer?,
    onOfferClick: (Offer) -> Unit,
    onPriceHistoryClick: (() -> Unit)?,
    onDismiss: () -> Unit,
) {
    val priceDropValue: Double = remember(priceDrop) { priceDrop.stripCurrency()?.toDoubleOrNull() ?: 0.0 }
    val priceValue: Double = remember(price) { price.stripCurrency()?.toDoubleOrNull() ?: 0.0 }
    // Only the fastest and cheapest offers decide loading; a null unFeaturedOffer just means no
    // extra card, so it never holds the sheet in the loading state.
    val isLoading = fastestOffer == null || cheapestOffer == null

    Surface(modifier = modifier) {
        Column(
            modifier = Modifier.padding(
                start = MaterialTheme.dimen.spacing100,
                end = MaterialTheme.dimen.spacing100,
                bottom = MaterialTheme.dimen.spacing100,
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The title is a formatted string resource with productName as its argument, so an
            // empty name still yields the rest of the title.
            BottomModalHeader(
                title = stringResource(
                    R.string.alert_sheet_price_development,
                    productName,
                ),
                onDismiss = onDismiss,
            )

            // Both the click handler and the history data are needed for the chart. If either is
            // missing, the else branch shows only the price drop, centred by the outer Column.
            if (onPriceHistoryClick != null && priceHistory != null) {
                // The chart takes half the screen width, for example 180 dp on a 360 dp screen,
                // and the SpaceEvenly row shares the rest around it and the price text.
                val priceHistoryWidth = LocalConfiguration.current.screenWidthDp.dp / 2
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    MiniPriceHistory(
                        modifier = Modifier
                            .border(
                                1.dp,
                                MaterialTheme.colorScheme.outline,
                                MaterialTheme.shapes.medium,
                            )
                            .height(80.dp)
                            .width(priceHistoryWidth),
                        priceHistory,
                        onPriceHistoryClick,
                    )

                    // The price drop, shown as a negated difference.
                    PriceDiffText(
                        modifier = Modifier.padding(end = MaterialTheme.dimen.spacing025),
                        diff = priceDropValue.toString().toBigDecimal().negate(),
                        isFollowing = false,
                    )
                }
            } else {
                // The price drop, shown as a negated difference.
                PriceDiffText(
                    modifier = Modifier.padding(end = MaterialTheme.dimen.spacing025),
                    diff = priceDropValue.toString().toBigDecimal().negate(),
                    isFollowing = false,
                )
            }

            Spacer(Modifier.height(MaterialTheme.dimen.spacing050))

            // Start alignment keeps the section titles and cards left-aligned inside the centred
            // outer Column.
            Column(
                modifier = Modifier.padding(vertical = MaterialTheme.dimen.spacing100),
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing075),
                horizontalAlignment = Alignment.Start,
            ) {
                // Both ShimmerItems get the same isLoading flag, so they switch together even when
                // only one offer is still null. The ?.let below composes nothing for a null offer.
                ShimmerItem(
                    visible = isLoading,
                    content = {
                        cheapestOffer?.let {
                            // The unfeatured offer goes only to the lowest-price item. Here `it`
                            // is the cheapest Offer from the let, which a click on the featured
                            // card reports; a click on the unfeatured card reports that offer.
                            OfferItemStandard(cheapestOffer.mainOffer, Filter(sortBy = SortBy.LOWEST_PRICE), unFeaturedOffer, { unFeaturedOffer?.let(onOfferClick) }) {
                                onOfferClick(it)
                            }
                        }
                    },
                )

                // The fastest-delivery section gets no unfeatured offer, so it shows no "with or
                // without" text and only its main card.
                ShimmerItem(
                    visible = isLoading,
                    content = {
                        fastestOffer?.let {
                            OfferItemStandard(fastestOffer.mainOffer, Filter(sortBy = SortBy.FASTEST_DELIVERY)) {
                                onOfferClick(it)
                            }
                        }
                    },
                )
            }
        }
    }
}

/**
 * Draws one section: a title row chosen from the filter, an optional unfeatured card and then the
 * main card. The unfeatured card is clicked through onUnFeaturedOfferClick and the main card
 * through onOfferClick.
 */
@Composable
fun OfferItemStandard(offer: ProductOffer, filter: Filter, unFeaturedOffer: Offer? = null, onUnFeaturedOfferClick: () -> Unit = {}, onOfferClick: () -> Unit) {
    // Only FASTEST_DELIVERY picks the fastest-delivery title; any other sortBy, LOWEST_PRICE
    // included, gets the lowest-price-in-stock title.
    val offerListFilterOption: String = if (filter.sortBy == SortBy.FASTEST_DELIVERY) {
        stringResource(id = R.string.offer_list_filter_option_fastest_delivery)
    } else {
        stringResource(id = R.string.offer_list_filter_option_lowest_price_in_stock)
    }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text(
                text = offerListFilterOption,
                modifier = Modifier.padding(end = MaterialTheme.dimen.spacing025),
                style = MaterialTheme.typography.titleMedium,
            )
            // The normal-weight suffix sits after the bold title and appears only when there is an
            // unfeatured card to compare against.
            if (unFeaturedOffer != null) {
                Text(
                    text = stringResource(id = R.string.offer_list_filter_with_or_without),
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Normal),
                )
            }
        }

        // The unfeatured card is placed above the featured one and shares the same filter; its
        // click reports the unfeatured offer.
        if (unFeaturedOffer != null) {
            Spacer(Modifier.height(MaterialTheme.dimen.spacing050))
            AlertOutlinedCard(
                offer = unFeaturedOffer.mainOffer,
                onOfferClick = onUnFeaturedOfferClick,
                filter = filter,
            )
        }

        // This spacer is added in both cases, so the main card is always set apart from whatever
        // sits above it, whether that is the title or the unfeatured card.
        Spacer(Modifier.height(MaterialTheme.dimen.spacing050))
        AlertOutlinedCard(
            offer = offer,
            onOfferClick = onOfferClick,
            filter = filter,
        )
    }
}

/**
 * Draws one clickable offer row: shop info, then price, stock and delivery, then a chevron or an
 * equal-size gap. The colours and the trailing icon depend on offer.isFeatured.
 */
@Composable
fun AlertOutlinedCard(offer: ProductOffer, onOfferClick: () -> Unit, filter: Filter) {
    // Featured offers use the default outlined colours. Others get the background colour and the
    // tertiary text colour, so they look muted next to a featured card.
    val cardColors = if (offer.isFeatured) {
        CardDefaults.outlinedCardColors()
    } else {
        CardDefaults.outlinedCardColors(
            containerColor = MaterialTheme.colorScheme.background,
            contentColor = MaterialTheme.customColorScheme.textColorTertiary,
        )
    }
    OutlinedCard(
        colors = cardColors,
        border = CardDefaults.outlinedCardBorder(),
    ) {
        // clickable is applied before padding, so the padded area of the row also takes the click.
        Row(
            modifier = Modifier
                .clickable(onClick = onOfferClick)
                .padding(MaterialTheme.dimen.spacing050),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With no shop, the shop info is left out and the row begins with the spacer.
            offer.shop?.let { BriefShopInfo(offer = offer, shop = it) }

            Spacer(modifier = Modifier.width(width = MaterialTheme.dimen.spacing050))

            // Weight 1f gives the price block all the width left over, which pins the chevron or
            // its spacer to the end of the row.
            PriceStockDelivery(modifier = Modifier.weight(weight = 1f), offer, filter)

            Spacer(modifier = Modifier.width(width = MaterialTheme.dimen.spacing050))

            if (offer.isFeatured) {
                Icon(
                    imageVector = Icons.Filled.ChevronRight,
                    contentDescription = null,
                    modifier = Modifier.size(MaterialTheme.dimen.icon133),
                    tint = colorResource(id = io.weltania.designtokens.R.color.light_scheme_maybe_blue_500),
                )
            } else {
                // spacer to keep the alignment consistent for price and stock for all rows if the rows have chevron or not.
                Spacer(Modifier.size(MaterialTheme.dimen.icon133))
            }
        }
    }
}
