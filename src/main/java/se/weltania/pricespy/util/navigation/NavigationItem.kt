/*
 * Pairs a bottom-bar icon with a route and builds the app's bar items, showing the alert and
 * favorites entries only when ExperimentManager reports login as enabled.
 */
package se.weltania.pricespy.util.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home as FilledHome
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Person
import androidx.compose.ui.graphics.vector.ImageVector

import se.weltania.pricespy.experiments.ExperimentManager

data class NavigationItem(
    val icon: ImageVector = Icons.Filled.FilledHome,
    val route: String = ""
) {

    /**
     * This reads no instance state, so any NavigationItem can produce the list. The order is Home,
     * then alerts and favorites when login is on, then Profile, which gives four items or two.
     */
    fun bottomNavigationItems(): List<NavigationItem> = buildList {
        add(NavigationItem(icon = Icons.Outlined.Home, route = Screens.Home.route))
        if (ExperimentManager.isLoginEnabled()) {
            add(NavigationItem(icon = Icons.Outlined.Notifications, route = Screens.AlertList.route))
            add(NavigationItem(icon = Icons.Outlined.FavoriteBorder, route = Screens.Favorites.route))
        }
        add(NavigationItem(icon = Icons.Outlined.Person, route = Screens.Profile.route))
    }
}
