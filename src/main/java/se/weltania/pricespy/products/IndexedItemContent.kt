/*
 * Renders one lazy-list row by checking the type of the element at the given index. Ad configs go
 * to the ad helper, and the transparency marker gets its own content. A nested list becomes a
 * fixed grid row, and any other element becomes one product item. Elements become displayables
 * through toProduct, and the list and grid renderer callbacks are wrapped together with the
 * element and index for later calls.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.asProduct
import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.view.composables.ProductListItem
import se.weltania.pricespy.view.composables.ProductsFixedGridRow

internal class IndexedItemContent(
    private val items: List<Any?>,
    private val adDisplayHelper: AdDisplayHelper,
    private val sectionItems: List<Any?>,
    private val toProduct: (Any) -> ProductDisplayable,
    private val columnCountState: MutableIntState,
    private val listRenderer: (item: Any, index: Int) -> Unit,
    private val gridRenderer: (item: Any, index: Int) -> Unit,
    private val onProductClick: (Product) -> Unit,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // Indexing throws if index is out of range. The branches are checked in order, so an ad
        // config or marker is never drawn as a product.
        when (val item = items[index]) {
            is AdDisplayHelper.AdViewConfig -> adDisplayHelper.AdViewContainer(item)

            is DealsTransparencyItem -> DealsTransparencyContent()

            is List<*> -> {
                // Null entries in the nested list are dropped before mapping, so the grid shows
                // only non-null products. The renderer wrappers still receive the raw list, nulls
                // included.
                ProductsFixedGridRow(
                    products = item.filterNotNull().map { p -> toProduct(p) },
                    columnCount = readColumnCount(columnCountState),
                    listItemRenderer = ListItemRenderer(
                        items = item,
                        render = listRenderer,
                        count = index,
                    ),
                    gridItemRenderer = GridItemRenderer(
                        items = item,
                        render = gridRenderer,
                        count = index,
                    ),
                    productItemRenderer = ProductItemRenderer(
                        items = item,
                        onProduct = onProductClick,
                        toDisplayable = toProduct,
                    ),
                )
            }

            else -> {
                if (item != null) {
                    ProductListItem(
                        item = item.let { p -> toProduct(p) },
                        listItemRenderer = DeferredItemCallback(
                            listItemRenderer = listRenderer,
                            item = item,
                            itemIndex = index,
                        ),
                        gridItemRenderer = DeferredItemCallbackAlt(
                            gridItemRenderer = gridRenderer,
                            item = item,
                            itemIndex = index,
                        ),
                        onClick = { item.let(toProduct).asProduct().let<Product, Unit>(onProductClick) },
                    )
                }
                // The bound comes from sectionItems, not items, so only indices below that list's
                // last index get a divider. The check also runs for a null element, which draws
                // nothing else.
                if (index < sectionItems.lastIndex) {
                    Divider()
                }
            }
        }
    }
}
