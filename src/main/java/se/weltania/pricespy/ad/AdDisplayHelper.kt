/*
 * Turns the ads module settings into ad configurations for one page, places them in adapter item
 * lists, and sets up and loads banner views that show them. At construction the helper keeps only
 * the placements that have an entry for this page with a non-negative first position.
 * generateAdConfigs, getTopAd and insertAds then pick a placement and a key, and
 * createAdViewConfig resolves them into an AdViewConfig (or null). loadAd and the AdViewContainer
 * composable bind a container view, pass it through setupAdView for targeting keywords, sizes and
 * a listener, and request an ad only once XandrAd is initialised. The listener then shows or hides
 * the container depending on whether the ad loaded or failed.
 */
package se.weltania.pricespy.ad

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.appnexus.opensdk.ANClickThroughAction
import com.appnexus.opensdk.AdListener
import com.appnexus.opensdk.AdView
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.ResultCode
import com.appnexus.opensdk.XandrAd
import com.braze.ui.support.convertDpToPixels
import se.weltania.pricespy.Config
import se.weltania.pricespy.R
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.api.model.advert.AdvertPlacement
import se.weltania.pricespy.api.model.settings.Modules.Ads
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.AdClickData
import se.weltania.pricespy.core.analytics.data.AdImpressionData
import se.weltania.pricespy.databinding.ViewAdContainerBinding
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.privacy.PrivacyManager
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserInfo
import timber.log.Timber
import kotlin.math.ceil
import kotlin.math.min

/**
 * One instance serves one page: placementName selects each placement's entry for that page, and
 * the lifecycle receives one observer for each banner view it sets up.
 */
