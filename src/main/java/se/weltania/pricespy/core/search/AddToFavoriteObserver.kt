/*
 * Copies each state emitted by the use case's add-to-favorite flow into the search results view
 * model's state; observe suspends while that collection runs.
 */
package se.weltania.pricespy.core.search

import se.weltania.pricespy.core.favorites.AddToFavoriteUseCase

class AddToFavoriteObserver(
    private val addToFavoriteUseCase: AddToFavoriteUseCase,
    private val viewModel: SearchResultsViewModel,
) {
    suspend fun observe() {
        addToFavoriteUseCase.addToFavoriteStateFlow.collect(AddToFavoriteStateCollector(viewModel))
    }
}
