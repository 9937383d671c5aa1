/*
 * Loads a collection's products for a given query and folds the result into the view model's
 * screen state. Success clears loading and error and combines the new collection with the shown
 * one through merge; failure clears loading and stores the error.
 */
package se.weltania.pricespy.core.productcollections

import kotlinx.coroutines.flow.update
import se.weltania.pricespy.core.productcollections.model.Query
import se.weltania.pricespy.core.productcollections.repo.ProductCollectionRepo

internal class CollectionProductsLoader(
    private val repo: ProductCollectionRepo,
    private val model: ProductCollectionViewModel,
    private val query: Query,
) {
    suspend fun load() {
        // collectionId must be set before load is called, or the !! throws before any request is
        // made.
        repo.loadCollectionProducts(id = model.collectionId!!, query = query)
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
                    // The current productCollection is kept, so products already shown stay
                    // visible next to the error.
                    it.copy(isLoading = false, error = error)
                }
            }
    }
}
