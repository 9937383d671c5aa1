package se.weltania.pricespy.util.navigation

import android.content.Intent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.composables.LoadingScreen

/**
 * Deep link loading screen that handles deep link navigation.
 *
 * This composable displays a loading screen and handles navigation
 * when a deep link is opened.
 */
class DeepLinkLoadingScreen(
    private val intent: Intent,
    private val activity: RootActivity,
    private val controller: NavHostController
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, it: NavBackStackEntry) {
        LoadingScreen()
        // Keyed on Unit, so navigation runs once while this entry stays composed, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            // An intent without data leaves the loading screen showing, with no navigation.
            val deepLinkUri = intent.data ?: return@LaunchedEffect
            Navigation.start(activity, deepLinkUri)
            // Popping up to the graph id inclusively clears the whole back stack, so Back cannot
            // return to this loading screen.
            controller.navigate(Screens.Home.route) {
                popUpTo(controller.graph.id) { inclusive = true }
            }
        }
    }
}
