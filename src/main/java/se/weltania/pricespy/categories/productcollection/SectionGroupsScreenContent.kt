/*
 * Draws the SectionGroups composable for the filter screen. It reads the available filters, the
 * selection count, the property search query and the deals mode from the screen state and the view
 * model. It connects user actions back to the view model and the navigation controller. Toggle and
 * range lookups go through function objects that read the State holder when called.
 */
package se.weltania.pricespy.categories.productcollection

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import se.weltania.pricespy.categories.productcollection.composables.SectionGroups
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel

class SectionGroupsScreenContent(
  private val connection: NestedScrollConnection,
  private val model: ProductCollectionViewModel,
  private val state: State<ProductCollectionViewModel.ProductCollectionScreenState>,
  private val controller: NavHostController,
) {
  @Composable
  operator fun invoke(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
  ) {
    SectionGroups(
      nestedScrollInterop = connection,
      sectionGroups = screenState(state).productCollection?.availableFilters ?: emptyList(),
      sectionSelectionCount = screenState(state).sectionSelectionCount,
      dealsMode = model.isDeals(),
      query = screenState(state).query.propertySearchQuery,
      toggleState = remember(state) {
        ItemToggleStateFunctionRef(state)
      },
      rangeState = remember(state) {
        RangeSectionStateFunctionRef(state)
      },
      onToggleFilter = ToggleSectionItemLambda(model),
      onLoadMore = LoadMoreSectionLambda(model),
      onShowGroupDetail = OpenGroupDetailLambda(model, controller),
      onShowSectionDetail = OpenSectionDetailLambda(model, controller),
    )
  }
}
