/*
 * Forwards an AggregationSectionItem to ProductCollectionViewModel.toggleFilter without a section.
 */
package se.weltania.pricespy.categories.productcollection

import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.core.productcollections.model.AggregationSectionItem

class ToggleFilterItemLambda(
  private val model: ProductCollectionViewModel,
) : Function1<AggregationSectionItem, Unit> {
  override operator fun invoke(p1: AggregationSectionItem) {
    // The flag is always false, whatever the item currently shows.
    model.toggleFilter(item = p1, selected = false)
  }
}
