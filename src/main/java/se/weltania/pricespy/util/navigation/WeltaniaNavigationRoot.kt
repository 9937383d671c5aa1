package se.weltania.pricespy.util.navigation

import se.weltania.pricespy.deals.DEALS_FEED
import se.weltania.pricespy.deals.DealsScreen
import se.weltania.pricespy.start.DynamicStartScreen
import se.weltania.pricespy.view.composables.ModuleType
import android.content.Intent
import android.net.Uri
import androidx.core.util.Consumer
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import androidx.navigation.compose.navigation
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import se.weltania.pricespy.favorites.FavoritesScreen
import se.weltania.pricespy.notification_center.NotificationCenterAppNavigator
import se.weltania.pricespy.notification_center.NotificationCenterAppTracking
import se.weltania.pricespy.notification_center.NotificationCenterScreen
import se.weltania.pricespy.profile.ProfileScreen
import se.weltania.pricespy.shop_preferences.ShopPreferencesScreen
import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.start.WeltaniaToolbar
import se.weltania.pricespy.start.rememberCollapsingAppBarNestedScrollConnection
import se.weltania.pricespy.util.ToolbarController
import se.weltania.pricespy.util.rememberToolbarControllerLegacy

/** The link an intent carries: its data, or the uri extra of the app's Navigation. */
private fun Intent.link(): Uri? = data ?: getStringExtra("uri")?.let(Uri::parse)

private fun Uri.isTop100() = scheme == "pj" && pathSegments == listOf("index", "top100")

/** The route of the screen that hands a launching deep link to the app's URI mapper. */
private const val DEEP_LINK_ROUTE = "deep_link"

/**
 * The root of the app's Compose screens: the top bar that each screen sets through its toolbar
 * updater, the bottom bar of [NavigationItem.bottomNavigationItems], and a NavHost over the routes of
 * [Screens]. A deep link in [intent] opens its route when a route takes it (top 100, a list, the
 * profile, a web link); any other `pj://` link goes to the app's mapper ([DeepLinkLoadingScreen]).
 */
