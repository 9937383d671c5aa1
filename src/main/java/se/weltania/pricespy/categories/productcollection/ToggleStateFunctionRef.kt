/*
 * Has the same body as ItemToggleStateFunctionRef: each AggregationSectionItem goes to
 * getSectionItemToggleState along with the held State holder. The lookup therefore happens when
 * the function is called.
 */
package se.weltania.pricespy.categories.productcollection

import androidx.compose.runtime.State
import androidx.compose.ui.state.ToggleableState
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.core.productcollections.model.AggregationSectionItem

class ToggleStateFunctionRef(
  private val state: State<ProductCollectionViewModel.ProductCollectionScreenState>,
) : Function1<AggregationSectionItem, ToggleableState> {
  override operator fun invoke(p1: AggregationSectionItem): ToggleableState =
    getSectionItemToggleState(state, p1)
}
