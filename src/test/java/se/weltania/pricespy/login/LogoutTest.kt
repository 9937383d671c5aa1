/*
 * Checks that logging out through the app's navigation ends the AuthManager session and clears the
 * stored username. From the settings screen, it must also mark the device's push token inactive on
 * the backend. Both tests log in with logInTestUser, build RootActivity and trigger the log-out,
 * then deliver the recorded intent to the root screen with newIntent, since Robolectric only
 * records started activities. They wait until UserInfo's log-out is over and awaitLoggedOut
 * returns before asserting.
 */
package se.weltania.pricespy.login

import androidx.preference.Preference
import com.braze.Braze
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.settings.SettingsActivity
import se.weltania.pricespy.settings.SettingsFragment
import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.user.Preferences
import se.weltania.pricespy.user.UserInfo
import se.weltania.pricespy.util.Navigation

/** Logging out from the app's menu: Helper.logout hands pj://activity/index#logout to the root screen. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    /**
     * Runs before each test, so both tests talk to the backend TestBackend.setUp prepares.
     */
    @Before
    fun setUp() {
        TestBackend.setUp()
    }

    @Test
    fun logOutEndsTheSession() {
        logInTestUser()
        // The root screen must exist so it can receive the log-out intent later.
        val root = Robolectric.buildActivity(RootActivity::class.java).setup()
        // A stored username lets the test see that logging out clears it.
        Preferences.setString(root.get(), "username", "test@example.com")

        Navigation.Helper.logout(root.get())
        // Helper.logout only starts an intent. Delivering that intent to the root screen is what
        // runs the log-out.
        root.newIntent(shadowOf(root.get()).nextStartedActivity)

        // Waiting only on AuthManager could pass before UserInfo's log-out work ends, so both
        // conditions are awaited.
        awaitMain { !AuthManager.isLoggedIn() && !UserInfo.isLogoutInProgress() }
        awaitLoggedOut()
        assertFalse(AuthManager.isLoggedIn())
        // The default passed is null, so getting "" shows the key was set to an empty string
        // rather than removed.
        assertEquals("", Preferences.getString(root.get(), "username", null))
    }

    @Test
    fun logOutFromTheSettingsDeactivatesTheDevicesPushToken() {
        logInTestUser()
        val root = Robolectric.buildActivity(RootActivity::class.java).setup()
        // A registered push token gives the log-out a token to report to the backend.
        Braze.getInstance(root.get()).registeredPushToken = "device-push-token"

        // The settings screen's logout preference starts the same kind of intent, which is handed
        // to the root screen in the same way.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        (settings.supportFragmentManager.findFragmentByTag("settingsFragment") as SettingsFragment)
            .findPreference<Preference>("logout")!!.performClick()
        root.newIntent(shadowOf(settings).nextStartedActivity)

        awaitMain { !UserInfo.isLogoutInProgress() }
        awaitLoggedOut()
        // single fails the test if the backend holds no user state, or more than one, for the test
        // user.
        val user = TestBackend.standIn.data.userStates.values.single { it.user.email == "test@example.com" }
        assertEquals("inactive", user.pushTokens["device-push-token"])
    }
}
