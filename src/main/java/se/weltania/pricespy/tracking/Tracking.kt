/*
 * Fans analytics events out to a set of tracker objects, each stored under the class named in the
 * current site's tracker list. initTrackers fills that map by creating each tracker through its
 * no-argument constructor and calling init only when its privacy category is active. The event
 * methods then forward to every stored tracker that is privacy-active, enabled in API settings and
 * initialized. After a privacy change, unsetTrackersNotMatchingPrivacySettings drops trackers
 * whose category is off and adds new ones without calling init, so a following initTrackers call
 * is what initializes them. Most methods that read or change the map are @Synchronized on this
 * object; getPulseTrackerEnvironmentId and setConsents read it without that lock.
 */
package se.weltania.pricespy.tracking

import android.content.Context
import android.net.Uri
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.core.analytics.legacy.LegacyTracking
import se.weltania.pricespy.model.SiteTracker
import se.weltania.pricespy.privacy.PrivacyManager
import se.weltania.pricespy.tracking.trackers.PjBraze
import se.weltania.pricespy.tracking.trackers.PjSPT
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.debug.PjCrashLog
import timber.log.Timber

object Tracking : LegacyTracking {

    private const val TAG = "Tracking"
    @Volatile
    private var activeTrackers: MutableMap<Class<*>, BaseTracker> = mutableMapOf()

    @JvmStatic
    var currentScreen: TrackerScreen = TrackerScreen()
        @JvmName("currentScreen") get
        @JvmName("currentScreen") set

    // Callers use both the property and these accessor forms.
    @JvmStatic
    fun getCurrentScreen(): TrackerScreen = currentScreen

    @JvmStatic
    fun setCurrentScreen(screen: TrackerScreen) {
        currentScreen = screen
    }

    @JvmOverloads
    @JvmStatic
    fun startScreen(screenName: String?, screenUri: Uri? = null, requiredData: Array<Class<*>>? = null, oldScreen: TrackerScreen? = null): TrackerScreen {
        return TrackerScreen(screenName, screenUri, requiredData, oldScreen)
    }

    /**
     * Logs first, then forwards. The try wraps the whole loop, so an exception from one tracker
     * ends the loop: trackers later in the map miss this event, and the exception goes to the
     * crash log instead of the caller.
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun trackEvent(category: String, action: String? = null, label: String? = null, value: String? = null, nonInteractive: Boolean = false) {
        Timber.tag(TAG).i((if(!isTrackingEnabled()) "(Disabled) " else "")+
                "Track event - category: " + category +
                " action: " + action +
                " label: " + label +
                " value: " + value)

        if (isTrackingEnabled()) {
            try {
                // filterValues builds a new map on each call, so the loop runs over a snapshot of
                // trackers that are privacy-active, enabled in API settings and initialized, not
                // over the live map.
                for (t in activeTrackers.filterValues { it.isPrivacyCategoryActive && it.isEnabledInApiSettings && it.isInitialized }) {
                    t.value.trackEvent(category, action, label, value, nonInteractive)
                }
            } catch (ex: Exception) {
                PjCrashLog.logException(ex)
            }

        }
    }

    /**
     * Java-facing overload that requires a non-null action and always sends a null value.
     */
    @JvmStatic
    fun trackEvent(category: String, action: String, label: String?, nonInteractive: Boolean) {
        trackEvent(category, action, label, null, nonInteractive)
    }

    /**
     * Same filtering and error handling as the string form, but passes the whole TrackerEvent on.
     * The log line also includes the event screen's data fetched for the HashMap class.
     */
    @Synchronized
    @JvmStatic
    fun trackEvent(event: TrackerEvent) {
        Timber.tag(TAG).i((if(!isTrackingEnabled()) "(Disabled) " else "")+
                "Track event - category: " + event.category +
                " action: " + event.action +
                " label: " + event.label +
                " value: " + event.value +
                " properties: " + event.screen.getData(HashMap::class.java).toString())
        if (isTrackingEnabled()) {
            try {
                for (t in activeTrackers.filterValues { it.isPrivacyCategoryActive && it.isEnabledInApiSettings && it.isInitialized }) {
                    t.value.trackEvent(event)
                }
            } catch (ex: Exception) {
                PjCrashLog.logException(ex)
            }
        }
    }

