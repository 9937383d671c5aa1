/*
 * Exposes the applied range of an AggregationRange as a function that reads from the held screen
 * State. The result is null whenever getRangeSectionState finds no applied range.
 */
package se.weltania.pricespy.categories.productcollection

import androidx.compose.runtime.State
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.core.productcollections.model.AggregationRange

class RangeSectionStateFunctionRef(
  private val state: State<ProductCollectionViewModel.ProductCollectionScreenState>,
) : Function1<AggregationRange, AggregationRange.AppliedRange?> {
  override operator fun invoke(p1: AggregationRange): AggregationRange.AppliedRange? =
    getRangeSectionState(state, p1)
}
