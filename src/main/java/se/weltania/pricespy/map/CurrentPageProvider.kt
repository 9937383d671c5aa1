package se.weltania.pricespy.map

import androidx.compose.foundation.pager.PagerState

/** Provides the pager's current page. */
internal class CurrentPageProvider(
    private val state: PagerState
) : () -> Int {
    /**
     * The pager is read on every call, so the value follows the current page.
     */
    override fun invoke(): Int = state.currentPage
}