    /**
     * Safe to call repeatedly. Example: the site lists A and B, A is initialized and B is stored
     * but not yet initialized. isTrackersSet is false, so the loop skips A and reuses B's stored
     * instance for init. Each tracker class must have a public no-argument constructor, or
     * newInstance throws; that exception is caught and logged for that entry alone.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    @JvmStatic
    fun initTrackers(ctx: Context) {
        // Stops only when the map is non-empty and every stored tracker reports isInitialized.
        if (isTrackersSet()) {
            return
        }

        val trackers: List<SiteTracker<*>>
        try {
            trackers = LocaleInfo.getSite().trackers
        } catch (err: Exception) {
            // If the site cannot be read, nothing changes and no error is logged, so a later call
            // tries again from the same state.
            return
        }

        for (trackerData: SiteTracker<*> in trackers) {
            try {
                var activeTracker = activeTrackers[trackerData.clazz]
                if (activeTracker?.isInitialized == true) {
                    continue
                }

                // Create instance, if not exists
                activeTracker = activeTracker ?: trackerData.clazz.newInstance() as BaseTracker
                // Initialize
                if (activeTracker.isPrivacyCategoryActive) {
                    // The tracker is stored only if init returns without throwing. Once stored, it
                    // stays even if isInitialized is still false afterwards, and the event methods
                    // then skip it.
                    activeTracker.init(ctx, trackerData.trackingId)
                    // If everything is ok, add tracker to active lists
                    activeTrackers[trackerData.clazz] = activeTracker
                    Timber.tag(TAG).d("Added tracker: $activeTracker, initialized: ${activeTracker.isInitialized}, id: ${trackerData.trackingId}")
                } else {
                    Timber.tag(TAG).w("Ignore tracker: $activeTracker since privacy setting is off.")
                }
            } catch (ex: Exception) {
                PjCrashLog.logException(ex)
            }
        }
    }

    /**
     * An empty map gives false, so initTrackers never stops early on its first run. A single
     * uninitialized tracker also gives false, and that also blocks unsetAllTrackers and
     * unsetTrackersNotMatchingPrivacySettings.
     */
    private fun isTrackersSet(): Boolean {
        return activeTrackers.isNotEmpty() && activeTrackers.filterValues { !it.isInitialized }.isEmpty()
    }

    /**
     * Every guard in this object calls this, so its result alone decides whether trackers are
     * reached and whether log lines carry the "(Disabled) " prefix.
     */
    private fun isTrackingEnabled(): Boolean {
        return true
    }

    @JvmStatic
    fun trackDebugEvent(action: String, label: String?, value: String?) {
        // Event.debug is sent as the category, and the event is always marked non-interactive.
        trackEvent(Event.debug, action, label, value, true)
    }

    @Synchronized
    @JvmStatic
    fun trackObjectSpecific(clazz: Class<*>, obj: ItemBase?) {
        if (!isTrackingEnabled()) {
            return
        }

        // Looks up only the exact class given as the key. Unlike the event methods, this does not
        // check isInitialized, so a stored tracker that is not yet initialized still receives
        // trackObject.
        val tracker = activeTrackers[clazz]
        if (tracker?.isPrivacyCategoryActive != true || !tracker.isEnabledInApiSettings) {
            return
        }
        Timber.tag(TAG).d("trackObjectSpecific : $clazz Object: $obj")
        tracker.trackObject(obj)
    }

    // Some callers pass their context too; it is not needed.
    @JvmStatic
    fun trackObjectSpecific(clazz: Class<*>, context: Context?, obj: ItemBase?) = trackObjectSpecific(clazz, obj)

