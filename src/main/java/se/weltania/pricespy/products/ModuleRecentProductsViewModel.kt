/*
 * Holds the loading, error and product-list state for recent products and exposes it as a
 * read-only StateFlow. loadRecentProducts sets the state to loading, then passes each list emitted
 * by the repo's entries to a RecentEntriesCollector, which writes results back into the shared
 * mutable flow.
 */
package se.weltania.pricespy.products

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.api.products.ProductsApi
import se.weltania.pricespy.core.start.repo.RecentsRepo

class ModuleRecentProductsViewModel(
    private val repo: RecentsRepo? = null
) : ViewModel() {

    data class ProductListState(
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val productList: ProductList? = null
    )

    /**
     * Internal so that RecentEntriesCollector can update it directly.
     */
    internal val _productList = MutableStateFlow(ProductListState())
    val productListState = _productList.asStateFlow()

    fun loadRecentProducts() {
        viewModelScope.launch {
            _productList.update { it.copy(isLoading = true, error = null) }
            // Each call starts another collection that runs until the flow ends or viewModelScope
            // is cancelled; with a null repo, isLoading stays true.
            repo?.entries?.collect(
                RecentEntriesCollector(
                    this,
                    ProductsApi.create(),
                    this@ModuleRecentProductsViewModel
                )
            )
        }
    }
}
