/*
 * Applies a map from product id to favorite list ids to the products in the view model's current
 * search result, so their list membership stays in step with the emitted map.
 */
package se.weltania.pricespy.core.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import se.weltania.pricespy.core.search.model.SearchProduct

class FavoriteListIdsCollector(private val viewModel: SearchResultsViewModel) : FlowCollector<Map<String, Set<String>>> {
    override suspend fun emit(value: Map<String, Set<String>>) {
        // A null presentedResult stays null. Nodes that are not SearchProduct pass through
        // unchanged. Products missing from the map keep their listIds. A mapped empty set clears
        // them, because an empty list is not null. Example: {"p1" -> {"a","b"}} sets p1 to [a, b]
        // and leaves p2 as it was.
        viewModel._state.update { state ->
            state.copy(
                presentedResult = state.presentedResult?.copy(
                    resources = state.presentedResult?.resources?.copy(
                        products = state.presentedResult?.resources?.products?.copy(
                            nodes = state.presentedResult?.resources?.products?.nodes?.map { entity ->
                                (entity as? SearchProduct)?.let { product ->
                                    product.copy(listIds = value[product.id]?.toList() ?: product.listIds)
                                } ?: entity
                            } ?: emptyList()
                        )
                    )
                ),
            )
        }
    }
}
