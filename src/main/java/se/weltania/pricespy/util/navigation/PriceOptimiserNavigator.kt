/*
 * No-argument callback bound to one list id at construction, opening the price-optimiser
 * destination for that id.
 */
package se.weltania.pricespy.util.navigation

import androidx.navigation.NavHostController

class PriceOptimiserNavigator(
  private val navController: NavHostController,
  private val listId: String,
) : () -> Unit {
  override operator fun invoke() {
    navController.navigate(Screens.PriceOptimiser.destinationWithArgs(listId))
  }
}
