/*
 * Writes each emitted add-to-favorite state into the view model's state and leaves its other
 * fields unchanged.
 */
package se.weltania.pricespy.core.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import se.weltania.pricespy.core.favorites.AddToFavoriteState

internal class AddToFavoriteStateCollector(private val viewModel: SearchResultsViewModel) : FlowCollector<AddToFavoriteState> {
    /**
     * update retries this copy if _state changed in the meantime, so the lambda must stay free of
     * side effects.
     */
    override suspend fun emit(value: AddToFavoriteState) = viewModel._state.update { state ->
        state.copy(
            addToFavoriteState = value,
        )
    }
}
