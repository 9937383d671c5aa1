/*
 * Turns ProductCollectionViewModel.loadMore into a one-argument callback that passes along each
 * AggregationSection it receives, unchanged.
 */
package se.weltania.pricespy.categories.productcollection

import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.core.productcollections.model.AggregationSection

class LoadMoreSectionLambda(
  private val model: ProductCollectionViewModel,
) : Function1<AggregationSection, Unit> {
  override operator fun invoke(p1: AggregationSection) {
    model.loadMore(p1)
  }
}
