/*
 * Reloads a collection by an explicit id and query, then hands the result to the view model's
 * updateCollection together with the query that was used. Failures clear loading and store the
 * error. Unlike the loader, it takes the id from the constructor instead of reading collectionId
 * from the model.
 */
package se.weltania.pricespy.core.productcollections

import kotlinx.coroutines.flow.update
import se.weltania.pricespy.core.productcollections.model.Query
import se.weltania.pricespy.core.productcollections.repo.ProductCollectionRepo

internal class CollectionProductsReloader(
    private val repo: ProductCollectionRepo,
    private val id: String,
    private val query: Query,
    private val sectionId: String?,
    private val model: ProductCollectionViewModel,
    private val sectionTitle: String?
) {
    suspend fun reload() {
        repo.loadCollectionProducts(
            id = id,
            query = query,
        )
            .onSuccess { collection ->
                model.updateCollection(
                    inputQuery = query,
                    section = sectionId?.let { it ->
                        model.buildSection(it, sectionTitle, collection)
                    },
                    collection = collection
                )
            }.onFailure { error ->
                model.screenState.update {
                    it.copy(isLoading = false, error = error)
                }
            }
    }
}
