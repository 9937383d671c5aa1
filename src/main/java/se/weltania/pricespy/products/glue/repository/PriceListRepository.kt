package se.weltania.pricespy.products.glue.repository

import se.weltania.pricespy.api.model.productprice.BrandInfo
import se.weltania.pricespy.api.model.productprice.ProductPrice
import se.weltania.pricespy.api.model.settings.Modules
import se.weltania.pricespy.products.data.model.Variant
import se.weltania.pricespy.products.ui.pricelist.adapter.PriceFilter
import se.weltania.pricespy.api.model.store.StoreData

/**
 * Fetches suspend and may return null, so callers must handle null as well as an empty list.
 */
interface PriceListRepository {
    suspend fun getStoresDataList(storeIds: List<Int>): List<StoreData>?
    suspend fun getVariants(productId: Int?, priceFilter: PriceFilter?): List<Variant>?
    suspend fun getProductPriceList(filters: String?, productId: Int?): List<ProductPrice>?
    suspend fun getBrandInfo(brandId: String?): List<BrandInfo>?
    fun getAboutStoresInfoPlacement(): Modules.Info.Placement?
    /**
     * These settings checks are synchronous and do not suspend, unlike the fetches above.
     */
    fun hasCampaigns(): Boolean
    fun isAboutStoresInfoPlacementVisible(): Boolean
    fun isAboutStoresMoreInfoPlacementVisible(): Boolean
}
