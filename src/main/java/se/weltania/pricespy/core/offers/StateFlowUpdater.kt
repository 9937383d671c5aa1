/*
 * Collects screen states from a flow and stores each one in the view model's mutable state. It
 * replaces every field except filter visibility, which it takes from the state already held.
 */
package se.weltania.pricespy.core.offers

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class StateFlowUpdater(
    private val model: OfferListViewModel
) : FlowCollector<OfferListViewModel.OfferListScreenState> {

    override suspend fun emit(value: OfferListViewModel.OfferListScreenState) {
        updateState(value)
    }

    /**
     * update reruns the lambda if another writer changes the state in between, so the visibility
     * it keeps is the most recent value.
     */
    private fun updateState(newState: OfferListViewModel.OfferListScreenState) {
        // Takes the new state but keeps the current filter visibility
        model.mutableScreenState.update { currentState ->
            newState.copy(isFilterVisible = currentState.isFilterVisible)
        }
    }
}
