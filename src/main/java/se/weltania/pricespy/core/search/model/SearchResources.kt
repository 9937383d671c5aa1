/*
 * Groups optional search results by kind: products, brands, categories and stores.
 */
package se.weltania.pricespy.core.search.model

data class SearchResources(
        val products: ProductsResource? = null,
        val brands: BrandsResource? = null,
        val categories: CategoriesResource? = null,
        val stores: StoresResource? = null
)
