/*
 * Builds lazy-list content: a header row sharing the selected-header state, then one row per shop
 * pair. Because it is a LazyListScope extension function object, an instance can serve as a
 * LazyColumn content block.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState

@Suppress("unused")
private class ShopsFiltersLazyContent(
  private val shops: Map<Int, String>,
  private val selectedHeader: MutableState<String>,
  private val ids: List<Int>,
  private val onFirst: (Int) -> Unit,
  private val onSecond: (Int) -> Unit,
) : LazyListScope.() -> Unit {
  override fun invoke(lazyColumn: LazyListScope) {
    with(lazyColumn) {
      item {
        ShopsFilterHeader(selectedHeader = selectedHeader)
      }

      // One row per shop entry of the map.
      val shopsList: List<Pair<Int, String>> = shops.toList()
      // Rows follow the map's iteration order, and an empty map leaves only the header.
      items(shopsList) { shop ->
        ShopsFilterItem(
          shop = shop,
          ids = ids,
          onFirst = onFirst,
          onSecond = onSecond,
        )
      }
    }
  }
}
