/*
 * Function object that forwards each no-argument call to the view model's cancelErrorReport.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.offers.OfferListViewModel

internal class CancelErrorReportRef(private val viewModel: OfferListViewModel) : () -> Unit {
    override fun invoke() = viewModel.cancelErrorReport()
}
