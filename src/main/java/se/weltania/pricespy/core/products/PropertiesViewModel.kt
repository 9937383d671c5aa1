/*
 * Loads a product's properties through a repository and exposes the outcome as observable screen
 * state. Each loadProperties call launches a coroutine in the view model's scope, sets Loading,
 * then sets Ready with the data or logs the failure and sets Error.
 */
package se.weltania.pricespy.core.products

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.products.model.ProductProperties
import se.weltania.pricespy.core.products.repo.ProductPropertiesRepo

class PropertiesViewModel(
    private val properties: ProductPropertiesRepo = ProductPropertiesRepo.create(),
) : ViewModel() {

    /**
     * Starts as Loading, so observers see a loading state before any load is requested.
     */
    private val mutableScreenState: MutableStateFlow<ScreenState> = MutableStateFlow(ScreenState.Loading)
    val screenState: StateFlow<ScreenState> = mutableScreenState

    fun loadProperties(productId: String) {
        viewModelScope.launch {
            // Resetting to Loading means a reload after Ready or Error shows progress again.
            mutableScreenState.value = ScreenState.Loading

            properties.loadProductProperties(productId)
                .onSuccess { properties ->
                    mutableScreenState.value = ScreenState.Ready(productProperties = properties)
                }
                .onFailure {
                    // The repository's exception is kept as the cause, so the logged error carries
                    // its stack trace.
                    Analytics.logError(Exception("Failed to get product properties data", it))
                    mutableScreenState.value = ScreenState.Error
                }
        }
    }

    sealed interface ScreenState {
        data object Loading : ScreenState
        data class Ready(
            val productId: String? = null,
            val productProperties: ProductProperties? = null,
        ) : ScreenState
        data object Error : ScreenState
    }
}
