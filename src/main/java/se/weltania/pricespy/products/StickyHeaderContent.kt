/*
 * Renders the product list inside a top-aligned, start-aligned column as lazy list item content.
 * It forwards the held header data and callbacks unchanged, except for item clicks. Each click
 * launches an animated scroll to the first item in the held scope, then calls the optional click
 * callback. The same list state is both passed to the list and used for that scroll.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.preferences.ProductListType

class StickyHeaderContent(
    private val index: Int?,
    private val count: Int,
    private val onListTypeChange: (ProductListType) -> Unit,
    private val listType: ProductListType,
    private val labels: Map<String, CharSequence>?,
    private val title: String?,
    private val onRetry: () -> Unit,
    private val onFilterChange: (String) -> Unit,
    private val showFilters: Boolean,
    private val subtitle: String?,
    private val footer: String?,
    private val listState: LazyListState,
    private val scope: CoroutineScope,
    private val onItemClick: ((String) -> Unit)?
) {
    @Composable
    fun LazyItemScope.Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Every argument passes straight through except onItemClick, which is wrapped.
            ProductsList(
                index = index,
                count = count,
                onListTypeChange = onListTypeChange,
                listType = listType,
                labels = labels,
                title = title,
                onItemClick = {
                    // Scroll back to the top before forwarding the selection
                    scope.launch {
                        // Because launch returns at once, the click callback below runs while this
                        // scroll is still animating. A null callback still triggers the scroll.
                        listState.animateScrollToItem(0)
                    }
                    onItemClick?.invoke(it)
                },
                onRetry = onRetry,
                onFilterChange = onFilterChange,
                showFilters = showFilters,
                subtitle = subtitle,
                footer = footer,
                listState = listState
            )
        }
    }
}
