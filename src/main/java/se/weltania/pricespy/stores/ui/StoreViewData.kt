package se.weltania.pricespy.stores.ui

import java.io.Serializable
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.api.model.store.StoreOfTheYearAward

/**
 * View data representing a store.
 */
data class StoreViewData(val store: Store, val awards: List<StoreOfTheYearAward>): Serializable