    @JvmStatic
    fun trackScreenViewEvent(screen: TrackerScreen) {
        // Goes through the synchronized TrackerEvent overload, so it gets the same tracker
        // filtering and crash logging, with Pageview as the category.
        Tracking.trackEvent(TrackerEvent(
            category = Tracking.Category.Pageview,
            screen = screen
        ))
    }

    @Synchronized
    @JvmStatic
    fun unsetAllTrackers() {
        // Only acts when every stored tracker is initialized. Example: if the map holds one
        // initialized and one uninitialized tracker, nothing is unset and the map keeps both.
        if (isTrackersSet()) {
            for (t in activeTrackers) {
                t.value.unset()
            }
            activeTrackers.clear()
        }
    }

    @Synchronized
    @JvmStatic
    fun unsetTrackersNotMatchingPrivacySettings() {
        // Has the same guard as unsetAllTrackers, so it does nothing while any stored tracker is
        // uninitialized or the map is empty. If the site cannot be read, the pruning still runs
        // but nothing is added back.
        if (isTrackersSet()) {
            // Get the trackers defined in site, will be used to create trackers later in the code.
            val trackers = try {
                LocaleInfo.getSite().trackers.toMutableList()
            } catch (err: Exception) { mutableListOf<SiteTracker<*>>() }

            // Copying the values to a list first lets the loop remove entries from activeTrackers;
            // removing while iterating the live values view would throw
            // ConcurrentModificationException.
            activeTrackers.values.toList().forEach { activeTracker ->
                if (!activeTracker.isPrivacyCategoryActive) {
                    Timber.tag(TAG).d("Tracker: $activeTracker is not active anymore in PrivacySettings. Remove it")
                    activeTracker.unset()
                    // Removal uses the instance's runtime class. This matches the map key because
                    // each instance was created from that same class through newInstance.
                    activeTrackers.remove(activeTracker.javaClass)
                    // Tracker removed, remove it in the trackers-list too.
                    // this prevent recreate of the tracker later in the code
                    trackers.removeAll { it.clazz == activeTracker.javaClass }
                }
            }

            // Now we know that all the invalid trackers has been removed from the activeTrackers-list
            // Use the trackers that are now left and create them again.
            trackers.forEach {
                // Trackers that survived the pruning are kept as they are.
                if (activeTrackers[it.clazz] != null) {
                    return@forEach
                }

                // Create instance
                val newTracker = it.clazz.newInstance() as BaseTracker

                // Example: the site lists A and B, and only A is stored. If the user has just
                // turned on B's privacy category, B is added uninitialized while A is left as it
                // was.
                if (newTracker.isPrivacyCategoryActive) {
                    activeTrackers[it.clazz] = newTracker
                }
            }
        }
    }

    /**
     * Returns null when no PjSPT tracker is stored, including before initTrackers has run.
     */
    fun getPulseTrackerEnvironmentId(): String? = (activeTrackers[PjSPT::class.java] as? PjSPT)?.environmentId

    /**
     * Nothing happens if no PjSPT tracker is registered or there is no OBLERA entry. A purpose
     * missing from the map counts as not consented.
     */
    fun setConsents(vendorsToPurposes: Map<PrivacyManager.Vendor, Map<PrivacyManager.Purpose, Boolean>>) {
        (activeTrackers[PjSPT::class.java] as? PjSPT)?.let { tracker ->
            vendorsToPurposes.get(PrivacyManager.Vendor.OBLERA)?.let { sptVendor ->
                val analytics = sptVendor[PrivacyManager.Purpose.ANALYTICS] ?: false
                val marketing = sptVendor[PrivacyManager.Purpose.MARKETING] ?: false
                val advertising = sptVendor[PrivacyManager.Purpose.ADVERTISING] ?: false
                val personalisation = sptVendor[PrivacyManager.Purpose.PERSONALISATION] ?: false

                // The flags are passed in a fixed order: analytics, marketing, advertising,
                // personalisation. Example: an OBLERA map holding only ANALYTICS=true gives (true,
                // false, false, false).
                tracker.setConsents(analytics, marketing, advertising, personalisation)
            }
        }
    }


