/*
 * Navigation out of the offer list: each method takes the shop, promotion or offer to open, except
 * showAllPromotions, which opens the whole promotions list.
 */
package se.weltania.pricespy.core.offers

import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.core.promotions.model.Promotion
import se.weltania.pricespy.core.shops.model.Shop

/**
 * Navigation actions that OfferListViewModel delegates to.
 */
interface AppNavigator {
    fun showShopAbout(shop: Shop)
    fun showShopReviews(shop: Shop)
    fun showAllPromotions()
    fun showPromotion(promotion: Promotion)
    fun showOffer(productOffer: ProductOffer)
}