class AdDisplayHelper(
    /** Provides the context on demand. */
    private val contextProvider: () -> Context,
    private val lifecycle: Lifecycle,
    private val placementName: String? = null,
    placementIdentifier: String? = null,
    private val pageType: String? = null,
    private val adKeyValue: String = "",
    private val appNexusData: AppNexusData? = null,
    private val adsModule: Ads? = ApiSettings.adModule,
    private val searchQuery: String = "",
    overrideMinDistanceBetweenAds: Int? = null,
    private val overridePosition: ((Ads.AdditionalPlacement) -> List<Int>?)? = null,
) {
    companion object {
        private val log = Timber.tag("AdDisplayHelper")
        const val ITEM_VIEW_TYPE_FIRST_CONTENT = 1
        const val ITEM_VIEW_TYPE_AD = Integer.MIN_VALUE

        /**
         * Inflates without attaching, so the caller adds the view itself; loadAd can later bind
         * and fill it.
         */
        fun createAdContainerView(parent: ViewGroup): View {
            val binding = ViewAdContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return binding.root
        }

        /**
         * Passes only resume, pause and destroy on to the banner's activity callbacks and ignores
         * every other event; owner is not read.
         */
        private fun handleLifecycleEvent(
            binding: ViewAdContainerBinding,
            owner: LifecycleOwner,
            event: Lifecycle.Event
        ) {
            when (event) {
                Lifecycle.Event.ON_RESUME -> binding.viewBannerAd.activityOnResume()
                Lifecycle.Event.ON_PAUSE -> binding.viewBannerAd.activityOnPause()
                Lifecycle.Event.ON_DESTROY -> binding.viewBannerAd.activityOnDestroy()
                else -> {}
            }
        }

        /**
         * The factory runs once, when the view is created: it inflates, configures and, if the SDK
         * is ready, loads. The update block acts only when the current consent differs from the
         * remembered value, so recompositions with unchanged consent cause no reload.
         */
        @Composable
        fun AdViewContainer(
            adDisplayHelper: AdDisplayHelper,
            adViewConfig: AdViewConfig,
            modifier: Modifier = Modifier,
        ) {
            // Save the ad consent state and write the visibility on change
            var adsConsent by remember { mutableStateOf(PrivacyManager.hasAdsConsent) }
            AndroidViewBinding(
                modifier = modifier,
                factory = { inflater, parent, attachToParent ->
                    val binding = ViewAdContainerBinding.inflate(inflater, parent, attachToParent)
                    adDisplayHelper.setupAdView(binding, adViewConfig)
                    if (XandrAd.isInitialised()) {
                        // When the SDK is not initialised the view stays configured but empty
                        // until a later load.
                        binding.viewBannerAd.loadAd()
                    }
                    binding
                },
                update = {
                    if (PrivacyManager.hasAdsConsent != adsConsent) {
                        adsConsent = PrivacyManager.hasAdsConsent
                        this.imgBackground.maxHeight = adViewConfig.adHeight
                        // Removing the key first leaves only the new consent value under it
                        // instead of both "1" and "0".
                        this.viewBannerAd.removeCustomKeyword("aa-sch-cmp_advertising")
                        this.viewBannerAd.addCustomKeywords(
                            "aa-sch-cmp_advertising",
                            if (PrivacyManager.hasAdsConsent) "1" else "0"
                        )
                        // Without consent the whole container collapses; with consent it shows
                        // again and is reloaded below.
                        this.root.visibility = if (PrivacyManager.hasAdsConsent) View.VISIBLE else View.GONE
                        if (XandrAd.isInitialised()) {
                            this.viewBannerAd.loadAd()
                        }
                    }
                }
            )
        }

    }

    /**
     * Holds placementIdentifier while the placements are filtered at construction; insertAds later
     * overwrites it with the list or grid key before reading positions.
     */
    private var layoutKey: String? = placementIdentifier

    private val allPlacements = adsModule?.allPlacements ?: listOf()
    /**
     * Computed once. It relies on layoutKey being initialised first, because property initialisers
     * run in declaration order; moving layoutKey below this line would filter with a null key.
     */
    private val activePlacements = filterActivePlacements(allPlacements)

    /**
     * The override wins, then the "minimum_distance_between_ads" app setting, then 8; a setting
     * that is not an integer makes toInt throw here, at construction.
     */
    private val minDistanceBetweenAds: Int =
        overrideMinDistanceBetweenAds ?: adsModule?.appSettings?.get("minimum_distance_between_ads")?.toInt() ?: 8

    // ****** AD PLACEMENT ******
    data class AdViewConfig(
        val placement: Ads.AdditionalPlacement,
        val appNexusData: AppNexusData,
        val advertPlacement: AdvertPlacement,
        val placementString: String,
        val pageType: String?,
        val adHeight: Int,
        val adKeyValue: String?
    )

    /**
     * Get only the active placements when starting this helper (the placement must exist for this page and its
     * first position must not be negative)
     */
    private fun filterActivePlacements(placements: List<Ads.AdditionalPlacement>): List<Ads.AdditionalPlacement> {
        return placements.mapNotNull { adPlacement ->
            adPlacement.placements[placementName]?.let {
                // The position list must hold at least one entry. A placement whose first position
                // is negative, for example -1, is dropped for this page.
                if (it.getPlacementPosition(layoutKey).first.first() >= 0) {
                    // This records the page's placement on the shared object; insertAds looks up
                    // this page's own entry first and falls back to it.
                    adPlacement.activePlacement = it
                    adPlacement
                } else {
                    null
                }
            }
        }
    }

    /**
     * On phones the height comes from "placement_height", defaulting to 160. On tablets that value
     * is replaced by the tablet setting, defaulting to 120, and may then be scaled by screen
     * width.
     */
    private fun getPlacementHeight(): Int {
        var value = adsModule?.appSettings?.get("placement_height")?.toInt() ?: 160
        if (AppNexusPlacements.isTabletMode) {
            val screenSizeDp = contextProvider().resources.configuration.screenWidthDp
            value = adsModule?.getTabletSetting("placement_height", null)?.toInt() ?: 120

            val placementWidth = adsModule?.appSettings?.get("placement_width")?.toInt() ?: 980

            // Example: height 120, width 980, screen 800dp gives ceil(120 / 980 * 800) =
            // ceil(97.96) = 98, and min(120, 98) = 98. min keeps the height from ever growing.
            if (placementWidth > screenSizeDp &&
                adsModule?.isTabletSettingEnabled("allow_height_minimizing") == true
            ) {
                // The ad is larger than the screen, lets shrink the height to make it fit
                // Into the screen width while keeping the aspect-ratio
                value = min(value, ceil((value.toDouble() / placementWidth) * screenSizeDp).toInt())
            }
        }
        return value
    }

    /**
     * Create an ad view configuration. This can be used later to fill an item with the actual ad view
     */
    private fun createAdViewConfig(placement: Ads.AdditionalPlacement, placementString: String): AdViewConfig? {
        // Without page data, a bare AppNexusData carrying only adKeyValue is used. The result is
        // null when it knows no advert placement for the key, and every caller skips null configs.
        val appNexusData = appNexusData ?: AppNexusData(null, null, adKeyValue)
        return appNexusData.getAdvertPlacement(placementString)?.let { advertPlacement ->
            AdViewConfig(placement, appNexusData, advertPlacement, placementString, pageType, getPlacementHeight(), adKeyValue)
        }
    }

    /**
     * Re-evaluated on every read, so it follows the current experiment and site: BASELINE gives
     * 160dp, SQUARE gives 320dp on the "se" site and 250dp elsewhere. setupAdView uses it as the
     * background image's height.
     */
    private val adWidthPx: Int
        get() = when (ExperimentManager.adFormat) {
            ExperimentManager.AdFormat.BASELINE -> convertDpToPixels(contextProvider(), 160.0)
            ExperimentManager.AdFormat.SQUARE -> if (LocaleInfo.getApiSite() == "se") {
                convertDpToPixels(contextProvider(), 320.0)
            } else {
                convertDpToPixels(contextProvider(), 250.0)
            }
        }.toInt()

    /**
     * Phones use the "ad_dubbelpanorama" prefix with the index, e.g. 2 gives "ad_dubbelpanorama2".
     * Tablets map 1 to 3 to named keys; any other index keeps the phone pattern, e.g. 4 gives
     * "ad_dubbelpanorama4".
     */
    private fun getPlacementKey(adIndex: Int): String {
        var placement = "ad_dubbelpanorama$adIndex"
        if (AppNexusPlacements.isTabletMode) {
            placement = when (adIndex) {
                1 -> "ad_panorama_top"
                2 -> "ad_panorama_extra"
                3 -> "ad_panorama_extra_2"
                else -> placement
            }
        }
        return placement
    }

    /**
     * Sets the ad params in the view (from the api response)
     */
    private fun setupAdView(binding: ViewAdContainerBinding, config: AdViewConfig) {
        // A view that already has a member id and the same inventory code was set up for this
        // placement, so keywords, listener and observer are not added again. A reused view showing
        // a different placement is set up afresh.
        if (binding.viewBannerAd.requestParameters.memberID != 0 &&
            binding.viewBannerAd.requestParameters.invCode == config.advertPlacement.appnexusPlacement
        ) {
            return
        }

        with(binding.imgBackground) {
            // Assigning layoutParams again, rather than only changing the height field, makes the
            // view request a new layout with that height.
            layoutParams = layoutParams.apply { height = adWidthPx }
        }

        // Everything below runs only when the settings contain "network_id"; without it the banner
        // keeps whatever setup it had. A non-numeric id makes toInt throw.
        adsModule?.settings?.getOrDefault("network_id", null)?.toInt()?.let { memberId ->
            val alreadySetUp = binding.viewBannerAd.requestParameters.memberID != 0
            log.v("setting memberId: $memberId, inventoryId: ${config.advertPlacement.appnexusPlacement}")
            with(binding.viewBannerAd) {
                setInventoryCodeAndMemberID(memberId, config.advertPlacement.appnexusPlacement)
                // Make sure that the ad is not doubly set:
                clearCustomKeywords()
                addCustomKeywords("aa-sch-cmp_advertising", if (PrivacyManager.hasAdsConsent) "1" else "0")
                // This is only the initial visibility; the listener later shows the container on
                // load and hides it on failure.
                binding.root.visibility = if (PrivacyManager.hasAdsConsent) View.VISIBLE else View.GONE
                addCustomKeywords("aa-sch-country_code", LocaleInfo.getSite().countryCode)
                addCustomKeywords("aa-sch-supply_type", "app_phone_android")
                addCustomKeywords("aa-sch-publisher", LocaleInfo.getSite().adCountryName)
                addCustomKeywords("se-generic-searchword", searchQuery)
                addCustomKeywords("se-generic-page", pageType)
                addCustomKeywords("se-generic-adformat", config.advertPlacement.format)
                // The Norwegian site also receives the page and format under its own keys; the
                // site comparison ignores case.
                if ("no".equals(LocaleInfo.getApiSite(), true)) {
                    addCustomKeywords("NO-SNO-Weltania-Page", pageType)
                    addCustomKeywords("NO-SNO-Adformat", config.advertPlacement.format)
                }
                // One keyword value for each size, written as width "x" height, e.g. "320x250".
                config.advertPlacement.getSizes().forEach {
                    addCustomKeywords(
                        "se-generic-adsize",
                        it.width().toString() + "x" + it.height()
                    )
                }
                if (pageType != null) {
                    addCustomKeywords("aa-sch-page_type", PageTypes.getSchPageType(pageType))
                }
                // The price is sent only when it is present and non-empty.
                if (!appNexusData?.productPrice.isNullOrEmpty()) {
                    addCustomKeywords("se-generic-price", appNexusData?.productPrice)
                }
                appNexusData?.generatedSection?.forEach {
                    addCustomKeywords("se-weltania-section", it)
                    addCustomKeywords("se-generic-section", it)
                    if ("no".equals(LocaleInfo.getApiSite(), true)) {
                        addCustomKeywords("NO-SNO-Weltania-Section", it)
                    }
                }
                // This is plain let rather than ?.let, so both keywords are still added, with null
                // values, when there is no page data.
                appNexusData?.getGetScreenSize(contextProvider()).let {
                    addCustomKeywords("se-generic-screenheight", it?.y?.toString())
                    addCustomKeywords("se-generic-screenwidth", it?.x?.toString())
                }
                appNexusData?.viewportSize.let {
                    addCustomKeywords("se-generic-viewportheight", it?.y?.toString())
                    addCustomKeywords("se-generic-viewportwidth", it?.x?.toString())
                }
                addCustomKeywords("se-generic-sitemode", "mobile")
                addCustomKeywords(
                    "se-generic-orientation",
                    if (DeviceInfo.isPortrait(contextProvider())) "portrait" else "landscape"
                )
                addCustomKeywords("se-generic-appversion", AppNexusPlacements.appVersion.toString())
                addCustomKeywords("se-generic-appmode", "native")

                // Send the advertising ID only when the personalisation privacy setting is on:
                if (UserInfo.getAppSettings(contextProvider())
                        .getPrivacySetting(R.string.pref_privacy_setting__personalisation)
                ) {
                    addCustomKeywords("se-generic-id", AppNexusPlacements.userAdvertisingId)
                }
                // The module's own key values are added after the fixed keywords.
                adsModule.keyValues.forEach { entry ->
                    addCustomKeywords(entry.key, entry.value)
                }
                setAdSizes(config.advertPlacement.getSizes())

                if (AppNexusPlacements.isTabletMode) {
                    setResizeAdToFitContainer(true)
                }
                // An interval of 0 turns automatic refresh off, so a new ad arrives only on an
                // explicit loadAd.
                setAutoRefreshInterval(0)
                setClickThroughAction(ANClickThroughAction.OPEN_DEVICE_BROWSER)
                setShouldServePSAs(false)
                setLoadsInBackground(false)
                setAllowNativeDemand(false)
                enableNativeRendering(false)
                // Both click overloads record the same tracking and analytics events. A load
                // reports success to AdFailChecker and shows the container and the "is ad" label;
                // a failed request reports failure and hides the container.
                setAdListener(object : AdListener {
                    override fun onAdClicked(adView: AdView) {
                        log.v("onAdClicked")
                        Tracking.trackEvent(category = "Click External", action = "advert", value = config.advertPlacement.appnexusPlacement)
                        Analytics.logEvent(AdClickData)
                    }

                    override fun onAdClicked(adView: AdView, adUrl: String) {
                        log.v("onAdClicked: $adUrl")
                        Tracking.trackEvent(category = "Click External", action = "advert", value = config.advertPlacement.appnexusPlacement)
                        Analytics.logEvent(AdClickData)
                    }

                    override fun onAdCollapsed(adView: AdView) {
                        log.v("onAdCollapsed")
                    }

                    override fun onAdExpanded(adView: AdView) {
                        log.v("onAdExpanded")
                    }

                    override fun onAdImpression(adView: AdView) {
                        log.v("onAdImpression")
                    }

                    override fun onAdLoaded(nativeAdResponse: NativeAdResponse) {}

                    override fun onAdLoaded(adView: AdView) {
                        log.v("onAdLoaded ${config.placementString}")
                        AdFailChecker.success()
                        binding.root.visibility = View.VISIBLE
                        Tracking.trackEvent(
                            category = "Ad Loaded",
                            action = config.placementString,
                            label = config.advertPlacement.appnexusPlacement,
                            value = null,
                            nonInteractive = true
                        )

                        adView.adResponseInfo?.let { info ->
                            Analytics.logEvent(
                                AdImpressionData(
                                    source = info.contentSource,
                                    currencyCode = info.cpmPublisherCurrency / 1000,
                                    adName = config.placementString.removePrefix("ad_")
                                )
                            )
                        }
                        binding.textIsAd.visibility = View.VISIBLE
                        adView.setBackgroundColor(Color.WHITE)
                    }

                    override fun onAdRequestFailed(adView: AdView, resultCode: ResultCode) {
                        AdFailChecker.fail()
                        binding.root.visibility = View.GONE
                        log.v("onAdRequestFailed: " + resultCode.message)
                    }

                    override fun onLazyAdLoaded(adView: AdView) {}
                })
                // The first setup of a view adds one observer that forwards resume, pause and
                // destroy to the banner.
                if (!alreadySetUp) {
                    // The observer holds this binding and stays on the helper's lifecycle, so the
                    // banner receives activityOnDestroy when that lifecycle is destroyed.
                    lifecycle.addObserver(LifecycleEventObserver { owner: LifecycleOwner, event: Lifecycle.Event ->
                        handleLifecycleEvent(binding, owner, event)
                    })
                }
            }
        }
    }

    /**
     * Returns at most count configs. Static placements come first, keyed by their index among
     * static placements; an index is used up even when its config resolves to null. The first
     * dynamic placement then fills the rest with one shared config. Example: count 5, two static
     * placements and one dynamic placement give keys 1, 2, then key 3 three times, or key 2 in
     * developer mode. If the dynamic config is null the list stays short, and with no active
     * placements it is empty.
     */
    fun generateAdConfigs(count: Int): List<AdViewConfig> = buildList {
        if (activePlacements.isNotEmpty()) {
            var addedCount = 0

            // Add all static placements first
            activePlacements.filter { !it.isDynamic }.forEachIndexed { index, placement ->
                if (addedCount < count) {
                    val advertPlacement = createAdViewConfig(placement, getPlacementKey(index + 1))
                    if (advertPlacement != null) {
                        add(advertPlacement)
                        addedCount++
                    }
                }
            }

            // Just add the same dynamic panorama
            activePlacements.firstOrNull { it.isDynamic }?.let { placement ->
                val advertPlacement = createAdViewConfig(
                    placement,
                    getPlacementKey(if (Config.isDeveloperMode()) 2 else 3)
                )
                while (advertPlacement != null && addedCount < count) {
                    add(advertPlacement)
                    addedCount++
                }
            }
        }
    }

    /**
     * Always uses the first active placement with key 1; it is null when no placement is active or
     * the key does not resolve.
     */
    fun getTopAd(): AdViewConfig? {
        return activePlacements.takeIf { it.isNotEmpty() }?.let { placements ->
            createAdViewConfig(placements.first(), getPlacementKey(1))
        }
    }

    /**
     * Insert the correct ads into the list of types.
     * @param adapterItems The list of types
     * @param layoutSpanCount The number of columns in the layout
     * @return The list of types (updated to include the ads)
     */
    fun insertAds(adapterItems: List<Any>, layoutSpanCount: Int = 1): List<Any> {
        // isAdsActive is nullable, and null counts as off.
        if (ApiSettings.isAdsActive != true) {
            // If adtech is not enabled, the list should remain the same.
            log.d("Adtech or Appnexus not enabled")
            return adapterItems
        }

        // The key picks list or grid positions below; activePlacements itself is not filtered
        // again with it.
        layoutKey = if (layoutSpanCount > 1) "products_grid" else "products_list"

        val lists = adapterItems.toMutableList()
        var nextUpdatedAdPosition: List<Int>? = null
        var iterateFromEnd = false
        var adCountOffset = 0

        // Positions come from overridePosition when it returns a list, which leaves iterateFromEnd
        // false. Otherwise they come from this page's entry, or else the recorded activePlacement,
        // whose second value enables the repeating mode below.
        activePlacements.firstOrNull()?.let { placement ->
            overridePosition?.invoke(placement)?.let {
                nextUpdatedAdPosition = it
            } ?: run {
                val placementPosition = (placement.placements[placementName] ?: placement.activePlacement)
                    .getPlacementPosition(layoutKey)
                iterateFromEnd = placementPosition.second
                nextUpdatedAdPosition = placementPosition.first
            }
        }

        // With no active placement the copy is returned unchanged.
        val adPositions = nextUpdatedAdPosition ?: run { return lists }

        // Repeating mode: one start position, then an ad every minDistanceBetweenAds positions,
        // where index = position / span + ads already inserted. Example: start 4, span 2, distance
        // 8 and 20 items: the top ad goes at 2, then ads go at 12/2+1 = 7, 20/2+2 = 12, 28/2+3 =
        // 17 and 36/2+4 = 22; at 44/2+5 = 27 the list has 25 entries, so the loop stops.
        if (adPositions.size == 1 && iterateFromEnd) {
            var adPosition = adPositions.first()
            var adNumber = adPosition / layoutSpanCount
            if (adNumber < lists.size) {
                // Add the top panorama
                createAdViewConfig(activePlacements.first(), getPlacementKey(1))?.let {
                    lists.add(adNumber, it)
                }
                adPosition += minDistanceBetweenAds
                adCountOffset = 1
            }
            // lists.size grows with each insertion, so the bound is rechecked against the growing
            // list.
            while ((adPosition / layoutSpanCount + adCountOffset) < lists.size) {
                // Add the bottom panorama
                createAdViewConfig(activePlacements.last(), getPlacementKey(activePlacements.size))?.let {
                    lists.add((adPosition / layoutSpanCount + adCountOffset), it)
                }
                adPosition += minDistanceBetweenAds
                adCountOffset++
            }
        } else {
            // The filter finishes before any insertion, so positions are checked against the
            // content length alone; position 8 with span 2 and 4 items gives 8 / 2 = 4, which is
            // not below 4, so it is dropped.
            adPositions.filter { position ->
                // If the ad is over the length of the list with content, we should not display it.
                position / layoutSpanCount < lists.size
            }.forEachIndexed { index, position ->
                val pair = if (index < activePlacements.size) {
                    Pair(activePlacements[index], getPlacementKey(index + 1))
                } else {
                    Pair(activePlacements.last(), getPlacementKey(activePlacements.size))
                }
                // A config that resolves to null is skipped without raising the offset, so later
                // ads are not shifted for it.
                val adViewConfig = createAdViewConfig(pair.first, pair.second)
                if (adViewConfig != null) {
                    // Adding adCountOffset makes up for the ads inserted before this one. This assumes
                    // positions are in ascending order; for example, [2, 10] with span 1 inserts
                    // at 2 and then at 11.
                    lists.add((position / layoutSpanCount + adCountOffset), adViewConfig)
                    adCountOffset++
                }
            }
        }
        return lists
    }

    /**
     * Load the ad into a view
     */
    fun loadAd(viewAdContainer: View, config: AdViewConfig) {
        // Binds the view made by createAdContainerView. Setup may be skipped for a view already
        // configured for this placement, but loadAd is still requested every time the SDK is
        // ready.
        val binding = ViewAdContainerBinding.bind(viewAdContainer)
        setupAdView(binding, config)
        if (XandrAd.isInitialised()) {
            binding.viewBannerAd.loadAd()
        }
    }

    private var counter = 0
    fun reset() {
        counter = 0
    }
}