    @Synchronized
    override fun trackListCreatedToBraze() {
        if (!isTrackingEnabled()) return
        try {
            val braze = activeTrackers.filterValues { it.isPrivacyCategoryActive && it.isEnabledInApiSettings && it.isInitialized }[PjBraze::class.java]
            braze?.trackEvent(TrackerEvent(Category.Lists, Action.list, "create", null))
        } catch (ex: Exception) {
            PjCrashLog.logException(ex)
        }
    }

    /**
     * String constants grouped in an interface's companion so that Java and Kotlin can both read
     * them as compile-time constants.
     */
    interface Category {
        companion object {
            const val App = "App"
            const val Alert = "Alert"
            const val List = "List"
            const val Lists = "Lists"
            const val MyProducts = "My Products"
            const val Poll = "Poll"
            const val Products = "Products"
            const val Product = "Product"
            const val ProductReview = "Product Review"
            const val ClickOut = "Click Out"
            const val Content = "Content"
            const val Categories = "Categories"
            const val Store = "Store"
            const val Stores = "Stores"
            const val Search = "Search"
            const val QueryResult = "Query Result"
            const val StoreReview = "Store Review"
            const val StoreReviewForm = "Store Review Form"
            const val Pageview = "Pageview"
            const val SubscriptionSettings = "Subscription Settings"
            const val Offer = "Offer"
            const val User = "User"
        }
    }

    /**
     * Each value is sent as written. Changing a constant's name changes nothing that is recorded,
     * but changing its value changes the recorded action.
     */
    interface Action {
        companion object {
            const val copied = "copied"
            const val onboarding = "onboarding"
            const val alert = "alert"
            const val list = "list"
            const val shared = "shared"
            const val updated = "updated"
            const val voted = "voted"
            const val dymClicked = "Did You Mean Clicked"
            const val popularSearchClicked = "Popular Search Clicked"
            const val historyClicked = "History Clicked"
            const val historyCleared = "History Cleared"
            const val historyListed = "History Listed"
            const val suggestionClicked = "Suggestion Clicked"
            const val suggestionsListed = "Suggestions Listed"
            const val searchResultStoresListed = "Result Stores Listed"
            const val searchResultStoreClicked = "Result Store Clicked"
            const val searchResultBrandsListed = "Result Brands Listed"
            const val searchResultBrandClicked = "Result Brand Clicked"
            const val searchResultProductClicked = "Result Product Clicked"
            const val searchResultCategoryClicked = "Result Category Clicked"
            const val searchResultCategoriesListed = "Result Categories Listed"
            const val searchNoResultViewed = "No Result Viewed"
            const val searchResultOfferClicked = "Result Offer Clicked"
            const val searchFocus = "Focus"
            const val searchBlur = "Blur"
            const val searchCleared = "Cleared"
            const val viewed = "viewed"
            const val drawer = "drawer"
            const val opened = "opened"
            const val show = "show"
            const val completed = "completed"
            const val rated = "rated"
            const val loaded = "loaded"
            const val imported = "imported"
            const val edited = "edited"
            const val reported = "reported"
            const val external = "external"
            const val share = "share"
            const val receive = "receive"
            const val removeItem = "remove_item"
            const val addItem = "add_item"
            const val impression = "impression"
            const val created = "created"
            const val deleted = "deleted"
            const val new_session = "new_session"
            const val user_review = "user_review"
            const val error = "error"
            const val listed = "listed"
        }
    }

