/*
 * Builds one offer-list screen state from the latest inputs and filter. Grouping and the cheapest
 * show-all offer come from the view model, and the label given at construction picks the selected
 * item.
 */
package se.weltania.pricespy.core.offers

import se.weltania.pricespy.core.offers.model.Filter

internal class OfferStateMapper(
    private val model: OfferListViewModel,
    private val label: String?,
) : suspend (OfferListViewModel.OfferListInputs, Filter) -> OfferListViewModel.OfferListScreenState {

    override suspend fun invoke(
        inputs: OfferListViewModel.OfferListInputs,
        filter: Filter
    ): OfferListViewModel.OfferListScreenState {
        // selectedItem is null when the label is null or no main offer has that promotion id, and
        // the first match wins. isFilterVisible is not set here, because StateFlowUpdater keeps
        // the current value.
        return OfferListViewModel.OfferListScreenState(
            isLoading = inputs.isLoading,
            errorMessage = inputs.error,
            offerList = model.groupOffers(inputs.offers, filter),
            selectedItem = label?.let { id -> inputs.offers.firstOrNull { it.mainOffer.promotion?.id == id } },
            alternativeSelectedItem = model.getCheapestShowAll()?.mainOffer,
            selectedFilter = filter,
            additionalFilters = inputs.additionalFilters,
            deliveryMethods = inputs.deliveryMethods,
            isLabelShown = inputs.isLabelShown,
            carriers = inputs.carriers,
        )
    }
}
