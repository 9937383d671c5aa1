/*
 * Previews the bottom navigation bar with a fresh nav controller and four icon-only items. Each
 * item keeps its default route, unlike the routed list from bottomNavigationItems.
 */
package se.weltania.pricespy.util.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.rememberNavController

@Composable
@Preview
fun BottomNavigationBarPreview() {
     WeltaniaBottomNavigationBar(
         rememberNavController(),
         listOf(
             NavigationItem(icon = Icons.Outlined.Home),
             NavigationItem(icon = Icons.Outlined.Notifications),
             NavigationItem(icon = Icons.Outlined.FavoriteBorder),
             NavigationItem(icon = Icons.Outlined.Person),
         )
     )


}
