/*
 * Holds a list of ProductPrice entries as one immutable view-data value.
 */
package se.weltania.pricespy.products.ui.viewdata

import se.weltania.pricespy.api.model.productprice.ProductPrice

data class StoreViewData(
    val productPriceList: List<ProductPrice>
)
