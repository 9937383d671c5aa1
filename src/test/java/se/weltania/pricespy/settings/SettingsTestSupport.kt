package se.weltania.pricespy.settings

import android.app.Application
import android.content.Intent
import android.net.Uri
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
