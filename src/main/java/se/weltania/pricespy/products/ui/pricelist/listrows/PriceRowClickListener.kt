/*
 * Callbacks for tapping a price row or price error row, and closing error rows.
 */
package se.weltania.pricespy.products.ui.pricelist.listrows

import se.weltania.pricespy.api.model.productprice.ProductPrice

interface PriceRowClickListener {
    fun onPriceRowClick(item: ProductPrice)
    fun onPriceErrorRowClick(item: ProductPrice)
    fun onPriceErrorRowClose()
}
