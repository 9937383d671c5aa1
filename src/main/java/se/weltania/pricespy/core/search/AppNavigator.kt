/*
 * Declares the destinations that search can navigate to; implementations supply the actual screen
 * changes. Overloads accept either suggestion models or search result models for the same
 * destination. A brand can be opened on its own, or with a category or product collection
 * suggestion as context. Barcode scanning and voice search are separate entry points that take no
 * arguments.
 */
package se.weltania.pricespy.core.search

import se.weltania.pricespy.core.search.model.BrandSuggestion
import se.weltania.pricespy.core.search.model.CategorySuggestion
import se.weltania.pricespy.core.search.model.ProductCollectionSuggestion
import se.weltania.pricespy.core.search.model.ProductSuggestion
import se.weltania.pricespy.core.search.model.SearchBrand
import se.weltania.pricespy.core.search.model.SearchProduct
import se.weltania.pricespy.core.search.model.SearchProductOffer
import se.weltania.pricespy.core.search.model.SearchStore
import se.weltania.pricespy.core.search.model.StoreSuggestion
import se.weltania.pricespy.core.uimodel.CategoryDisplayable

interface AppNavigator {
    fun startBarcodeScanner()
    fun startVoiceSearch()
    fun showProductCollection(productCollection: ProductCollectionSuggestion)
    fun showCategory(category: CategorySuggestion)
    fun showCategory(category: CategoryDisplayable)
    fun showBrand(brand: BrandSuggestion, category: CategorySuggestion)
    fun showBrand(brand: BrandSuggestion, productCollection: ProductCollectionSuggestion)
    fun showBrand(brand: SearchBrand)
    fun showStore(store: StoreSuggestion)
    fun showStore(store: SearchStore)
    fun showProduct(product: ProductSuggestion)
    fun showProduct(product: SearchProduct)
    fun showOffer(offer: SearchProductOffer)
}
