/*
 * Wraps a nav host controller in a no-argument callable that pushes the shops preferences route
 * each time it is invoked.
 */
package se.weltania.pricespy.util.navigation

import androidx.navigation.NavHostController

class NavigateToShopsPreferencesAction(private val navHostController: NavHostController) : () -> Unit {
    private fun navigateToShopsPreferences() {
        navHostController.navigate(route = Screens.ShopsPreferences.route)
    }

    override fun invoke() {
        navigateToShopsPreferences()
    }
}
