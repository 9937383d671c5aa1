package se.weltania.pricespy.map

import androidx.compose.foundation.pager.PagerState

internal class NearLastPageCheck(
    private val currentPage: Int,
    private val state: PagerState,
    private val onNearEnd: () -> Unit
) {

    /** Calls [onNearEnd] once [currentPage] reaches one of the last two pages. */
    fun check() {
        // With 10 pages, pages 8 and 9 trigger. Each further check calls onNearEnd again.
        if (currentPage >= state.pageCount - 2) {
            onNearEnd()
        }
    }
}
