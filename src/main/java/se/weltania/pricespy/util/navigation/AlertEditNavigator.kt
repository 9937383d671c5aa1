/*
 * Wraps the nav controller as a String callback that opens the alert-edit destination for a
 * product id.
 */
package se.weltania.pricespy.util.navigation

import androidx.navigation.NavHostController

class AlertEditNavigator(
  private val navController: NavHostController,
) : (String) -> Unit {
  override operator fun invoke(productId: String) {
    navController.navigate(Screens.AlertEdit.destinationWithArgs(productId))
  }
}
