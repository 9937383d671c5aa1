/*
 * Checks the debug tools. The account debug deep link opens CreateAccountActivity showing
 * LoginDebugFragment, whose eight buttons include shortcuts that start DebugActivity and
 * AuthTestActivity; each of those is then launched and checked. Separately, a radio button in the
 * multipass dialog sets an experiment override. tearDown clears the login_enabled override and the
 * multipass visibility, so later tests start from the defaults.
 */
package se.weltania.pricespy.settings

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.AuthTestActivity
import se.weltania.pricespy.activity.DebugActivity
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.experiments.MultiPassPopup
import se.weltania.pricespy.login.CreateAccountActivity
import se.weltania.pricespy.login.LoginDebugFragment
import se.weltania.pricespy.login.shownTexts
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain

/** The debug tools open as the app reaches them: the account debug link's shortcuts lead to the others. */
@RunWith(RobolectricTestRunner::class)
class DebugToolsTest {
    /**
     * Set from TestBackend.setUp, which returns the application the overrides are applied to in
     * the tests and in tearDown.
     */
    private lateinit var app: Application

    @Before fun setUp() {
        app = TestBackend.setUp()
    }

    @After fun tearDown() {
        ExperimentManager.setDebugOverride(app, "login_enabled", null)
        MultiPassPopup.multipassVisible = null
    }

    @Test fun theAccountDebugLinkShowsTheAccountShortcutsAndTheDebugScreensOpenFromThem() {
        // The lateinit locals let the intents captured inside onActivity be used after that
        // scenario has closed.
        lateinit var debugLog: Intent
        lateinit var authTest: Intent
        val intent = startedBy("pj://activity/account/debug")
        assertEquals(CreateAccountActivity::class.java.name, intent.component?.className)
        ActivityScenario.launch<CreateAccountActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.accountView)
                assertTrue(fragment.toString(), fragment is LoginDebugFragment)
                // Only direct children of the fragment's root view are searched, so buttons nested
                // deeper are not counted among the eight.
                val shortcuts = (fragment!!.requireView() as ViewGroup).children().filterIsInstance<Button>()
                assertEquals(8, shortcuts.size)
                // The shortcuts are found by their label, not by their position.
                debugLog = startedDuring { shortcuts.first { it.text == "Debug log" }.performClick() }!!
                authTest = startedDuring { shortcuts.first { it.text == "Auth test" }.performClick() }!!
            }
        }

        ActivityScenario.launch<DebugActivity>(debugLog).use { scenario ->
            scenario.onActivity { activity ->
                // the app's log, as the device's log tool gives it
                awaitMain { activity.textView.text.isNotEmpty() }
            }
        }
        ActivityScenario.launch<AuthTestActivity>(authTest).use { scenario ->
            scenario.onActivity { activity -> assertTrue("Invalidate token" in activity.shownTexts()) }
        }
    }

    @Test fun aVariantChosenInTheMultipassPopupOverridesTheExperiment() {
        // A plain Activity is enough to host the popup and its dialog.
        val activity = Robolectric.setupActivity(Activity::class.java)
        MultiPassPopup.showMultipass(activity)
        assertTrue(MultiPassPopup.isMultipassVisible(activity))

        MultiPassPopup.showDialog(activity, null)
        // The dialog's content is read through Robolectric's shadow of the latest AlertDialog. In
        // the login_enabled group, child 1 is the True button, so clicking it stores the override.
        val content = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as ViewGroup
        // the experiments are listed by key, so the first group is login_enabled: <Unset>, True, False
        val loginEnabled = (content.getChildAt(0) as ViewGroup).children().filterIsInstance<RadioGroup>().first()
        (loginEnabled.getChildAt(1) as RadioButton).performClick()

        // The override is kept as the string "true", and isLoginEnabled then reads as on.
        assertEquals("true", ExperimentManager.getOverrideValue("login_enabled"))
        assertTrue(ExperimentManager.isLoginEnabled)
    }

    /**
     * Returns the direct child views in index order, without going deeper.
     */
    private fun ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }
}
