/*
 * Lets a single AggregationSectionItem be checked against the screen state as a plain function
 * returning ToggleableState. Each call delegates to getSectionItemToggleState. The class keeps the
 * State holder itself, not a copied value, so the lookup happens when the function is called.
 */
package se.weltania.pricespy.categories.productcollection

import androidx.compose.runtime.State
import androidx.compose.ui.state.ToggleableState
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.core.productcollections.model.AggregationSectionItem

class ItemToggleStateFunctionRef(
  private val state: State<ProductCollectionViewModel.ProductCollectionScreenState>,
) : Function1<AggregationSectionItem, ToggleableState> {
  override operator fun invoke(p1: AggregationSectionItem): ToggleableState =
    getSectionItemToggleState(state, p1)
}
