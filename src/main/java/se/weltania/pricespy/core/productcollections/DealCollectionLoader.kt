/*
 * Loads a deal for a query through the deals page repo and puts it into the screen state. Success
 * clears loading and error and combines the result with the shown collection through merge;
 * failure clears loading, stores the error and keeps the shown collection. No collection id is
 * needed.
 */
package se.weltania.pricespy.core.productcollections

import kotlinx.coroutines.flow.update
import se.weltania.pricespy.core.dealspage.repo.DealsPageRepo
import se.weltania.pricespy.core.productcollections.model.Query

internal class DealCollectionLoader(
    private val repo: DealsPageRepo,
    private val query: Query,
    private val model: ProductCollectionViewModel
) {
    suspend fun load() {
        repo.loadDeal(query = query)
            .onSuccess { collection ->
                model.screenState.update {
                    it.copy(
                        isLoading = false,
                        error = null,
                        productCollection = merge(it.productCollection, collection)
                    )
                }
            }.onFailure { error ->
                model.screenState.update {
                    it.copy(isLoading = false, error = error)
                }
            }
    }
}
