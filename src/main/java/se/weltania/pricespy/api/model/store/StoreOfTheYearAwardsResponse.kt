/*
 * Pairs response Meta with award items; both default, so a bare construction gives an empty
 * response.
 */
package se.weltania.pricespy.api.model.store

import java.io.Serializable
import se.weltania.pricespy.api.model.Meta

data class StoreOfTheYearAwardsResponse(
    val meta: Meta = Meta(),
    val items: List<StoreOfTheYearAward> = emptyList()
) : Serializable
