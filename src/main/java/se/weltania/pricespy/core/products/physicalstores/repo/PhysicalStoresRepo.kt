package se.weltania.pricespy.core.products.physicalstores.repo

import se.weltania.pricespy.core.products.physicalstores.model.Location
import se.weltania.pricespy.core.products.physicalstores.model.LocationOffer
import se.weltania.pricespy.core.products.physicalstores.model.LocationShop

/**
 * Physical shop locations around a position, nearest first. Each page comes with whether more
 * pages follow.
 */
interface PhysicalStoresRepo {

    data class ProductLocationItem(
        val location: Location,
        val shop: LocationShop,
        val offer: LocationOffer,
    )

    suspend fun loadLocationsForProduct(
        productId: String,
        latitude: Double,
        longitude: Double,
        offset: Int,
        limit: Int,
    ): Result<Pair<List<ProductLocationItem>, Boolean>>

    suspend fun loadLocationsForStore(
        storeId: String,
        latitude: Double,
        longitude: Double,
        offset: Int,
        limit: Int,
    ): Result<Pair<List<ProductLocationItem>, Boolean>>
}
