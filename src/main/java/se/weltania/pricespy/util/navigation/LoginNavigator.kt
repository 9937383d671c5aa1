/*
 * A no-argument callback that starts the login UI from RootActivity through
 * Navigation.Helper.startLoginUi.
 */
package se.weltania.pricespy.util.navigation

import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.util.Navigation

class LoginNavigator(
  private val activity: RootActivity,
) : () -> Unit {
  override operator fun invoke() {
    Navigation.Helper.startLoginUi(activity)
  }
}
