/*
 * Hosts the alerts flow as a navigation graph with two destinations, an alert list and an alert
 * edit screen, under one collapsing toolbar. The list hands a clicked alert to the edit screen
 * through a shared mutable state that is written before navigating. The edit screen's view model
 * is then built from that state and the product. Each destination gets its own toolbar updater
 * from one shared controller. The edit screen reports its result upward, telling the caller
 * whether it was reached from the list or opened directly.
 */
package se.weltania.pricespy.alerts

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.login.LoginType
import se.weltania.pricespy.start.WeltaniaToolbar
import se.weltania.pricespy.start.rememberCollapsingAppBarNestedScrollConnection
import se.weltania.pricespy.util.rememberToolbarControllerLegacy

@Composable
internal fun AlertsCoordinatorScreen(
    alertsListViewModel: AlertsListViewModel,
    alertsState: Alerts? = null,
    productState: Product? = null,
    onAlertSettingsClick: () -> Unit,
    onProductClick: (product: se.weltania.pricespy.core.products.model.Product) -> Unit,
    onLoginPromoClick: (loginType: LoginType) -> Unit,
    onAlertEditResult: (AlertEditResult, userInteraction: Boolean) -> Unit,
    productOffer: ProductOffer? = null,
    onShopPreferencesClick: () -> Unit,
    onBackClick: () -> Unit = {},
) {
    val navController = rememberNavController()

    // Keyed on the incoming arguments, so a new alertsState or productState from the caller resets
    // these holders, while a list click overwrites alerts locally before navigating to the edit
    // route.
    val alerts = remember(alertsState) { mutableStateOf(alertsState) }
    val product = remember(productState) { mutableStateOf(productState) }

    val toolbarController = rememberToolbarControllerLegacy()

    // The same connection is given to the toolbar and attached to the content surface below, so
    // scrolling the content collapses the app bar.
    val toolbarScrollBehavior = rememberCollapsingAppBarNestedScrollConnection()

    Scaffold(
        topBar = {
            WeltaniaToolbar(
                state = toolbarController.toolbarState.value,
                navigationClick = onBackClick,
                scrollListener = toolbarScrollBehavior
            )
        },
    ) { contentPadding ->
        Surface(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .nestedScroll(toolbarScrollBehavior)
        ) {
            NavHost(
                navController = navController,
                // Open the edit screen directly when an alert or a product was passed in
                startDestination = if (alertsState == null && productState == null) {
                    "ALERT_LIST"
                } else {
                    "ALERT_EDIT"
                }
            ) {
                composable("ALERT_LIST") { navBackStackEntry ->
                    val navToolbarUpdater = toolbarController.rememberToolbarUpdater(navBackStackEntry)

                    AlertsListScreen(
                        viewModel = alertsListViewModel,
                        onAlertSettingsClick = onAlertSettingsClick,
                        onAlertListItemClick = { clickedAlerts ->
                            alerts.value = clickedAlerts
                            navController.navigate("ALERT_EDIT") {
                                // Keeps a repeated click from pushing a second edit entry on top
                                // of one that is already showing.
                                launchSingleTop = true
                            }
                        },
                        toolbarUpdater = navToolbarUpdater
                    )
                }

                // The edit view model receives alerts.value and product.value as Koin parameters,
                // so alerts must already hold the chosen item when this route opens, as the list
                // click arranges.
                composable("ALERT_EDIT") { navBackStackEntry ->
                    val alertEditViewModel = koinViewModel<AlertEditViewModel>(
                        parameters = { parametersOf(alerts.value, product.value) }
                    )
                    val navToolbarUpdater = toolbarController.rememberToolbarUpdater(navBackStackEntry)

                    AlertEditScreen(
                        viewModel = alertEditViewModel,
                        onProductClick = onProductClick,
                        onLoginPromoClick = onLoginPromoClick,
                        onDismissWithResult = { result ->
                            if (result == null) {
                                // A null result means there is nothing to report, so the whole
                                // screen is left through the back callback rather than returning
                                // to the list.
                                onBackClick()
                            } else {
                                // popBackStack returns false when there is no list entry below to
                                // go back to, which happens when the edit screen was the start
                                // destination; in that case the flag passed on is true, otherwise
                                // false.
                                val userManuallyEntered = !navController.popBackStack()
                                onAlertEditResult(result, userManuallyEntered)
                            }
                        },
                        onDismiss = onBackClick,
                        offer = productOffer,
                        onShopPreferencesClick = onShopPreferencesClick,
                        toolbarUpdater = navToolbarUpdater
                    )
                }
            }
        }
    }
}
