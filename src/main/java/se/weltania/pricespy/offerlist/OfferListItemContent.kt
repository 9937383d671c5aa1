/*
 * Renders one lazy-list row per index by looking up the item in offers and choosing a row by its
 * runtime type: an offer, an ad view or a group of non-featured offers, while any other type
 * renders nothing. Callbacks that need the row index are wrapped in small adapter objects. Each
 * adapter's method reference is remembered per callback and index, so the same reference survives
 * recomposition while neither changes.
 */
package se.weltania.pricespy.offerlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.core.offers.OfferListViewModel
import se.weltania.pricespy.core.offers.model.NotFeaturedOffersGroup
import se.weltania.pricespy.core.offers.model.Offer
import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.core.shops.model.Shop

fun interface OfferListItemContent {
    @Composable
    fun LazyItemScope.invoke(index: Int)
}

/**
 * offers is read by index when the item composes, so an index outside offers throws
 * IndexOutOfBoundsException.
 */
fun OfferListItemContent(
    offers: List<Any>,
    screenState: OfferListViewModel.OfferListScreenState,
    errorReportState: OfferListViewModel.OfferErrorReportState,
    onOfferProductSelected: (Offer, ProductOffer, Int) -> Unit,
    onOfferAction: (Offer, ProductOffer) -> Unit,
    onExpandClick: () -> Unit,
    onShopIndexClick: (Shop, Int) -> Unit,
    onShopIndexSelect: (Shop, Int) -> Unit,
    onOfferInfo: (Offer) -> Unit,
    onPromotionClick: (Offer) -> Unit,
    onOfferIndexClick: (Offer, Int) -> Unit,
    adDisplayHelper: AdDisplayHelper,
): OfferListItemContent = OfferListItemContent { index ->
    when (val item = offers[index]) {
        is Offer -> {
            val filter = screenState.filter
            // A row is marked as a suggestion only while isSuggestion is set and only if its offer
            // equals the offer in the error report; with isSuggestion false, no row is marked.
            val isSuggestion = errorReportState.isSuggestion && errorReportState.offer == item
            OfferRow(
                offer = item,
                filter = filter,
                isSuggestion = isSuggestion,
                onOfferProductSelected = remember(onOfferProductSelected, index) {
                    // remember is keyed on the callback and the index, so a new adapter is built
                    // only when either changes; an item moving from index 3 to 4 gets a fresh
                    // adapter that reports 4.
                    OfferAndProductClickAdapter(
                        onOfferProductSelected,
                        index,
                    )::onOfferProductSelected
                },
                onOfferAction = onOfferAction,
                onExpandClick = onExpandClick,
                onShopIndexClick = remember(onShopIndexClick, index) {
                    ShopIndexClickAdapter(onShopIndexClick, index)::onShopClicked
                },
                onShopIndexSelect = remember(onShopIndexSelect, index) {
                    ShopIndexSelectAdapter(
                        onShopIndexSelect,
                        index,
                    )::onShopSelected
                },
                onOfferInfo = onOfferInfo,
                onPromotionClick = onPromotionClick,
                onOfferIndexClick = remember(onOfferIndexClick, index) {
                    OfferIndexClickAdapter(onOfferIndexClick, index)::onOfferClicked
                },
            )
        }

        is AdDisplayHelper.AdViewConfig -> {
            AdDisplayHelper.AdViewContainer(
                adDisplayHelper = adDisplayHelper,
                adView = item,
            )
        }

        is NotFeaturedOffersGroup -> {
            NotFeaturedOfferListRow(
                offer = item,
                onPromotionClick = onPromotionClick,
            )
        }

        else -> Unit
    }
}
