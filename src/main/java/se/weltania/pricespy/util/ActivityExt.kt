package se.weltania.pricespy.util

import android.app.Activity
import android.net.Uri
import se.weltania.pricespy.PjApplication
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserInfo

/**
 * Sets up what every screen relies on: device info, the site, the user, the
 * site's client settings and its Facebook app. Without a chosen site the site selection opens
 * (taking this screen's uri along) and this screen finishes.
 */
fun Activity.initializeStaticClasses() {
    DeviceInfo.init(this)
    LocaleInfo.init(this)

    if (LocaleInfo.getApiSite().isNullOrBlank() || LocaleInfo.getSite() == null) {
        if (Navigation.getMatchingActivity(Navigation.buildActivityUri("settings", "api_select")) != javaClass) {
            Navigation.Helper.selectApi(this, navigationUri ?: externallyStartedInternalUri)
            finish()
        }
        return
    }

    UserInfo.init(applicationContext)
    ApiSettings.init(this)
    (application as? PjApplication)?.initFacebook()
}

/** The in-app uri the screen was started with (the "uri" extra Navigation puts on its intents). */
val Activity.navigationUri: Uri?
    get() = intent?.getStringExtra("uri")?.let(Uri::parse)

/**
 * The in-app uri of a screen started from outside the app: the intent's pj:// data, or the one of
 * a link to the current site.
 */
val Activity.externallyStartedInternalUri: Uri?
    get() {
        val data = intent?.data ?: return null
        if (data.scheme == Navigation.SCHEME) return data
        return UriConverter.externToInternNoFallback(data.toString())?.let(Uri::parse)
    }
