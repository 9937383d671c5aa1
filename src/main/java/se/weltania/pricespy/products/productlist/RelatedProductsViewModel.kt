/*
 * Loads the products related to one product and publishes loading, result or error to the screen
 * through a read-only StateFlow. The list display preference is read once from the preferences
 * repository at start and written back, with the state, when the user changes it. Navigation goes
 * to the supplied navigator.
 */
package se.weltania.pricespy.products.productlist

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.core.platform.CoreViewModel
import se.weltania.pricespy.core.preferences.PreferencesRepo
import se.weltania.pricespy.core.preferences.ProductListType
import se.weltania.pricespy.products.repo.ProductRepository

class RelatedProductsViewModel(
    private val productId: String?,
    private val productRepo: ProductRepository,
    private val preferencesRepo: PreferencesRepo,
    var appNavigatorDelegate: AppNavigator
) : CoreViewModel(), AppNavigator by appNavigatorDelegate {

    data class RelatedProductsScreenState(
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val products: List<Product> = listOf(),
        val currentListTypePreference: ProductListType
    )

    private val mutableScreenState = MutableStateFlow(
        RelatedProductsScreenState(
            currentListTypePreference = preferencesRepo.productsDisplayPreference
        )
    )
    val screenState = mutableScreenState.asStateFlow()

    init {
        loadRelatedProduct()
    }

    /**
     * Does nothing when productId is null, so the state stays not loading with an empty list. It
     * can be called again to retry.
     */
    fun loadRelatedProduct() {
        productId?.let {
            fetchRelatedProducts(it)
        }
    }

    private fun fetchRelatedProducts(productId: String) {
        // Sets loading before the coroutine starts. Earlier products and error stay in the state
        // until the result arrives.
        mutableScreenState.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch {
            productRepo.getRelatedProducts(productId).onSuccess {
                // A null response or null items gives an empty list, and any earlier error is
                // cleared.
                mutableScreenState.update { screenState ->
                    screenState.copy(isLoading = false, error = null, products = it?.items?.toList() ?: emptyList())
                }
            }.onFailure { throwable ->
                mutableScreenState.update { screenState ->
                    screenState.copy(
                        isLoading = false,
                        error = throwable,
                        products = emptyList()
                    )
                }

            }
        }
    }

    /**
     * Calls the current appNavigatorDelegate. Members not overridden use the instance passed to
     * the constructor, even if the property is reassigned later.
     */
    override fun showProduct(product: Product) {
        appNavigatorDelegate.showProduct(product)
    }

    override fun addToCompareBubble(product: Product?) {
        appNavigatorDelegate.addToCompareBubble(product)
    }

    fun updateListTypePreference(preference: ProductListType) {
        // Saves the preference first so it outlives this view model, then updates the state.
        preferencesRepo.productsDisplayPreference = preference
        mutableScreenState.update { screenState -> screenState.copy(currentListTypePreference = preference) }
    }
}
