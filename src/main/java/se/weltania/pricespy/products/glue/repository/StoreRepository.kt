/*
 * Declares what data can be fetched for one store: extra store data, store details and Store of
 * the Year awards.
 */
package se.weltania.pricespy.products.glue.repository

import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.storeapi.model.StoreData
import se.weltania.pricespy.api.model.store.StoreOfTheYearAward

/**
 * Store lookups by id. Every call suspends.
 */
interface StoreRepository {
    suspend fun getAdditionalStoreData(storeId: Int): List<StoreData>
    suspend fun getStoreInfo(storeId: Int): Store
    /**
     * Unlike the other two lookups, the store id may be null here.
     */
    suspend fun getStoreOfTheYearAwards(storeId: Int?): List<StoreOfTheYearAward>
}
