/*
 * Fetches one product's image list and exposes loading, error and images as a single observable
 * state. Callers collect productImagesScreenState and call getProductImagesList to start a fetch.
 * Each call first updates the state synchronously, then again from a coroutine in viewModelScope
 * once the request ends. The API client is built lazily, on the first fetch.
 */
package se.weltania.pricespy.products.images

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.api.model.product.ProductImagesList
import se.weltania.pricespy.api.products.ProductsApi

class ProductImagesViewModel(private val productId: Int?) : ViewModel() {
    data class ProductImagesScreenState(
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val images: ProductImagesList? = null
    )

    /**
     * Not created until getProductsApi first reads it.
     */
    private val productsApi: Lazy<ProductsApi> = lazy(ProductsApi.Companion::create)
    private val imagesState = MutableStateFlow(ProductImagesScreenState())
    val productImagesScreenState: StateFlow<ProductImagesScreenState> = imagesState.asStateFlow()

    fun getProductsApi(): ProductsApi {
        return productsApi.value
    }

    fun getProductImagesList() {
        if (productId == null) {
            // No request is made, and any images loaded earlier stay in the state.
            imagesState.update { it.copy(isLoading = false, error = Exception("ProductId is null")) }
            return
        }
        // Images are kept, so an earlier list stays visible while reloading.
        imagesState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            val result = try {
                Result.success(getProductsApi().getProductImagesList(productId.toString()))
            } catch (e: CancellationException) {
                // Cancellation must propagate so the coroutine stops normally.
                throw e
            } catch (e: Exception) {
                // Any other exception becomes a failure instead of escaping the launched
                // coroutine.
                Result.failure(e)
            }
            // On failure, images keep their previous value and only the error is set.
            result.onSuccess { list ->
                imagesState.update { it.copy(isLoading = false, error = null, images = list) }
            }.onFailure { cause ->
                imagesState.update { it.copy(isLoading = false, error = cause) }
            }
        }
    }

}
