package se.weltania.pricespy.settings.subscriptions

import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import se.weltania.pricespy.alerts.AlertsBackend
import se.weltania.pricespy.api.subscriptions.SubscriptionSettingsApi
import se.weltania.pricespy.api.subscriptions.SubscriptionsList
import se.weltania.pricespy.settings.subscriptions.repo.SubscriptionSettingsRepo
import se.weltania.pricespy.settings.subscriptions.repo.UserAppSettingsRepo
import se.weltania.pricespy.testing.awaitMain

/** J25: the notification subscriptions the alert settings dialog shows and changes. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionSettingsViewModelTest {
    private val server = AlertsBackend()
    private val api = Retrofit.Builder()
        .baseUrl(server.backend.url + "/api/v1/me/settings/")
        .client(server.http)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(SubscriptionSettingsApi::class.java)
    private val stored = UserAppSettingsRepo.create(ApplicationProvider.getApplicationContext())
    private val vm = SubscriptionSettingsViewModel(stored, SubscriptionSettingsRepo { api })

    @After
    fun stop() = server.stop()

    @Test
    fun theSubscriptionsAreReadAndASwitchedChannelIsKeptOnTheServerAndTheDevice() {
        server.logIn()
        vm.loadSettingsFromServer()
        // The list stored on the device (empty before any load) shows until the server's arrives.
        awaitMain { vm.subscriptionsList.value?.items?.isNotEmpty() == true }
        val alerts = vm.subscriptionsList.value!!.items.first()
        assertEquals("Price alerts", alerts.title)
        assertEquals(true, alerts.channels.mail?.subscribed)

        vm.updateSubscriptionSetting(alerts.channels.mail!!.id, false)
        awaitMain { !vm.screenState.value.isLoading }
        assertEquals(false, stored.subscriptionsList!!.items.first().channels.mail?.subscribed)

        stored.subscriptionsList = SubscriptionsList(emptyArray())
        val fresh = SubscriptionSettingsViewModel(stored, SubscriptionSettingsRepo { api })
        fresh.loadSettingsFromServer()
        awaitMain { fresh.subscriptionsList.value?.items?.firstOrNull()?.channels?.mail?.subscribed == false }
    }
}
