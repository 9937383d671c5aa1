/*
 * Implements AppNavigator for the offer list by turning each request into a call on the app's
 * Navigation helper or MessageBar. No Context is kept on the object: every method calls
 * contextProvider at the moment it runs. The navigator therefore uses whatever Context the
 * provider returns at that time.
 */
package se.weltania.pricespy.offerlist

import android.content.Context
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.core.offers.AppNavigator
import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.core.promotions.model.Promotion
import se.weltania.pricespy.core.shops.model.Shop
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.MessageBar
import se.weltania.pricespy.view.shopNotFeatured

class OfferListNavigator(
    private val contextProvider: () -> Context,
) : AppNavigator {

    override fun showShopAbout(shop: Shop) {
        val context = contextProvider()
        Navigation.Helper.store(
            context,
            Store().also {
                // Only the id is set on the new Store. toInt() narrows shop.id to the Int type
                // that Store.id takes.
                it.id = shop.id.toInt()
            },
            "destination_about"
        )
    }

    override fun showShopReviews(shop: Shop) {
        val context = contextProvider()
        Navigation.Helper.store(context, shop.id)
    }

    override fun showAllPromotions() {
        val context = contextProvider()
        Navigation.Helper.showPromotions(context)
    }

    override fun showPromotion(promotion: Promotion) {
        val context = contextProvider()
        Navigation.openWebUrl(context, "price", promotion.promotionUrl, null)
    }

    override fun showOffer(productOffer: ProductOffer) {
        val context = contextProvider()
        // Only featured offers open their external URL. A non-featured offer opens nothing and
        // shows the shop-not-featured message bar instead.
        if (productOffer.isFeatured) {
            context.apply {
                Navigation.openWebUrl(context, "price", productOffer.externalUrl, null)
            }
        } else MessageBar.shopNotFeatured(context)
    }
}
