package se.weltania.pricespy.settings

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.DebugActivity
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.experiments.MultiPassPopup
import se.weltania.pricespy.login.CreateAccountActivity
import se.weltania.pricespy.login.LoginDebugFragment
import se.weltania.pricespy.testing.TestBackend

/** J43: the debug tools open as the app reaches them. */
@RunWith(RobolectricTestRunner::class)
class DebugToolsTest {
    private lateinit var app: Application

    @Before fun setUp() {
        app = TestBackend.setUp()
    }

    @After fun tearDown() {
        ExperimentManager.setDebugOverride(app, "login_enabled", null)
        MultiPassPopup.multipassVisible = null
    }

    @Test fun theAccountDebugLinkShowsTheAccountShortcutsAndTheLogScreenOpens() {
        val intent = startedBy("pj://activity/account/debug")
        assertEquals(CreateAccountActivity::class.java.name, intent.component?.className)
        ActivityScenario.launch<CreateAccountActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.accountView)
                assertTrue(fragment.toString(), fragment is LoginDebugFragment)
                assertEquals(6, (fragment!!.requireView() as ViewGroup).childCount)
            }
        }

        ActivityScenario.launch<DebugActivity>(Intent(app, DebugActivity::class.java)).use { scenario ->
            scenario.onActivity { activity ->
                assertNotNull(activity.textView)
                assertNotNull(activity.scrollView)
            }
        }
    }

    @Test fun aVariantChosenInTheMultipassPopupOverridesTheExperiment() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        MultiPassPopup.showMultipass(activity)
        assertTrue(MultiPassPopup.isMultipassVisible(activity))

        MultiPassPopup.showDialog(activity, null)
        val content = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as ViewGroup
        // the experiments are listed by key, so the first group is login_enabled: <Unset>, True, False
        val loginEnabled = (content.getChildAt(0) as ViewGroup).children().filterIsInstance<RadioGroup>().first()
        (loginEnabled.getChildAt(1) as RadioButton).performClick()

        assertEquals("true", ExperimentManager.getOverrideValue("login_enabled"))
        assertTrue(ExperimentManager.isLoginEnabled)
    }

    private fun ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }
}
