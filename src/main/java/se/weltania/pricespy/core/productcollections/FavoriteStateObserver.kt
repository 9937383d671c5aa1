/*
 * Collects the use case's favorite state flow into the screen state; observe stays suspended until
 * that flow completes.
 */
package se.weltania.pricespy.core.productcollections

import se.weltania.pricespy.core.favorites.AddToFavoriteUseCase

internal class FavoriteStateObserver(
    private val useCase: AddToFavoriteUseCase,
    private val model: ProductCollectionViewModel,
) {
    suspend fun observe() {
        useCase.addToFavoriteStateFlow
            .collect(
                FavoriteStateCollector(model)
            )
    }
}
