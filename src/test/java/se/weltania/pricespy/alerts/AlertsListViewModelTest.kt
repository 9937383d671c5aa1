/*
 * Tests AlertsListViewModel against a locally started backend, reached through DefaultAlertsRepo
 * and the user of AlertsBackend. A test logs in, calls loadAlertList, changeSorting or
 * deleteAlert, and reads the product names of the Ready state once isLoading is false. The
 * logged-in account starts with a single alert, as the first assertion expects; a second alert is
 * added straight through the repo. Signed out, loadAlertList gives an empty Ready state with no
 * wait. With the GraphQL client pointed at an unknown path, the list ends in the Error state.
 */
package se.weltania.pricespy.alerts

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.alerts.AlertsListViewModel.AlertsListScreenState
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.alerts.model.CreateInput
import se.weltania.pricespy.core.alerts.model.SortingQuery
import se.weltania.pricespy.core.alerts.repo.DefaultAlertsRepo
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.user.DefaultPreferencesRepo

/** The alert list (route alert_list), its sorting and deleting. */
@RunWith(RobolectricTestRunner::class)
class AlertsListViewModelTest {
    private val server = AlertsBackend()
    private val alertsRepo = DefaultAlertsRepo(server.user)
    /**
     * Built with the test instance, before any test calls logIn; each test starts loading itself
     * with loadAlertList.
     */
    private val vm = AlertsListViewModel(alertsRepo, server.user, DefaultPreferencesRepo { ApplicationProvider.getApplicationContext() })

    @After
    fun stop() = server.stop()

    /**
     * Returns the product names in the order the list shows them, once a Ready state has stopped
     * loading.
     */
    private fun shown(): List<String> {
        awaitMain { (vm.screenState.value as? AlertsListScreenState.Ready)?.isLoading == false }
        return (vm.screenState.value as AlertsListScreenState.Ready).alerts.map { it.product.name }
    }

    @Test
    fun theListShowsTheUsersAlertsSortedAsPickedAndDropsADeletedOne() {
        server.logIn()
        vm.loadAlertList()
        assertEquals(listOf("Sonora WH-500 Wireless"), shown())

        // Created through the repo, not through the view model; it appears only because
        // changeSorting reloads from the backend, as the next assertion expects.
        runBlocking { alertsRepo.createAlert(CreateInput("1013", true, false, Alerts.ProductPriceAlertShopSettings.ALL, null, null, null, 4000.0, null, null)).getOrThrow() }
        vm.changeSorting(SortingQuery.Field.PRODUCT_NAME)
        // Sorting by product name puts the names in ascending order.
        assertEquals(listOf("Kaffeo Espresso One", "Sonora WH-500 Wireless"), shown())

        // The alert is deleted by the id of its product, the same id that was passed to
        // CreateInput.
        vm.deleteAlert("1006")
        // shown() can return before the deletion lands, so the wait is for the shorter list.
        awaitMain { shown().size == 1 }
        assertEquals(listOf("Kaffeo Espresso One"), shown())
    }

    @Test
    fun signedOutTheListIsEmptyAndAsksForALogIn() {
        vm.loadAlertList()
        // No wait is needed: signed out, the state is Ready as soon as loadAlertList returns.
        val state = vm.screenState.value as AlertsListScreenState.Ready
        assertTrue(state.alerts.isEmpty())
        assertFalse(state.isLoggedIn)
    }

    @Test
    fun aFailedRequestShowsTheErrorState() {
        server.logIn()
        // Replaces the global client setup from AlertsBackend's init for the rest of this test, so
        // every request goes to a path the backend does not serve.
        GqlClient.configure({ server.backend.url + "/no-such-endpoint" }) {}
        vm.loadAlertList()
        awaitMain { vm.screenState.value is AlertsListScreenState.Error }
    }
}
