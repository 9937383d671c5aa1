/*
 * Flow collector that applies a map from product id to list ids onto the products of the shown
 * collection, turning each matching set into a list.
 */
package se.weltania.pricespy.core.productcollections

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ProductListIdsCollector(private val model: ProductCollectionViewModel) : FlowCollector<Map<String, Set<String>>> {
    // Products missing from the map keep their current list ids.
    override suspend fun emit(value: Map<String, Set<String>>) {
        model.screenState.update {
            it.copy(
                productCollection = it.productCollection?.copy(
                    products = it.productCollection.products.map { product ->
                        product.copy(
                            listIds = value[product.id]?.toList() ?: product.listIds
                        )
                    }
                )
            )
        }
    }
}
