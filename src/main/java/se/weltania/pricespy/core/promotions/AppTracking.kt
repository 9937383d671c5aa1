/*
 * Tracking hooks for promotion click-outs and for quick returns that count as bounces.
 */
package se.weltania.pricespy.core.promotions

import se.weltania.pricespy.core.promotions.model.Promotion

interface AppTracking {
    fun promotionClickout(promotion: Promotion)
    fun promotionClickoutBounced(clickOutUrl: String?, storeName: String?)
}
