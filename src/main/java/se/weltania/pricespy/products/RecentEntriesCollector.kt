/*
 * Turns each list of recent entries into one product lookup and writes the outcome into the view
 * model's shared state. The ids of PRODUCT entries are joined with commas and passed to
 * getProductsWithIds. A success sets productList and a failure records the error, and both clear
 * isLoading.
 */
package se.weltania.pricespy.products

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import se.weltania.pricespy.api.products.ProductsApi
import se.weltania.pricespy.core.start.model.LocalRecentEntry

class RecentEntriesCollector(
    private val scope: CoroutineScope,
    private val api: ProductsApi,
    private val model: ModuleRecentProductsViewModel
) : FlowCollector<List<LocalRecentEntry>> {

    override suspend fun emit(value: List<LocalRecentEntry>) {
        // Example: PRODUCT 5, an entry of another type with id 7, and PRODUCT 9 give "5,9". With
        // no product entries the string is empty and the request is still made.
        val ids = value
            .map { recentEntry ->
                if (recentEntry.type == LocalRecentEntry.EntryType.PRODUCT) {
                    recentEntry.id
                } else {
                    null
                }
            }.mapNotNull { it }
            .joinToString(",")

        // Cancellation is rethrown; any other exception becomes a failed result.
        val result = try {
            Result.success(api.getProductsWithIds(ids))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        result.onSuccess {
            model._productList.update { currentState ->
                currentState.copy(productList = it, isLoading = false)
            }
        }

        result.exceptionOrNull()?.let { throwable ->
            model._productList.update { currentState ->
                currentState.copy(isLoading = false, error = throwable)
            }
        }
    }
}
