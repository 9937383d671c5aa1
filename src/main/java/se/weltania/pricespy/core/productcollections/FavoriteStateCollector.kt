/*
 * Flow collector that copies each emitted favorite state into the screen state, replacing
 * favoriteState and leaving every other field unchanged.
 */
package se.weltania.pricespy.core.productcollections

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import se.weltania.pricespy.core.favorites.AddToFavoriteState

internal class FavoriteStateCollector(
    private val model: ProductCollectionViewModel,
) : FlowCollector<AddToFavoriteState> {
    override suspend fun emit(value: AddToFavoriteState) {
        model.screenState.update {
            it.copy(favoriteState = value)
        }
    }
}
