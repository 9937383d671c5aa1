/*
 * Opens a promotion's URL through Navigation.openWebUrl. The provider is called on each use, so
 * the Context comes from whichever activity was set last.
 */
package se.weltania.pricespy.promotions

import android.content.Context
import se.weltania.pricespy.core.promotions.AppNavigator
import se.weltania.pricespy.core.promotions.model.Promotion
import se.weltania.pricespy.util.Navigation

class PromotionsNavigator(
    private val contextProvider: () -> Context
) : AppNavigator {
    override fun showPromotion(promotion: Promotion) {
        Navigation.openWebUrl(contextProvider(), "price", promotion.promotionUrl, null)
    }
}
