/*
 * No-argument function object that always calls the view model's toggleFilterSheet with true.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.offers.OfferListViewModel

internal class FilterSheetOpenAction(private val viewModel: OfferListViewModel) : () -> Unit {
    override fun invoke() = viewModel.toggleFilterSheet(true)
}
