package se.weltania.pricespy

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.preference.PreferenceManager
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.android.volley.Cache
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.facebook.FacebookSdk
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.yariksoffice.lingver.Lingver
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import se.weltania.pricespy.core.api.graphql.configureGqlClient
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.privacy.PrivacyManager
import se.weltania.pricespy.push.AppStart
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.user.LocaleInfo
import java.util.Locale

/**
 * The application: holds the process-wide state the app's classes reach through [getInstance]
 * (the Volley request queue, the session clock, the app language and the remote config) and sets
 * up what they expect ready before the first screen: the site, dependency injection and images.
 */
open class PjApplication : Application(), ImageLoaderFactory {

    private val requestQueue: RequestQueue by lazy { Volley.newRequestQueue(this) }

    /** When [isNewSession] last saw the app in use; 0 before the first look. */
    private var lastSessionActivity = 0L

    override fun onCreate() {
        super.onCreate()
        app = this
        refreshLocale(false)
        LocaleInfo.init(this)
        configureGqlClient()
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@PjApplication)
                modules(appModules)
            }
        }
        // The remote config is only set up when DeviceInfo sees Google Play, which needs the context.
        DeviceInfo.init(this)
        remoteConfig = Firebase.remoteConfig
        ExperimentManager.remoteConfig.initRemoteConfig()
        initFacebook()
        Tracking.initTrackers(this)
        PrivacyManager(this).loadConsents()
        AppStart.logAppStart(this)
    }

    /** Sets up the Facebook SDK with the site's app, once a site is chosen (on a first start, after the site selection). */
    fun initFacebook() {
        if (FacebookSdk.isInitialized()) return
        LocaleInfo.getSite()?.fbAppConfig?.let { facebook ->
            FacebookSdk.setApplicationId(facebook.appId)
            FacebookSdk.setClientToken(facebook.clientToken)
            FacebookSdk.setApplicationName(facebook.appName)
            @Suppress("DEPRECATION")
            FacebookSdk.sdkInitialize(this)
        }
    }

    override fun newImageLoader(): ImageLoader = initCoilImageLoader(this)

    /**
     * True on the first call of a session: the first call after the app starts, or after it has
     * been unused for [SESSION_TIMEOUT_MS]. Each call counts as use.
     */
    fun isNewSession(): Boolean {
        val now = System.currentTimeMillis()
        val isNew = lastSessionActivity == 0L || now - lastSessionActivity > SESSION_TIMEOUT_MS
        lastSessionActivity = now
        return isNew
    }

    /** The language the user chose in the settings, or null when the app follows the device. */
    fun getLocale(): Locale? = userLocaleOverride?.let { Locale(it) }

    /**
     * Reads the language preference ("pref_locale"; empty means the device language) and applies
     * it. [force] applies the device language again too when the override was just cleared.
     */
    fun refreshLocale(force: Boolean) {
        val chosen = PreferenceManager.getDefaultSharedPreferences(this)
            .getString(LocaleInfo.pref_locale, null)
            ?.takeIf { it.isNotBlank() }
        val previous = userLocaleOverride
        userLocaleOverride = chosen
        when {
            chosen != null -> Lingver.getInstance().setLocale(this, chosen)
            force && previous != null -> Lingver.getInstance().setLocale(
                this,
                @Suppress("DEPRECATION") Resources.getSystem().configuration.locale.language
            )
        }
    }

    fun getCache(): Cache = requestQueue.cache

    fun <T> addToRequestQueue(request: Request<T>): Request<T> = requestQueue.add(request)

    fun cancelPendingRequests(tag: Any) = requestQueue.cancelAll(tag)

    companion object {
        private const val SESSION_TIMEOUT_MS = 30 * 60 * 1000L

        private lateinit var app: PjApplication

        @JvmStatic
        fun getInstance(): PjApplication = app

        val instance: PjApplication
            @JvmName("instance") get() = app

        fun getApplicationContext(): Context = app.applicationContext

        /** The remote config, once the app has set it up; null before. */
        @JvmStatic
        var remoteConfig: FirebaseRemoteConfig? = null

        /** The language code chosen in the settings, or null to follow the device. */
        @JvmStatic
        var userLocaleOverride: String? = null
            private set
    }
}
