/*
 * Loads client settings from the API into a lazily created singleton and exposes typed shortcuts
 * into its modules. `init` creates the instance, or reuses it while it is fresh, and starts the
 * request. `fetchSettings` stores the response in `settings` and pushes it into a state flow.
 * `ensureXandrInit` wraps that flow so each emission starts the ad SDK. The companion getters read
 * `get()?.settings`, so they yield null or a fallback until the first response has arrived.
 */
package se.weltania.pricespy.api

import android.content.Context
import android.text.TextUtils

import com.appnexus.opensdk.SDKSettings
import com.appnexus.opensdk.XandrAd

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach

import se.weltania.pricespy.Config
import se.weltania.pricespy.ad.AdFailChecker
import se.weltania.pricespy.api.model.settings.Modules
import se.weltania.pricespy.api.model.settings.Settings
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.util.CampaignManager
import se.weltania.pricespy.util.debug.PjCrashLog

class ApiSettings private constructor() {
    var settings: Settings? = null
        private set

    /**
     * Set by `ensureXandrInit`; when present, subscribers get this wrapped flow instead of the
     * bare state flow.
     */
    private var settingsStateWithInitializer: Flow<Settings>? = null
    /**
     * Starts with an empty `Settings()`, so collectors see a value before any response arrives.
     */
    private val settingsState = MutableStateFlow(Settings())

    private fun ensureXandrInit(context: Context) {
        settingsStateWithInitializer = settingsState
            .onEach {
                try {
                    // Reads the `settings` property rather than the emitted value, and a missing
                    // `network_id` skips the SDK setup.
                    val networkID = settings?.modules?.ads?.settings?.get("network_id")
                    networkID?.let { id ->
                        val intId = id.toInt()
                        // The SDK init calls run on the main dispatcher.
                        withContext(Dispatchers.Main) {
                            XandrAd.init(intId, context, true, false, null)
                            SDKSettings.init(context, null)
                            SDKSettings.setOMEnabled(true)
                        }
                    }
                } catch (e: Exception) {
                    PjCrashLog.logException(e)
                }
            }
    }

    private fun fetchSettings(ctx: Context) {
        // The timestamp is set when the request starts, so a slow or failing request still counts
        // as a recent update for `init`.
        lastApiSettingsUpdate = System.currentTimeMillis()

        ApiCaller.GET(
            Settings::class.java,
            getSettingsUrl(ctx),
            { response: Settings? ->
                lastApiSettingsUpdate = System.currentTimeMillis()
                settings = response

                // In developer mode a null response or null modules is replaced with empty
                // objects, so the module getters reach their own defaults.
                if (Config.isDeveloperMode) {
                    if (settings == null) {
                        settings = Settings()
                    }

                    if (settings!!.modules == null) {
                        settings!!.modules = Modules()
                    }
                }

                settings?.let { settingsState.tryEmit(it) }
                CampaignManager.fetchAllActiveCampaigns()
            },
            {
                // On failure, collectors receive `Settings.NONE`, while `settings` keeps its
                // previous value.
                settingsState.tryEmit(Settings.NONE)
            }
        )
    }

    private fun getSettingsUrl(ctx: Context): String {
        return ApiUri.buildFrom("internals", "client_settings") + "?version=" + DeviceInfo.getVersionCode(ctx)
    }

    /**
     * Whole seconds since the last update, for example 3,599,999 ms gives 3599.
     */
    val updatedSince: Long
        get() = (System.currentTimeMillis() - lastApiSettingsUpdate) / 1000

    /**
     * Returns the wrapped flow once `ensureXandrInit` has run, so collecting it triggers the ad
     * SDK setup.
     */
    fun subscribeToSettings() = settingsStateWithInitializer ?: settingsState

