/*
 * Tracking contract for product views: screen views, price history, screen data, view selection
 * with a non-interactive flag, and product loads.
 */
package se.weltania.pricespy.products

import se.weltania.pricespy.core.products.model.Product

interface AppTracking {
    fun productScreenView(title: String, uri: String)
    fun priceHistoryScreenView()
    fun addScreenData(product: Product?)
    fun productsViewSelected(label: String?, nonInteractive: Boolean)
    fun productLoaded(product: Product?)
}
