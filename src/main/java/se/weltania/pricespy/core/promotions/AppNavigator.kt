/*
 * Called by PromotionsViewModel to show a promotion after its click-out is tracked.
 */
package se.weltania.pricespy.core.promotions

import se.weltania.pricespy.core.promotions.model.Promotion

interface AppNavigator {
    fun showPromotion(promotion: Promotion)
}
