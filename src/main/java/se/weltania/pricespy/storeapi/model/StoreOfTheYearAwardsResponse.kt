/*
 * Pairs response metadata with a list of awards, both defaulting to empty values.
 */
package se.weltania.pricespy.storeapi.model

import java.io.Serializable
import se.weltania.pricespy.api.model.Meta

data class StoreOfTheYearAwardsResponse(
    val meta: Meta = Meta(),
    val items: List<StoreOfTheYearAward> = emptyList(),
) : Serializable
