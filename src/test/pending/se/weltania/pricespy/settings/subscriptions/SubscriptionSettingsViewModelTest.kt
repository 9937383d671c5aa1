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
        awaitMain { vm.subscriptionsList.value != null }
        val alerts = vm.subscriptionsList.value!!.items.first()
        assertEquals("Price alerts", alerts.title)
        assertEquals(true, alerts.channels.mail?.subscribed)

        vm.updateSubscriptionSetting(alerts.channels.mail!!.id, false)
        awaitMain { !vm.screenState.value.isLoading }
        assertEquals(false, stored.subscriptionsList!!.items.first().channels.mail?.subscribed)

        val fresh = SubscriptionSettingsViewModel(stored, SubscriptionSettingsRepo { api })
        fresh.loadSettingsFromServer()
        awaitMain { fresh.subscriptionsList.value?.items?.first()?.channels?.mail?.subscribed == false }
    }
}
