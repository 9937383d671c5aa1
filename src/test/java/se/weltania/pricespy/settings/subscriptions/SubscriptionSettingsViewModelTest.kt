/*
 * Tests SubscriptionSettingsViewModel against AlertsBackend: that server's URL and http client
 * back a Retrofit SubscriptionSettingsApi. The device side is the stored app settings from
 * UserAppSettingsRepo.create. The view model exposes subscriptionsList and a screenState whose
 * isLoading flag clears when a request ends. Loads and updates finish asynchronously, so each
 * check polls in awaitMain. A second test shows AlertSubscriptionSettingsDialog inside
 * AlertsActivity through TestBackend and the test user instead. A third points the API at an
 * address that nothing answers.
 */
package se.weltania.pricespy.settings.subscriptions

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.materialswitch.MaterialSwitch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import se.weltania.pricespy.R
import se.weltania.pricespy.alerts.AlertSubscriptionSettingsDialog
import se.weltania.pricespy.alerts.AlertsActivity
import se.weltania.pricespy.alerts.AlertsBackend
import se.weltania.pricespy.api.subscriptions.SubscriptionSettingsApi
import se.weltania.pricespy.api.subscriptions.SubscriptionsList
import se.weltania.pricespy.login.logInTestUser
import se.weltania.pricespy.login.logOutTestUser
import se.weltania.pricespy.settings.subscriptions.repo.SubscriptionSettingsRepo
import se.weltania.pricespy.settings.subscriptions.repo.UserAppSettingsRepo
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain

/** The notification subscriptions the alert settings dialog shows and changes, and the dialog that shows them. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionSettingsViewModelTest {
    /**
     * Stopped after each test in stop.
     */
    private val server = AlertsBackend()
    /**
     * The base URL ends in "/", which Retrofit requires of a base URL, and the API's paths resolve
     * under it.
     */
    private val api = Retrofit.Builder()
        .baseUrl(server.backend.url + "/api/v1/me/settings/")
        .client(server.http)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(SubscriptionSettingsApi::class.java)
    /**
     * The same stored settings are shared by vm, by the fresh view model and by the offline one,
     * so each sees what the others stored.
     */
    private val stored = UserAppSettingsRepo.create(ApplicationProvider.getApplicationContext())
    /**
     * The repo gets a lambda returning the API, so every view model here can be given its own
     * endpoint.
     */
    private val vm = SubscriptionSettingsViewModel(stored, SubscriptionSettingsRepo { api })

    @After
    fun stop() = server.stop()

    @Test
    fun theSubscriptionsAreReadAndASwitchedChannelIsKeptOnTheServerAndTheDevice() {
        server.logIn()
        // awaitMain compares by identity, so the wait ends only once a new list object has been
        // stored, not merely when one is present.
        val storedBefore = stored.subscriptionsList
        vm.loadSettingsFromServer()
        // The list stored on the device (filled by an earlier method's load) shows until the server's arrives.
        awaitMain { stored.subscriptionsList !== storedBefore && vm.subscriptionsList.value?.items?.isNotEmpty() == true }
        val alerts = vm.subscriptionsList.value!!.items.first()
        assertEquals("Price alerts", alerts.title)
        assertEquals(true, alerts.channels.mail?.subscribed)

        // The mail channel is switched off by its id. Afterwards the device's stored copy must
        // show it unsubscribed.
        vm.updateSubscriptionSetting(alerts.channels.mail!!.id, false)
        awaitMain { !vm.screenState.value.isLoading }
        assertEquals(false, stored.subscriptionsList!!.items.first().channels.mail?.subscribed)

        // The stored list is emptied before a new view model loads. So the unsubscribed mail
        // channel it ends up showing can only have come from the server, which proves the change
        // reached it.
        stored.subscriptionsList = SubscriptionsList(emptyArray())
        val fresh = SubscriptionSettingsViewModel(stored, SubscriptionSettingsRepo { api })
        fresh.loadSettingsFromServer()
        awaitMain { fresh.subscriptionsList.value?.items?.firstOrNull()?.channels?.mail?.subscribed == false }
    }

    @Test
    fun theAlertSettingsDialogShowsTheSubscriptionWithItsSwitches() {
        TestBackend.setUp()
        logInTestUser()
        val activity = Robolectric.buildActivity(AlertsActivity::class.java).setup().get()
        AlertSubscriptionSettingsDialog.newInstance().show(activity.supportFragmentManager, "AlertSubscriptionSettingsDialog")
        awaitMain { activity.supportFragmentManager.findFragmentByTag("AlertSubscriptionSettingsDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("AlertSubscriptionSettingsDialog") as DialogFragment
        // The title text being filled shows that the subscription's data has been bound into the
        // dialog.
        awaitMain { dialog.dialog?.findViewById<TextView>(R.id.text_alert_subscription_title)?.text?.isNotEmpty() == true }

        val window = dialog.dialog!!.window!!.decorView
        assertEquals("Price alerts", window.findViewById<TextView>(R.id.text_alert_subscription_title).text.toString())
        // Each pair is a switch's view id and the string resource its label must show.
        for ((id, label) in listOf(R.id.switch_alert_subscription_email to R.string.email, R.id.switch_alert_subscription_push to R.string.alert__push_notifications)) {
            val switch = window.findViewById<MaterialSwitch>(id)
            assertEquals(window.context.getString(label), switch.text.toString())
            // measured and laid out in the dialog
            assertTrue(switch.width > 0 && switch.isChecked)
        }
        logOutTestUser()
    }

    @Test
    fun aSwitchTheServerCannotBeReachedForEndsTheLoading() {
        // Port 1 on the loopback address, with no client given, so every call fails to connect.
        val unreachable = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:1/api/v1/me/settings/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SubscriptionSettingsApi::class.java)
        val offline = SubscriptionSettingsViewModel(stored, SubscriptionSettingsRepo { unreachable })
        // The update is sent without any load first. The test passes only if isLoading clears
        // after the failure.
        offline.updateSubscriptionSetting(11, false)
        // the dialog's switches are enabled again once the change has failed
        awaitMain { !offline.screenState.value.isLoading }
    }
}
