/*
 * Loads remotely controlled AppNexus ad placement settings from the API and picks the placement to
 * show for a given ad container, category and section. `init` keeps one shared instance and starts
 * a request through `ApiCaller`. On success the listener stores the list, rebuilds the companion's
 * `placementMap` through `generatePlacementMap` and pushes the list to subscribers through a state
 * flow. On error it pushes `AdvertList.NONE` instead. `getAdvertPlacement` reads only that
 * companion map, and when the square ad format experiment is active the map holds fixed per-site
 * fallback placements instead of API data.
 */
package se.weltania.pricespy.ad

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.LifecycleCoroutineScope

import com.android.volley.Response
import com.android.volley.VolleyError
import com.appnexus.opensdk.SDKSettings
import com.google.android.gms.ads.identifier.AdvertisingIdClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

import kotlin.jvm.JvmField

import se.weltania.pricespy.Config
import se.weltania.pricespy.api.ApiCaller
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.advert.AdvertList
import se.weltania.pricespy.api.model.advert.AdvertPlacement
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.settings.Modules
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.Resource

/**
 * Loads settings related to AppNexus ads, so that different ad integrations can be activated per app, so that we are
 * able to remotely control what ads will be shown in the different places in the apps at any time
 */
class AppNexusPlacements {

    /**
     * Holds the last successful response; `generatePlacementMap` reads it only through the
     * instance returned by `get()`, not through `this`.
     */
    private var advertList: AdvertList? = null
    /**
     * Starts with an empty `AdvertList`, so a new collector gets a value at once; as a
     * `StateFlow`, it skips an emitted value equal to the current one.
     */
    private val advertListFlow: MutableStateFlow<AdvertList> = MutableStateFlow(AdvertList())

    private fun loadAdvertList(ctx: Context) {
        try {
            // Without locale info, or if it throws, no request is made and `lastUpdateTime` keeps
            // its old value (0 at first start), so `updatedSince` stays large and the next `init`
            // builds a fresh instance and tries again.
            LocaleInfo.get() ?: return
        } catch (e: Exception) {
            return
        }
        // Set before the request, so that `init` calls within the refresh interval reuse this
        // instance while its request is still pending.
        lastUpdateTime = System.currentTimeMillis()
        ApiCaller.GET(
            AdvertList::class.java,
            buildAdvertUrl(),
            Response.Listener<AdvertList> {
                // Set again on arrival, so the refresh interval counts from the response rather
                // than the request.
                lastUpdateTime = System.currentTimeMillis()
                advertList = it
                // Subscribers receive the list only when a map was built. When
                // `generatePlacementMap` returns false, for example for an empty list, collectors
                // keep their previous value.
                if (generatePlacementMap()) {
                    advertListFlow.tryEmit(advertList ?: AdvertList.NONE)
                }
            },
            Response.ErrorListener {
                onAdvertListError(it)
            }
        )
    }

    /**
     * Emitting `NONE` tells collectors that no settings came; `placementMap` is left as it was, so
     * placements from an earlier load still resolve.
     */
    private fun onAdvertListError(error: VolleyError) {
        advertListFlow.tryEmit(AdvertList.NONE)
    }

    /**
     * With tablet mode the platform query is added to the path; otherwise the last segment is
     * empty.
     */
    private fun buildAdvertUrl(): String {
        return ApiUri.buildFrom(
            "internals",
            "advert",
            "appnexus",
            if (isTabletMode) "?platform=wde" else "",
        )
    }

    /**
     * Whole seconds since the last request or response, truncated by integer division: 4500 ms
     * gives 4.
     */
    val updatedSince: Long
        get() = (System.currentTimeMillis() - lastUpdateTime) / 1000

    /**
     * Each call to `init` that replaces the instance creates a new flow, so collectors of an older
     * instance's flow see no later updates.
     */
    fun subscribeToSettings(): Flow<AdvertList> {
        return advertListFlow
    }

