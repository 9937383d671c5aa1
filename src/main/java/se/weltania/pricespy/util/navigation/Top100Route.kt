/*
 * Renders the top-100 screen for a back-stack entry and ignores the animation scope. Its view
 * model comes from Koin with LeafCategoryParams, so the category is fixed rather than read from
 * the entry, and the toolbar updater is tied to that entry.
 */
package se.weltania.pricespy.util.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import org.koin.androidx.compose.koinViewModel

import se.weltania.pricespy.categories.leaf.LeafCategoryViewModel
import se.weltania.pricespy.categories.leaf.Top100Screen
import se.weltania.pricespy.util.ToolbarController

class Top100Route(
  private val controller: ToolbarController,
) {
  @Composable
  operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    Top100Screen(
      viewModel = koinViewModel<LeafCategoryViewModel>(parameters = LeafCategoryParams::invoke),
      toolbarUpdater = controller.rememberToolbarUpdater(entry)
    )
  }
}
