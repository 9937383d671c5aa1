/*
 * Analytics hooks for product screens; ProductViewModel delegates them and calls them after
 * loading and after tab changes.
 */
package se.weltania.pricespy.core.products

import se.weltania.pricespy.core.products.model.Product

interface AppTracking {
    fun addScreenData(product: Product?)
    fun priceHistoryScreenView()
    fun productLoaded(product: Product?)
    fun productScreenView(title: String, uri: String)
    fun productsViewSelected(productSemanticId: String?, isBackground: Boolean)
}
