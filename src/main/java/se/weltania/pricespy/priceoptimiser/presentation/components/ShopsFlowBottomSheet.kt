/*
 * Renders a horizontal strip of product images framed by back and forward arrow buttons, and keeps
 * the strip scrolled so the relevant item is fully visible. ShopsFlowBottomSheet holds the LazyRow
 * state and scrolls it in two places: when scrollToIndex changes, and when an image is tapped.
 * Both use getOffsetToReveal to pick between jumping to an off-screen item and nudging a partly
 * clipped one. SelectableProductImage draws one tile, with a border when selected and a spinner
 * while that item is still loading.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import kotlinx.coroutines.launch

import se.weltania.pricespy.R
import se.weltania.pricespy.priceoptimiser.domain.Product
import se.weltania.pricespy.view.composables.MaterialIconButton
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.dimen

@Composable
fun ShopsFlowBottomSheet(
    selectedIndex: Int,
    scrollToIndex: Int,
    loaded: Boolean,
    products: List<Product>,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onProductIndexClick: (index: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Recomputed only when a different products list instance is passed in. It is read only to
    // enable the forward button.
    val totalProducts = remember(products) { products.size }
    val state = rememberLazyListState()

    // Reruns each time scrollToIndex changes. A null offset means the item is not laid out, so the
    // row jumps to it. A non-zero offset means the item is clipped, so the row scrolls just enough
    // to show it whole. Zero means it is already fully visible, so nothing moves.
    LaunchedEffect (scrollToIndex) {
        val offset = state.layoutInfo.getOffsetToReveal(scrollToIndex)
        when {
            offset == null -> state.animateScrollToItem(scrollToIndex)
            offset != 0f -> state.animateScrollBy(offset)
        }
    }

    // This scope is tied to the composition. The tap handler needs it because onClick is not a
    // suspend function, while the scroll animations are.
    var coroutineScope = rememberCoroutineScope()

    Column(
        modifier = modifier
            .padding(horizontal = MaterialTheme.dimen.spacing050)
            .padding(bottom = MaterialTheme.dimen.spacing100),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Disabled on the first item, so onPrevious is never offered at index 0.
            MaterialIconButton(
                onClick = onPrevious,
                enabled = selectedIndex > 0
            ) {
                CompactIcon(imageVector = Icons.AutoMirrored.Default.ArrowBack, contentDescription = null)
            }
            LazyRow(
                modifier = Modifier.weight(1f),
                state = state,
                horizontalArrangement = Arrangement.Center
            ) {
                // Keying by product id lets items keep their identity when the list changes. It
                // also requires the ids to be unique within products.
                itemsIndexed(
                    products,
                    key = { _, item -> item.id }
                ) { index, product ->
                    val imageModifier = Modifier
                        .padding(horizontal = MaterialTheme.dimen.spacing025)
                        .size(MaterialTheme.dimen.productImageGridItemCompact)
                    SelectableProductImage(
                        product,
                        imageModifier,
                        onClick = {
                            val offset = state.layoutInfo.getOffsetToReveal(index)
                            if (offset != 0f) {
                                // A scroll is launched only for a hidden or clipped item.
                                // onProductIndexClick below runs on every tap, whether or not a
                                // scroll starts.
                                coroutineScope.launch {
                                    when {
                                        offset == null -> state.animateScrollToItem(index)
                                        else -> state.animateScrollBy(offset)
                                    }
                                }
                            }
                            onProductIndexClick(index)
                        },
                        selected = index == selectedIndex,
                        showProgress = index == selectedIndex && !loaded
                    )
                }
            }
            // For example, with 5 products the button is disabled at index 4. With an empty list,
            // 0 < -1 is false, so it stays disabled.
            MaterialIconButton(
                onClick = onNext,
                enabled = selectedIndex < totalProducts - 1
            ) {
                CompactIcon(imageVector = Icons.AutoMirrored.Default.ArrowForward, contentDescription = null)
            }
        }
    }
}

@Composable
fun SelectableProductImage(
    product: Product,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    selected: Boolean = false,
    showProgress: Boolean = false,
) {
    val shape = MaterialTheme.shapes.medium
    Box(modifier = modifier
        .clip(shape)
        .then(
            when {
                // The border reuses the clip shape so the outline follows the same rounded
                // corners.
                selected -> Modifier.border(width = 2.dp, color = MaterialTheme.colorScheme.primary, shape = shape)
                else -> Modifier
        })
        .clickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        // One drawable covers three cases: while loading, on a failed load, and when the model is
        // null.
        AsyncImage(
            model = product.imageUrl,
            contentDescription = product.name,
            modifier = Modifier.aspectRatio(1f),
            placeholder = painterResource(id = R.drawable.placeholder_product),
            error = painterResource(id = R.drawable.placeholder_product),
            fallback = painterResource(id = R.drawable.placeholder_product)
        )
        when {
            showProgress -> {
                // The spinner sits over the image's bottom-start corner and shows only for the
                // selected item before it has loaded.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(MaterialTheme.dimen.icon100)
                        .padding(MaterialTheme.dimen.spacing025)
                        .align(Alignment.BottomStart),
                    strokeWidth = 2.dp,
                )
            }
        }
    }
}

@Preview
@Composable
fun ShopsFlowBottomSheet_Preview() {
    // The preview renders only the theme, with no content inside it.
    PjTheme {

    }
}

/**
 * Returns the pixel distance to scroll so the item at index is fully inside the viewport. It
 * returns null when that item is not among the visible items, so its position is unknown.
 */
private fun LazyListLayoutInfo.getOffsetToReveal(index: Int): Float? {
    val itemInfo = visibleItemsInfo.firstOrNull { it.index == index }

    return if (itemInfo != null) {
        // For example, take a viewport from 0 to 300. An item at offset 250 with size 100 gives
        // 250+100-300 = 50, which scrolls forward 50. An item at offset -40 gives -40-0 = -40,
        // which scrolls back 40. An item at offset 100 gives 0.
        val startOffset = when {
            // Does not fully fit before current start
            itemInfo.offset < viewportStartOffset -> itemInfo.offset - viewportStartOffset
            // Does not fully fit after current end
            itemInfo.offset + itemInfo.size > viewportEndOffset -> itemInfo.offset + itemInfo.size - viewportEndOffset
            // Fully within current bounds
            else -> 0
        }
        startOffset.toFloat()
    } else {
        // Item is not displayed
        null
    }
}
