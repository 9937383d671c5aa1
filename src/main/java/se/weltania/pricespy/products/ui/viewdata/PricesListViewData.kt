/*
 * Bundles product prices with their brand, store and variant data for a prices list view.
 */
package se.weltania.pricespy.products.ui.viewdata

import se.weltania.pricespy.api.model.productprice.BrandInfo
import se.weltania.pricespy.api.model.productprice.ProductPrice
import se.weltania.pricespy.products.data.model.Variant
import se.weltania.pricespy.storeapi.model.StoreData

data class PricesListViewData(
    val productPriceList: List<ProductPrice>,
    val brandInfoList: List<BrandInfo>?,
    val storesDataList: List<StoreData>?,
    val variantsList: List<Variant>?
)
