/*
 * Wraps a pager state as a no-argument function that returns its current page index.
 */
package se.weltania.pricespy.products.images

import androidx.compose.foundation.pager.PagerState

private class CurrentPageProvider(private val pagerState: PagerState) : Function0<Int> {
    override fun invoke(): Int {
        return pagerState.currentPage
    }
}