    companion object {
        private var apiSettings: ApiSettings? = null

        var lastApiSettingsUpdate: Long = 0L
            private set

        /**
         * Compared against `updatedSince` in `init`.
         */
        private val UPDATE_INTERVAL = if (Config.isDeveloperMode) 300 else 3600
        // Time between forced calls to ApiSettings [seconds]

        @JvmStatic
        val adModule: Modules.Ads?
            get() {
                val modules = get()?.settings?.modules
                // The `adsB` module takes precedence over `ads` when both exist.
                return modules?.adsB ?: modules?.ads
            }

        @JvmStatic
        val rateMeModule: Modules.RateMe?
            get() = get()?.settings?.modules?.rateMe

        val campaigns: Modules.Campaigns?
            get() = get()?.settings?.modules?.campaigns

        @JvmName("adModuleOf")
        fun getAdModule(): Modules.Ads? = adModule

        @JvmName("rateMeModuleOf")
        fun getRateMeModule(): Modules.RateMe? = rateMeModule

        @JvmName("campaignsOf")
        fun getCampaigns(): Modules.Campaigns? = campaigns

        /** The junk price types the site hides from price lists by default. */
        fun getPricesJunkDisabled(): Array<String>? = get()?.settings?.modules?.pricesJunkDisabled

        @JvmStatic
        fun getAdAppSetting(key: String?, defaultValue: String?): String? {
            // The default is returned when there is no ad module or when `getAppSetting` throws.
            var value: String? = defaultValue
            try {
                if (adModule != null) {
                    adModule?.let { value = it.getAppSetting(key, defaultValue) }
                }
            } catch (ignored: Exception) {
            }

            return value
        }

        @JvmStatic
        fun getInfoPlacement(key: String?): Modules.Info.Placement? {
            val info = get()?.settings?.modules?.info
            // A disabled info module hides every placement.
            if (info != null && info.enabled) {
                return info.placements?.get(key)
            }
            return null
        }

        @JvmStatic
        fun hasSettings(): Boolean {
            return get()?.settings != null
        }

        @JvmStatic
        fun reset() {
            // The next `init` builds a new instance and fetches again, whatever the interval.
            apiSettings = null
        }

        fun isTrackerEnabled(tracker: String): Boolean {
            return try {
                val tracker1 = get()?.settings?.modules?.trackers?.get(tracker)
                // Unknown trackers count as enabled
                tracker1 == null || (tracker1.enabled && 41235 >= tracker1.minVersion)
            } catch (ignored: Exception) {
                true
            }
        }

        @JvmStatic
        val isNewsActive: Boolean get() = get()?.settings?.modules?.news?.active ?: false

        @JvmStatic
        val adsSettings get() = get()?.settings?.modules?.ads?.settings ?: HashMap()

        @JvmStatic
        val adNetwork: String? get() = get()?.settings?.modules?.ads?.network

        @JvmStatic
        val isAdsActive get() = if (get()?.settings != null) isAdsActive("appnexus") else false

        private fun isAdsActive(network: String?): Boolean? {
            // Returns null when there is no instance, no settings or an empty network name.
            if (get() == null || get()?.settings == null || TextUtils.isEmpty(network)) return null

            return try {
                network == adModule?.network
            } catch (ignored: Exception) {
                false
            }
        }

        fun isPriceErrorReportingActive(): Boolean {
            return get()?.settings?.modules?.priceErrorReporting?.active ?: false
        }

        @JvmStatic
        val isPolicyTermsActive: Boolean get() = get()?.settings?.modules?.policyTerms?.active ?: false

        @JvmStatic
        val isCampaignsActive: Boolean get() = campaigns != null

        @JvmStatic
        fun isInfoPlacementVisible(key: String): Boolean {
            return try {
                // A missing placement, or one without `visible` set, counts as not visible.
                getInfoPlacement(key) != null && getInfoPlacement(key)?.visible ?: false
            } catch (e: Exception) {
                "isInfoPlacementVisible: '$key' Exception" + e.message
                false
            }
        }

        @JvmStatic
        fun get(): ApiSettings? = apiSettings

        @JvmStatic
        fun init(ctx: Context): ApiSettings? {
            // Reuses the instance while its last update is at most `UPDATE_INTERVAL` seconds old.
            // For example, 3600 s is kept outside developer mode, while 3601 s triggers a refetch.
            if (apiSettings != null && apiSettings!!.updatedSince <= UPDATE_INTERVAL) return apiSettings

            // `fetchSettings` runs before `ensureXandrInit`, so the request is issued first, and
            // the wrapper is in place by the time `init` returns.
            apiSettings = ApiSettings().apply {
                fetchSettings(ctx)
                ensureXandrInit(ctx)
            }
            // The ad failure state is cleared only when settings are actually refetched.
            AdFailChecker.clear()

            return apiSettings
        }
    }
}
