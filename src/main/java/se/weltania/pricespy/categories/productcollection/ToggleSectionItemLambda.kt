/*
 * Adapts ProductCollectionViewModel.toggleFilter to a three-argument callback. It is the one
 * SectionGroupsScreenContent passes as onToggleFilter.
 */
package se.weltania.pricespy.categories.productcollection

import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.core.productcollections.model.AggregationSection
import se.weltania.pricespy.core.productcollections.model.AggregationSectionItem

class ToggleSectionItemLambda(
  private val model: ProductCollectionViewModel,
) : Function3<AggregationSection, AggregationSectionItem, Boolean, Unit> {
  override operator fun invoke(
    section: AggregationSection,
    item: AggregationSectionItem,
    selected: Boolean,
  ) {
    // Section, item and selection flag are forwarded positionally and unchanged, with no other
    // check.
    model.toggleFilter(section, item, selected)
  }
}
