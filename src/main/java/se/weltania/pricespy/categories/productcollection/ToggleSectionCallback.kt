/*
 * Adapts ProductCollectionViewModel.toggleFilter to a three-argument callback of section, item and
 * Boolean.
 */
package se.weltania.pricespy.categories.productcollection

import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.core.productcollections.model.AggregationSection
import se.weltania.pricespy.core.productcollections.model.AggregationSectionItem

class ToggleSectionCallback(
  private val model: ProductCollectionViewModel,
) : Function3<AggregationSection, AggregationSectionItem, Boolean, Unit> {
  override operator fun invoke(
    section: AggregationSection,
    item: AggregationSectionItem,
    state: Boolean,
  ) {
    // The arguments go through positionally and unchanged; the Boolean named state here fills
    // toggleFilter's third parameter.
    model.toggleFilter(section, item, state)
  }
}