    /**
     * These values can also be used as the category: trackDebugEvent passes Event.debug in the
     * category slot.
     */
    interface Event {
        companion object {
            const val account = "Account"
            const val onboarding = "Onboarding"
            const val clickExternal = "Click External"
            const val clickInternal = "Click Internal"
            const val bubble = "bubble"
            const val rate = "rate"
            const val app = "app"
            const val activity = "activity"
            const val filter = "filter"
            const val debug = "debug"
            const val gcm = "gcm"
            const val ui = "ui"
            const val user = "user"
            const val auth = "auth"
            const val advert = "advert"
            const val search = "search"
            const val adLoaded = "Ad Loaded"
            const val pushNotification = "Push Notification"
            const val pushTracking = "push_tracking"
            const val moduleAction = "Module Action"
            const val clickOut = "Click Out"
            const val promotionClickOutBounce = "Promotion Click Bounce"
            const val priceListFilterChanged = "Price List Filter Changed"
            const val priceListSortOrderChanged = "Price List Sort Order Changed"
            const val priceListClickOutBounce = "Product Price Click Bounce"
            const val priceListHeaderClicked = "Price List Header Clicked"
            const val priceListPriceRowExpanded = "Price List Price Row Expanded"
            const val priceListPriceRowsAppended = "Price List Price Rows Appended"
            const val priceListStoreInfoSelected = "Price List Store Info Selected"
            const val priceListStoreReviewsSelected = "Price List Store Reviews Selected"
            const val priceListVariantSelected = "Price List Variant Selected"
            const val notificationCenterViewed = "Notification Center Viewed"
            const val notificationCenterSettingsOptionViewed = "Notification Center Settings Option Viewed"
            const val notificationCenterItemClicked = "Notification Center Item Clicked"
            const val notificationCenterItemDeleted = "Notification Center Item Deleted"
            const val notificationCenterNoResultViewed = "Notification Center No Result Viewed"
            const val expertToplistsSummaryExpanded = "Expert Toplists Summary Expanded"
            const val expertToplistsSummaryClicked = "Expert Toplists Summary Clicked"
            const val expertToplistsSummaryViewed = "Expert Toplists Summary Viewed"
            const val expertToplistSummaryTextExpanded = "Expert Toplist Summary Text Expanded"
            const val expertToplistSummaryProfileClicked = "Expert Toplist Summary Profile Clicked"
            const val expertToplistSummaryClicked = "Expert Toplist Summary Clicked"
            const val expertToplistSummaryViewed = "Expert Toplist Summary Viewed"
            const val expertTestSummaryViewed = "Expert Test Summary Viewed"
            const val expertTestSummaryClicked = "Expert Test Summary Clicked"
            const val expertTestSummaryProfileClicked = "Expert Test Summary Profile Clicked"
            const val expertStartPageSummaryViewed = "Expert Start Page Summary Viewed"
            const val expertStartPageSummaryHubClicked = "Expert Start Page Summary Hub Clicked"
            const val expertStartPageSummaryContentClicked = "Expert Start Page Summary Content Clicked"
            const val expertStartPageSummaryGuaranteeClicked = "Expert Start Page Summary Guarantee Clicked"
            const val expertStartPageSummaryProfileClicked = "Expert Start Page Summary Profile Clicked"
            const val expertStartPageSummaryMoreProfilesClicked = "Expert Start Page Summary More Profiles Clicked "
            const val expertCategoryPageViewed = "Expert Category Page Viewed"
            const val expertHubPageViewed = "Expert Hub Page Viewed"
            const val expertGuidePageViewed = "Expert Guide Page Viewed"
            const val expertTestPageViewed = "Expert Test Page Viewed"
            const val expertProfilePageFilterChanged = "Expert Profile Page Filter Changed"
            const val shopPageViewed = "Shop Page Viewed"
            const val shopPageAboutViewed = "Shop Page About Viewed"
            const val shopPageLowestPricesViewed = "Shop Page Lowest Prices Viewed"
            const val shopPageReviewsViewed = "Shop Page Reviews Viewed"
            const val shopPagePhysicalShopsViewed = "Shop Page Physical Shops Viewed"
            const val shopPageAllaBolagLinkClicked = "Shop Page Alla Bolag Link Clicked"
            const val shopPageSOTYLinkClicked = "Shop Page SOTY Award Link Clicked"
            const val onboarding_new_user_finished = "Onboarding New User Finished"
        }
    }

    /**
     * Screen names kept next to the event constants.
     */
    interface Screen {
        companion object {
            const val search = "SearchActivity"
            const val expertToplistPage = "Expert Toplist Page"
            const val expertsProfilePage = "Experts Profile Page"
        }
    }

}