@Composable
fun WeltaniaNavigationRoot(intent: Intent, fragmentManager: FragmentManager, activity: RootActivity) {
    val navController = rememberNavController()
    val toolbarController = rememberToolbarControllerLegacy()
    val snackbarHostState = remember { SnackbarHostState() }
    val connection = rememberCollapsingAppBarNestedScrollConnection()
    val items = remember { NavigationItem().bottomNavigationItems() }
    // The intent whose link the root opens: the launching one, then each that brings the root back.
    var linked by remember { mutableStateOf(intent) }

    Scaffold(
        topBar = {
            WeltaniaToolbar(
                state = toolbarController.toolbarState.value,
                onNavigateUp = { navController.navigateUp() },
                connection = connection
            )
        },
        bottomBar = { WeltaniaBottomNavigationBar(navController, items) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = Screens.Home.route,
            modifier = Modifier.padding(padding).nestedScroll(connection),
            enterTransition = { FadeInTransition(this) ?: EnterTransition.None },
            exitTransition = { FadeOutTransition(this) ?: ExitTransition.None },
        ) {
            composable(Screens.Home.route) {
                // The start page has the app's title and the search bar.
                toolbarController.rememberToolbarUpdater(it).LaunchUpdate {
                    ToolbarController.ToolbarState(type = ToolbarController.ToolbarType.TitleWithSearchBar)
                }
                DynamicStartScreen(adCount = 0, moduleType = ModuleType.All, navController = navController)
            }
            composable(Screens.Deals.route) { DealsScreen(koinViewModel(qualifier = DEALS_FEED, parameters = { parametersOf(navController) }), toolbarController.rememberToolbarUpdater(it)) }
            composable(Screens.Favorites.route) {
                FavoritesScreen(
                    toolbarUpdater = toolbarController.rememberToolbarUpdater(it),
                    viewModel = koinViewModel(),
                    openList = { listId -> navController.navigate(Screens.FavoriteListItem.destinationWithArgs(listId)) },
                    startLoginUi = LoginNavigator(activity),
                )
            }
            composable(
                Screens.Top100.route,
                deepLinks = listOf(
                    navDeepLink(Top100DeepLinkPattern::applyTop100Pattern),
                    navDeepLink(HostTop100DeepLinkPattern::applyHostTop100Pattern),
                )
            ) { Top100Route(toolbarController)(this, it) }
            composable(Screens.Profile.route, deepLinks = listOf(navDeepLink(DeepLinkConfigurator))) {
                ProfileScreen(
                    toolbarUpdater = toolbarController.rememberToolbarUpdater(it),
                    viewModel = koinViewModel(),
                    navigateToShopsPreferences = NavigateToShopsPreferencesAction(navController),
                    navigateToNotificationCenter = { navController.navigate(Screens.NotificationCenter.route) },
                )
            }
            composable(Screens.NotificationCenter.route) {
                // The notification centre draws its own top bar.
                toolbarController.rememberToolbarUpdater(it).LaunchUpdate {
                    ToolbarController.ToolbarState(type = ToolbarController.ToolbarType.NoToolbar)
                }
                val context = LocalContext.current
                NotificationCenterScreen(
                    viewModel = koinViewModel { parametersOf(NotificationCenterAppNavigator { context }, NotificationCenterAppTracking) },
                    navigateUp = NavigateUpAction(navController),
                )
            }
            composable(Screens.ShopsPreferences.route) {
                ShopPreferencesScreen(toolbarController.rememberToolbarUpdater(it), koinViewModel())
            }
            composable(Screens.AlertList.route) { AlertsListComposable(toolbarController, fragmentManager, navController)(this, it) }
            composable(
                Screens.AlertEdit.route,
                arguments = listOf(navArgument(NavArg.PRODUCT_ID) { type = NavType.StringType; nullable = true })
            ) { AlertEditComposable(toolbarController, navController, fragmentManager, activity)(this, it) }
            composable(
                Screens.FavoriteListItem.route,
                arguments = listOf(navArgument(NavArg.LIST_ID) { type = NavType.StringType; nullable = true }),
                deepLinks = listOf(
                    navDeepLink(ListDeepLinkPattern::applyListPattern),
                    navDeepLink(ActivityListDeepLinkPattern::applyActivityListPattern),
                )
            ) { FavoriteDetailRoute(intent, toolbarController, navController, activity)(this, it) }
            navigation(
                startDestination = Screens.PriceOptimiser.Result.route,
                route = Screens.PriceOptimiser.route,
                arguments = listOf(navArgument(NavArg.LIST_ID) { type = NavType.StringType; nullable = true })
            ) { PriceOptimiserNavGraphBuilder(snackbarHostState, toolbarController, navController, activity)(this) }
            composable(DEEP_LINK_ROUTE, deepLinks = listOf(navDeepLink(HostDeepLinkConfig::configureDeepLink))) {
                DeepLinkLoadingScreen(linked, activity, navController)(this, it)
            }
        }
        // A pj:// link in the intent's data (all DeepLinkLoadingScreen reads: a uri extra alone, as a push
        // leaves in the root below its page, is not one) that no route takes (a product, a shop, the
        // settings...) is started through the app's URI mapper; pj://activity/index links are the root
        // itself (its tabs and logout), where index/top100 (Navigation.Helper.top100, the web top-100
        // link) is the top 100 route. A link that brings the root back (onNewIntent: a push's link, a
        // link from another app, as the manifest's singleTask delivers them) opens as at launch, where
        // the NavController itself opens the links a route takes.
        LaunchedEffect(linked) {
            val uri = linked.link() ?: return@LaunchedEffect
            // A push brings the top 100 twice (its uri extra, then its link): single on top, one page.
            if (uri.isTop100()) navController.navigate(Screens.Top100.route) { launchSingleTop = true }
            else if (uri == linked.data && uri.scheme == "pj" && uri.pathSegments.firstOrNull() != "index") {
                if (!navController.graph.hasDeepLink(uri)) navController.navigate(DEEP_LINK_ROUTE)
                else if (linked !== intent) navController.navigate(uri)
            }
        }
        DisposableEffect(activity) {
            val listener = Consumer<Intent> { next -> linked = next }
            activity.addOnNewIntentListener(listener)
            onDispose { activity.removeOnNewIntentListener(listener) }
        }
    }
}

/**
 * The bar of top-level destinations; selecting one keeps a single copy of it on the back stack
 * above the start destination and restores its saved state.
 */
@Composable
fun WeltaniaBottomNavigationBar(navController: NavHostController, items: List<NavigationItem>) {
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
    NavigationBar {
        items.forEach { item ->
            NavigationBarItem(
                selected = currentRoute == item.route,
                onClick = {
                    navController.navigate(item.route) {
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = { Icon(item.icon, contentDescription = item.route) },
            )
        }
    }
}
