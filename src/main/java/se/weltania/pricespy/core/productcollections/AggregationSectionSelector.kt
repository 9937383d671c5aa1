/*
 * Fetches one aggregation section afresh and makes it the selected section on screen. It reuses
 * the model's current query, narrowed to this section's aggregation alone, then flattens the
 * returned filter groups into sections and picks the one whose id matches.
 */
package se.weltania.pricespy.core.productcollections

import kotlinx.coroutines.flow.update
import se.weltania.pricespy.core.productcollections.model.AggregationSection
import se.weltania.pricespy.core.productcollections.model.Query
import se.weltania.pricespy.core.productcollections.repo.ProductCollectionRepo

internal class AggregationSectionSelector(
    private val repo: ProductCollectionRepo,
    private val model: ProductCollectionViewModel,
    private val section: AggregationSection,
) {
    // Reloads the collection with only this section's aggregation and selects the returned section.
    suspend fun select() {
        // collectionId must already be set, because the !! throws before any request if it is
        // null; a failed load updates nothing.
        repo.loadCollectionProducts(
            id = model.collectionId!!,
            query = model.query.copy(
                aggregations = setOf(Query.Aggregation(section.id, 999))
            )
        )
            .onSuccess { collection ->
                collection?.availableFilters
                    ?.asSequence()
                    ?.flatMap(
                        AggregationSectionsExtractor
                    )
                    ?.find { s -> s.id == section.id }?.let { section ->
                        model.screenState.update {
                            it.copy(
                                selectedSection = section
                            )
                        }
                    }
            }
    }
}
