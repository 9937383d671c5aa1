/*
 * Forwards today's offer to the callback on click, but only when that offer is featured.
 */
package se.weltania.pricespy.products

import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.core.products.PriceHistoryViewModel

class FeaturedTodayOfferClick(
    private val state: PriceHistoryViewModel.PriceHistoryScreenState,
    private val onClick: (ProductOffer?) -> Unit,
) {
    operator fun invoke() {
        // The == true check treats a null priceHistory, todayOffer or isFeatured as not featured.
        if (state.priceHistory?.todayOffer?.isFeatured == true) {
            onClick(state.priceHistory?.todayOffer)
        }
    }
}
