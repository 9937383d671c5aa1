package se.weltania.pricespy.settings

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.preference.Preference
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.util.Navigation

/** The last activity intent started while [block] runs (the application records every start). */
internal fun startedDuring(block: () -> Unit): Intent? {
    val app = ApplicationProvider.getApplicationContext<Application>()
    while (shadowOf(app).nextStartedActivity != null) {
        // drop what was started before
    }
    block()
    var last: Intent? = null
    var next = shadowOf(app).nextStartedActivity
    while (next != null) {
        last = next
        next = shadowOf(app).nextStartedActivity
    }
    return last
}

/** The intent the app's own navigation starts for [uri]. */
internal fun startedBy(uri: String): Intent =
    startedDuring { Navigation.start(ApplicationProvider.getApplicationContext<Application>(), Uri.parse(uri)) }!!

/** Opens the settings' cookie settings, the consent platform's privacy manager over them, where [choose] makes the user's choices. */
internal fun chooseInTheConsentPlatform(choose: (ViewGroup) -> Unit) =
    ActivityScenario.launch<SettingsActivity>(startedBy("pj://activity/settings")).use { scenario ->
        scenario.onActivity { activity ->
            val settings = activity.supportFragmentManager.findFragmentByTag("settingsFragment") as SettingsFragment
            settings.findPreference<Preference>("cookies_settings")!!.performClick()
            choose(activity.findViewById(android.R.id.content))
        }
    }

/** The one view in this group that shows [text]. */
internal fun ViewGroup.withText(text: String): View =
    ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()
