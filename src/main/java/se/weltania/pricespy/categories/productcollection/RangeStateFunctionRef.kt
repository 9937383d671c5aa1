/*
 * Has the same body as RangeSectionStateFunctionRef: each AggregationRange is passed with the held
 * State to getRangeSectionState. It returns that AppliedRange, or null when none applies.
 */
package se.weltania.pricespy.categories.productcollection

import androidx.compose.runtime.State
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.core.productcollections.model.AggregationRange

class RangeStateFunctionRef(
  private val state: State<ProductCollectionViewModel.ProductCollectionScreenState>,
) : Function1<AggregationRange, AggregationRange.AppliedRange?> {
  override operator fun invoke(p1: AggregationRange): AggregationRange.AppliedRange? =
    getRangeSectionState(state, p1)
}
