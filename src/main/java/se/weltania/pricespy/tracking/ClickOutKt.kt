/*
 * Flags used to build click-out types. An offer with no shop, or a shop outside the primary
 * market, counts as international; used or demo condition counts as junk.
 */
package se.weltania.pricespy.tracking

import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.core.shops.model.Shop

val ProductOffer.isInternational: Boolean
    get() = shop?.marketType != Shop.MarketType.PRIMARY

val ProductOffer.isJunkType: Boolean
    get() = condition == ProductOffer.Condition.USED || condition == ProductOffer.Condition.DEMO
