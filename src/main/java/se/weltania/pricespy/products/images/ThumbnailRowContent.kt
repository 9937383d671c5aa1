/*
 * Fills a lazy row with one thumbnail per size140 URL and links it to the image pager. The
 * thumbnail whose index equals the pager's current page is drawn fully opaque, and the others at
 * half alpha. Tapping a thumbnail launches a pager animation to that index in the given scope.
 * Thumbnail size depends on screen orientation. The same placeholder drawable covers loading, a
 * null model and a failed load.
 */
package se.weltania.pricespy.products.images

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.weltania.pricespy.R

internal class ThumbnailRowContent(
    private val screenState: State<ProductImagesViewModel.ProductImagesScreenState>,
    private val configuration: Configuration,
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        // If the images list or the size140 array is missing, the row is empty instead of failing.
        val thumbnails = screenState.imagesScreenState().images?.items?.size140 ?: emptyArray()
        
        // The row index is used directly as a pager page, so the size140 and size800 arrays must
        // share the same order for a tap to open the matching image.
        lazyRow.itemsIndexed(thumbnails) { index, url ->
            AsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier
                    .size(
                        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            70.dp
                        } else {
                            140.dp
                        }
                    )
                    .alpha(if (index == pagerState.currentPage) 1f else 0.5f)
                    .clickable(
                        onClick = {
                            scope.launch {
                                // This runs in a launched coroutine because animateScrollToPage
                                // suspends and onClick is not a suspend function.
                                pagerState.animateScrollToPage(index)
                            }
                        }
                    ),
                placeholder = painterResource(id = R.drawable.placeholder_product),
                fallback = painterResource(id = R.drawable.placeholder_product),
                error = painterResource(id = R.drawable.placeholder_product)
            )
        }
    }
}
