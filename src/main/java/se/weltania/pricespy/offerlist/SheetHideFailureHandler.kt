/*
 * Completion-style handler that ignores its throwable argument: it checks the sheet and, only when
 * the sheet is not visible, calls togglePromotionSheet with no arguments.
 */
package se.weltania.pricespy.offerlist

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

import se.weltania.pricespy.core.offers.OfferListViewModel

@OptIn(ExperimentalMaterial3Api::class)
internal class SheetHideFailureHandler(
    private val sheetState: SheetState,
    private val viewModel: OfferListViewModel
) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        if (!sheetState.isVisible) {
            viewModel.togglePromotionSheet()
        }
    }
}