    companion object {

        private var instance: AppNexusPlacements? = null
        /**
         * Maps container id to a map keyed by category id, section name, "root" or "fallback",
         * giving the placement for that key.
         */
        private var placementMap: HashMap<String, HashMap<String, AdvertPlacement>>? = null
        /**
         * Guards `fetchUserAdvertisingId` against a second lookup while one is running.
         */
        private var fetchInProgress = false
        /**
         * Shared by all instances, so a replaced instance's late response also moves the refresh
         * clock.
         */
        private var lastUpdateTime: Long = 0
        var userAdvertisingId: String? = null
        const val FORCE_FALLBACK = false
        const val TABLET_AD_WIDTH = 980
        const val TABLET_AD_HEIGHT = 120
        const val TABLET_AD_POSITION_MULTIPLIER = 1.75f
        @JvmField
        var hasUsedFirstRootRunDelay: Boolean = false
        /**
         * Set only in `init` when a new instance is created.
         */
        @JvmStatic
        var appVersion: Int = 0
            private set

        // Refresh interval in seconds
        private val refreshIntervalSeconds: Int = if (Config.isDeveloperMode()) 300 else 3600

        /**
         * Only the instance is cleared; `placementMap` and `lastUpdateTime` remain, so lookups
         * still use the old map until the next `init` reloads.
         */
        fun reset() {
            instance = null
        }

        /**
         * Returns the shared instance of AppNexusPlacements, reloading the advert settings when there is none yet
         * or when they are older than the refresh interval.
         */
        fun init(ctx: Context, lifecycleCoroutineScope: LifecycleCoroutineScope) : AppNexusPlacements? {
            // Fetch the advertising ID in the background if it is not known yet
            if (userAdvertisingId == null) {
                // The lookup runs in the caller's lifecycle scope and is cancelled with it, and it
                // is given the application context rather than `ctx`.
                lifecycleCoroutineScope.launch { fetchUserAdvertisingId(ctx.applicationContext) }
            }

            // For example, with the release interval of 3600 s, an instance last updated 3601 s
            // ago is replaced by a new one with a new request.
            if (instance == null || instance!!.updatedSince > refreshIntervalSeconds) {
                SDKSettings.setLocationDecimalDigits(3)
                val placements = AppNexusPlacements()
                placements.loadAdvertList(ctx)
                // The instance is stored only after `loadAdvertList` returns; a response delivered
                // before this point would make `generatePlacementMap` read the previous instance
                // through `get()`.
                instance = placements
                appVersion = DeviceInfo.getVersionCode(ctx)
            }

            return instance
        }

        fun get(): AppNexusPlacements? {
            return instance
        }

        /**
         * Fetch and store the Google Advertising ID for the user
         */
        suspend fun fetchUserAdvertisingId(ctx: Context) {
            if (fetchInProgress) return
            fetchInProgress = true

            withContext(Dispatchers.IO) {
                try {
                    // `getAdvertisingIdInfo` blocks, which is why it runs on `Dispatchers.IO`.
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx)
                    val adId = adInfo.id
                    userAdvertisingId = adId
                } catch (e: Exception) {
                    // The advertising ID is optional, ignore failures
                } finally {
                    // Cleared even after a failure, so a later `init` can try again while
                    // `userAdvertisingId` is still null.
                    fetchInProgress = false
                }
            }
        }

