package se.weltania.pricespy.products.data.model

import se.weltania.pricespy.api.model.productprice.BrandInfoList
import se.weltania.pricespy.api.model.productprice.ProductPriceList

/**
 * Bundles a product's price list with delivery method names keyed by integer id, plus brand info
 * that may be absent.
 */
data class ProductPriceListResponse(
    val productPriceList: ProductPriceList,
    val deliveryMethods: Map<Int, String?>,
    val brandInfoList: BrandInfoList?
)
