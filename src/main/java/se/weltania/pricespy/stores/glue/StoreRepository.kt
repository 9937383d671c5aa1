/*
 * Declares the suspending lookups a shop screen needs by shop id: extra data, a sortable page of
 * the products the shop prices lowest, the shop itself, its locations and its awards.
 */
package se.weltania.pricespy.stores.glue

import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.api.model.store.LocationList
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.api.model.store.StoreData
import se.weltania.pricespy.api.model.store.StoreOfTheYearAward

/** A shop's page data by shop id; every call reports failure in its [Result]. */
internal interface StoreRepository {
    suspend fun getAdditionalStoreData(storeId: Int): Result<List<StoreData>>

    suspend fun getLowestPricesProducts(
        storeId: Int,
        offset: Int?,
        limit: Int?,
        sort: String?,
        sortDirection: String?,
    ): Result<ProductList>

    suspend fun getStoreInfo(storeId: Int): Result<Store>

    suspend fun getStoreLocations(storeId: Int): Result<LocationList>

    /**
     * Unlike the other calls, this one takes a nullable id, and its list may hold null entries.
     */
    suspend fun getStoreOfTheYearAwards(storeId: Int?): Result<List<StoreOfTheYearAward?>>
}