        /**
         * Builds the placement map, either with fixed fallback placements for the square ad format or from the
         * loaded advert list. Returns whether a map was built.
         */
        fun generatePlacementMap(): Boolean {
            // This branch ignores the loaded list. For site "no" it gives sizes "[[320,250]]" and
            // placement "no-weltania-apa-section-panorama_1". An unlisted site such as "de" gets
            // "[[300,250]]" and the "se-weltania" prefix.
            if (ExperimentManager.getAdFormat() == ExperimentManager.AdFormat.SQUARE) {
                val size = when (LocaleInfo.getApiSite()) {
                    "se" -> "[[320,320]]"
                    "no" -> "[[320,250]]"
                    else -> "[[300,250]]"
                }

                val appNexusSiteName = when (LocaleInfo.getApiSite()) {
                    "se" -> "se-weltania"
                    "no" -> "no-weltania"
                    "dk" -> "dk-prisjagt"
                    "fi" -> "fi-hintaopas"
                    "gb" -> "gb-pricespy"
                    "nz" -> "nz-pricespy"
                    "fr" -> "fr-ledenicheur"
                    else -> "se-weltania"
                }

                // Replaces the whole map, so API placements from an earlier load are dropped; each
                // of the three containers holds only a "fallback" entry.
                placementMap = hashMapOf()

                placementMap?.run {
                    this["ad_dubbelpanorama1"] = hashMapOf(
                        "fallback" to run {
                            val fallbackAdvertPlacement = AdvertPlacement()
                            fallbackAdvertPlacement.appnexusPlacement = "$appNexusSiteName-apa-section-panorama_1"
                            fallbackAdvertPlacement.categoryId = "fallback"
                            fallbackAdvertPlacement.countryCode = LocaleInfo.getApiSite()
                            fallbackAdvertPlacement.containerId = "ad_dubbelpanorama1"
                            fallbackAdvertPlacement.containerName = "dubbelpanorama1"
                            fallbackAdvertPlacement.sizes = size
                            fallbackAdvertPlacement
                        }
                    )
                }

                placementMap?.run {
                    this["ad_dubbelpanorama2"] = hashMapOf(
                        "fallback" to run {
                            val fallbackAdvertPlacement = AdvertPlacement()
                            fallbackAdvertPlacement.appnexusPlacement = "$appNexusSiteName-apa-section-panorama_2"
                            fallbackAdvertPlacement.categoryId = "fallback"
                            fallbackAdvertPlacement.countryCode = LocaleInfo.getApiSite()
                            fallbackAdvertPlacement.containerId = "ad_dubbelpanorama2"
                            fallbackAdvertPlacement.containerName = "dubbelpanorama2"
                            fallbackAdvertPlacement.sizes = size
                            fallbackAdvertPlacement
                        }
                    )
                }

                placementMap?.run {
                    this["ad_dubbelpanorama3"] = hashMapOf(
                        "fallback" to run {
                            val fallbackAdvertPlacement = AdvertPlacement()
                            fallbackAdvertPlacement.appnexusPlacement = "$appNexusSiteName-apa-section-panorama_3"
                            fallbackAdvertPlacement.categoryId = "fallback"
                            fallbackAdvertPlacement.countryCode = LocaleInfo.getApiSite()
                            fallbackAdvertPlacement.containerId = "ad_dubbelpanorama3"
                            fallbackAdvertPlacement.containerName = "dubbelpanorama3"
                            fallbackAdvertPlacement.sizes = size
                            fallbackAdvertPlacement
                        }
                    )
                }

                return true
            }

            // Returns false when there is no instance, no list or an empty list, leaving the
            // previous `placementMap` in place.
            if (AppNexusPlacements.get() == null || AppNexusPlacements.get()?.advertList == null || AppNexusPlacements.get()?.advertList?.isEmpty() == true) {
                return false
            }
            placementMap = HashMap()
            // Entries without an `appnexusPlacement` are skipped; a later entry with the same
            // container and category id overwrites an earlier one.
            for (advertPlacement in AppNexusPlacements.get()?.advertList?.items!!) {
                if (advertPlacement != null && !TextUtils.isEmpty(advertPlacement.appnexusPlacement)) {
                    var containerPlacements = placementMap?.get(advertPlacement.containerId)
                    if (containerPlacements == null) {
                        containerPlacements = HashMap()
                        placementMap?.put(advertPlacement.containerId, containerPlacements)
                    }
                    containerPlacements[advertPlacement.categoryId] = advertPlacement
                }
            }
            return true
        }

        @JvmStatic
        fun getAdvertPlacement(adPlacement: String, category: Category?, section: String): AdvertPlacement? {
            if (placementMap == null) {
                return null
            }

            val containerPlacements = placementMap?.get(adPlacement)
                ?: return null

            var ret: AdvertPlacement? = null

            Config.isDeveloperMode()
            if ("root" == section || "v100" == section) {
                ret = containerPlacements["root"]
            }

            if (ret == null && category != null) {
                val path = category.path
                if (path != null) {
                    // Walks the path from its last element to its first. For a path [1, 5] where
                    // the container has keys "1" and "fallback", id 5 misses and id 1 is returned.
                    var catIndex = path.size - 1
                    while (catIndex >= 0) {
                        if (containerPlacements[path[catIndex].id] != null) {
                            ret = containerPlacements[path[catIndex].id]
                            break
                        }
                        catIndex--
                    }
                }
            }

            if (ret == null) {
                ret = containerPlacements[section]
            }

            if (ret == null) {
                ret = containerPlacements["fallback"]
            }

            return ret
        }

        /**
         * Time of the last advert settings request, in milliseconds
         */
        val lastUpdate: Long
            get() = lastUpdateTime

        @JvmStatic
        fun getPreloadDistance(ctx: Context?): Int {
            try {
                // The setting is read as dp text, for example "200", which gives `dpToPx(ctx,
                // 200f)`. Text that is not a number throws, is caught, and falls through to the
                // default distance.
                var dpValue: String? = ApiSettings.getAdAppSetting("preload_distance", Modules.Ads.DEFAULT_PRELOAD_DISTANCE.toString())
                if (dpValue != null && !TextUtils.isEmpty(dpValue)) {
                    return Resource.dpToPx(ctx, dpValue.toFloat())
                }
            } catch (ignore: Exception) {
            }
            return Resource.dpToPx(ctx, Modules.Ads.DEFAULT_PRELOAD_DISTANCE.toFloat())
        }

        /**
         * True only on a tablet whose ad module exists and has the "enabled" tablet setting on; it
         * decides the platform query in `buildAdvertUrl`.
         */
        @JvmStatic
        val isTabletMode: Boolean
            get() = DeviceInfo.isTablet() && ApiSettings.getAdModule() != null && ApiSettings.getAdModule()?.isTabletSettingEnabled("enabled") == true
    }

}
