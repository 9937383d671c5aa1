package se.weltania.pricespy.products.ui.store

import java.io.Serializable
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.storeapi.model.StoreOfTheYearAward

/**
 * View data representing a store.
 */
data class StoreViewData(val store: Store, val awards: List<StoreOfTheYearAward>): Serializable
