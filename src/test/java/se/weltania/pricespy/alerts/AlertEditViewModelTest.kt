/*
 * Tests AlertEditViewModel against a locally started backend, reached through DefaultAlertsRepo,
 * with the user repo of AlertsBackend deciding whether the editor counts as logged in. Each test
 * builds an editor for a product id passed through SavedStateHandle. It waits on the main looper
 * until the screen state is Ready, enters a price with percentageValue and saves through
 * CreateAlertAction, the way the save button does. It then reads isCreateSuccess, error or the
 * alert reloaded into a fresh editor. Tests that save call server.logIn first, since the token it
 * stores is what requests carry and what isLoggedIn reports.
 */
package se.weltania.pricespy.alerts

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.alerts.AlertEditViewModel.AlertEditScreenState.Ready
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.alerts.model.CreateInput
import se.weltania.pricespy.core.alerts.model.LoadAlertQuery
import se.weltania.pricespy.core.alerts.repo.AlertsRepo
import se.weltania.pricespy.core.alerts.repo.DefaultAlertsRepo
import se.weltania.pricespy.core.products.repo.ProductRepo
import se.weltania.pricespy.testing.awaitMain

/** The alert editor of a product (route alert_edit?PRODUCT_ID=...), saving through the save button's action. */
@RunWith(RobolectricTestRunner::class)
class AlertEditViewModelTest {
    /**
     * JUnit 4 builds a new test-class instance for each test method, so each test starts its own
     * backend and repo, and stop() shuts that backend down after the test.
     */
    private val server = AlertsBackend()
    /**
     * The repo shares server.user with every editor built here, so all of them see the token that
     * logIn sets.
     */
    private val alertsRepo = DefaultAlertsRepo(server.user)

    @After
    fun stop() = server.stop()

    /**
     * Builds an editor as navigation to the alert editor would, with the product id under the
     * PRODUCT_ID key; products come from the app's real product repo.
     */
    private fun editor(productId: String) = AlertEditViewModel(
        savedStateHandle = SavedStateHandle(mapOf("PRODUCT_ID" to productId)),
        alertsRepo = alertsRepo,
        productRepo = ProductRepo.create(),
        userRepo = server.user,
    )

    /**
     * Waits until the state is Ready and passes until, then returns the state read after the wait.
     * By default it waits for the price graph to finish loading.
     */
    private fun AlertEditViewModel.ready(until: (Ready) -> Boolean = { !it.isGraphLoading }): Ready {
        // For any state other than Ready, as? gives null, ?.let gives null and == true is false,
        // so awaitMain keeps polling.
        awaitMain { (alertEditScreenState.value as? Ready)?.let(until) == true }
        return alertEditScreenState.value as Ready
    }

    /**
     * Builds the action from the state value at the moment of the call and invokes it at once with
     * the trailing (); the empty lambda is its callback.
     */
    private fun AlertEditViewModel.save() = CreateAlertAction(alertEditScreenState.value, this) {}()

    @Test
    fun anAlertSavedForAProductOpensWithItsTargetPriceNextTime() {
        server.logIn()
        val vm = editor("1001")
        assertEquals("Nordfon X1 128GB", vm.ready().product?.name)
        // The price is entered as text; the reopened editor later reports it as 5990.0 excluding
        // shipping, so the value is taken as an absolute price.
        vm.percentageValue("5990")
        vm.save()
        // isCreateSuccess stays null until the save finishes, so the wait is for non-null and the
        // check is for true.
        assertTrue(vm.ready { it.isCreateSuccess != null }.isCreateSuccess == true)

        // A new editor for the same product reads the alert back from the backend; the wait is for
        // alert because it may arrive after the product.
        val again = editor("1001").ready { it.alert != null }
        assertEquals(5990.0, again.alert?.maxPrice?.exclShipping)
        assertEquals(5990.0, again.percentageConverted)
    }

    @Test
    fun aRefusedTargetPriceEndsTheSaveWithItsError() {
        server.logIn()
        val vm = editor("1001").also { it.ready() }
        // Zero is refused when the save runs, not when it is typed, so the save must still be
        // attempted.
        vm.percentageValue("0")
        vm.save()
        val state = vm.ready { it.isCreateSuccess != null }
        assertEquals(false, state.isCreateSuccess)
        // endsWith lets a prefix stand before the refusal text; orEmpty turns a missing error into
        // a failed assertion instead of a null dereference.
        assertTrue(state.error?.message.orEmpty().endsWith("The target price must be above zero"))
    }

    @Test
    fun signedOutTheEditorAsksForALogInInsteadOfSaving() {
        // The save button shows the login sheet when the state is not logged in.
        assertFalse(editor("1001").ready().isLoggedIn)
    }

    @Test
    fun anAlertDeletedOnAnotherDeviceStillOpensAnEditableForm() {
        server.logIn()
        // This device saved an alert on the product and remembers it; another device deletes it.
        runBlocking { alertsRepo.createAlert(CreateInput("1001", true, false, Alerts.ProductPriceAlertShopSettings.ALL, null, null, null, 5990.0, null, null)).getOrThrow() }
        // A second DefaultAlertsRepo deletes it, so alertsRepo is never told the alert is gone.
        runBlocking { DefaultAlertsRepo(server.user).deleteAlert("1001").getOrThrow() }

        // Set once the editor has queried the alert list, which proves it looked the alert up
        // instead of trusting what it remembered.
        var looked = false
        val vm = AlertEditViewModel(
            savedStateHandle = SavedStateHandle(mapOf("PRODUCT_ID" to "1001")),
            alertsRepo = object : AlertsRepo by alertsRepo {
                // Delegation with by forwards every other AlertsRepo method to alertsRepo
                // unchanged; only loadAllAlerts is wrapped to flag the lookup.
                override suspend fun loadAllAlerts(query: LoadAlertQuery) = alertsRepo.loadAllAlerts(query).also { looked = true }
            },
            productRepo = ProductRepo.create(),
            userRepo = server.user,
        )
        // Without this wait, ready() could return before the lookup and the null alert below would
        // pass without the lookup having happened.
        awaitMain { looked }
        assertEquals(null, vm.ready().alert)
        vm.percentageValue("4990")
        // The form still converts a newly typed price, so the missing alert leaves it editable.
        assertEquals(4990.0, vm.ready().percentageConverted)
    }

    @Test
    fun aDefaultAlertIsHandedOnOnlyOnceItIsSaved() {
        server.logIn()
        // ready() first, so the product has loaded before the default alert is created.
        val vm = editor("1001").also { it.ready() }
        var handedOn = false
        var savedWhenHandedOn: Boolean? = null
        // The callback reads isCreateSuccess when it is called; true there means the save had
        // finished before the alert was handed on.
        vm.createDefaultAlert {
            handedOn = true
            savedWhenHandedOn = (vm.alertEditScreenState.value as Ready).isCreateSuccess
        }
        // The callback runs asynchronously, so the test waits for it before checking what it
        // recorded.
        awaitMain { handedOn }
        assertEquals(true, savedWhenHandedOn)
    }
}
