package se.weltania.pricespy.products.data.repository

import com.apollographql.apollo.coroutines.await
import se.weltania.pricespy.api.defaultPjApolloClient
import se.weltania.pricespy.api.graphql.ProductVariantsQuery
import se.weltania.pricespy.api.graphql.StoresDeliveryQuery
import se.weltania.pricespy.api.model.productprice.BrandInfo
import se.weltania.pricespy.api.model.productprice.ProductPrice
import se.weltania.pricespy.api.model.settings.Modules
import se.weltania.pricespy.products.data.api.PriceListApi
import se.weltania.pricespy.products.data.model.Variant
import se.weltania.pricespy.products.data.model.asVariantProduct
import se.weltania.pricespy.products.glue.repository.PriceListRepository
import se.weltania.pricespy.products.glue.wrappers.AppApiWrapper
import se.weltania.pricespy.products.ui.pricelist.adapter.PriceFilter
import se.weltania.pricespy.storeapi.model.StoreData
import se.weltania.pricespy.storeapi.model.asStoreData

/**
 * Prices and brand info from the REST API, shop delivery data and variants from GraphQL, settings
 * from the app wrapper.
 */
class PriceListRepositoryImpl(
    private val priceListApi: PriceListApi,
    private val appApiWrapper: AppApiWrapper,
) : PriceListRepository {

    override suspend fun getProductPriceList(filters: String?, productId: Int?): List<ProductPrice>? =
        priceListApi.getPriceList(productId, filters, "${PriceListApi.Field.BASE},${PriceListApi.Field.SHOP_OFFER_ID}").items?.toList()

    /** No brand gives null without a request. */
    override suspend fun getBrandInfo(brandId: String?): List<BrandInfo>? =
        brandId?.let { priceListApi.getBrandInfoList(it).items?.toList() }

    /** No shops, or a failed request, gives an empty list. */
    override suspend fun getStoresDataList(storeIds: List<Int>): List<StoreData>? {
        if (storeIds.isEmpty()) return emptyList()
        return try {
            defaultPjApolloClient.query(StoresDeliveryQuery(storeIds.distinct())).await().data?.stores?.map { it.asStoreData } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** Every variant of every variant group of the product; null when it has none or they can't be fetched (an unknown product). */
    override suspend fun getVariants(productId: Int?, priceFilter: PriceFilter?): List<Variant>? {
        if (productId == null) return null
        return try {
            defaultPjApolloClient.query(ProductVariantsQuery(productId)).await().data?.product?.asVariantProduct
                ?.variantGroups
                ?.flatMap { group -> group.variants.orEmpty().filterNotNull() }
                ?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }
    }

    override fun getAboutStoresInfoPlacement(): Modules.Info.Placement? = appApiWrapper.getAboutStoresInfoPlacement()

    override fun hasCampaigns(): Boolean = appApiWrapper.hasCampaigns()

    override fun isAboutStoresInfoPlacementVisible(): Boolean = appApiWrapper.isAboutStoresInfoPlacementVisible()

    override fun isAboutStoresMoreInfoPlacementVisible(): Boolean = appApiWrapper.isAboutStoresMoreInfoPlacementVisible()
}
