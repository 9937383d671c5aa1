/*
 * No-argument callback that calls navigateUp on the controller and discards whether it succeeded.
 */
package se.weltania.pricespy.util.navigation

import androidx.navigation.NavHostController

class NavigateUpAction(
  private val navController: NavHostController,
) : () -> Unit {
  override operator fun invoke() {
    navController.navigateUp()
  }
}
