/*
 * Provides a base fragment that keeps its URI and title in the fragment arguments, passes API
 * responses on to a listener and the host activity, and runs the advert lifecycle for subclasses.
 * When useAdverts() holds, onResume collects ApiSettings updates on the IO dispatcher and calls
 * onApiSettingsLoaded on the main thread for each new update. That method sets
 * onApiSettingsReceived and collects AppNexusPlacements updates, calling insertAd when fresh
 * placements arrive and the page has ad placements. Subclasses add adverts with addAdvert into the
 * shared adverts list, which adStart, adStop and adDestroy act on as a group. When a start is
 * requested before any advert exists, adLoadPending records it.
 */
package se.weltania.pricespy.fragment

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.VolleyError
import java.lang.ref.WeakReference
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import se.weltania.pricespy.Config
import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.ad.AdFailChecker
import se.weltania.pricespy.ad.AdViewInterface
import se.weltania.pricespy.ad.AppNexusData
import se.weltania.pricespy.ad.AppNexusPlacements
import se.weltania.pricespy.api.ApiCaller
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.GsonBase
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.advert.AdvertList
import se.weltania.pricespy.api.model.settings.Modules.Ads.AdditionalPlacement
import se.weltania.pricespy.api.model.settings.Settings
import se.weltania.pricespy.experiments.MultiPassPopup
import se.weltania.pricespy.listrows.ListRowAdvertAppNexus
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.getBundleItemBase
import se.weltania.pricespy.util.debug.Log
import se.weltania.pricespy.util.debug.PjCrashLog

open class FragmentBase : LoggedInAwareFragment(), Response.ErrorListener, OnInvalidateDataListener {
    /**
     * Filled by subclasses through addAdvert. It is loaded, stopped and destroyed as a group, and
     * emptied only by adDestroy.
     */
    @JvmField
    protected val adverts = ArrayList<AdViewInterface>()
    /**
     * Set when adStart, or setUserVisibleHint(true), finds no adverts yet, so subclasses can check
     * isAdLoadPending later. adStop and adDestroy clear it.
     */
    private var adLoadPending = false
    /**
     * setUri keeps this in step with the "uri" argument, and onSaveInstanceState writes it to the
     * saved state.
     */
    private var uri: Uri? = null
    private var forcedTitle: CharSequence? = null
    private var title: CharSequence? = null
    /**
     * Cache for adPlacementsForThisPage. It is built on the first read while the ad module has
     * placements, and is reused after that without being rebuilt.
     */
    private var adPlacementsForPage: ArrayList<AdditionalPlacement>? = null
    private var onUriChangeListener: OnUriChangeListener? = null
    /**
     * Held weakly so the listener is not kept alive by this fragment. onAttach sets it from the
     * context, and onFragmentDataResponse falls back to the activity when the reference is empty.
     */
    var mFragmentDataListener: WeakReference<OnFragmentDataResponseListener?>? = null
    var tabData: ItemBase? = null
    /**
     * Created in onCreate with this fragment as owner. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var api: ApiCaller
    /**
     * Each holds the source's last-update value from the most recent emission that was acted on.
     * Comparing against it lets repeated emissions of unchanged data be skipped.
     */
    private var lastApiSettingsUpdate: Long? = null
    private var lastAdPlacementUpdate: Long? = null
    /**
     * Each job is cancelled before being relaunched, so repeated onResume or onApiSettingsLoaded
     * calls keep one collector each.
     */
    private var apiSettingsJob: Job? = null
    private var adPlacementJob: Job? = null
    /**
     * Turns true on the first usable settings update and gates isAdPlacementEnabled. Nothing in
     * this class sets it back to false.
     */
    @JvmField
    protected var onApiSettingsReceived = false
    /**
     * Set once placement data with a new update value has been received.
     */
    @JvmField
    protected var onAdPlacementReceived = false
    private val logTag = "FragmentBase:" + javaClass.simpleName
    open val adPlacementName: String?
        /**
         * Override this method to specify which Ad placement should be used in this View.
         *
         * @return Name of the Ad placement that should be used.
         */
        get() = null
    /**
     * Kept as a String because it is the default passed to getAppSetting, whose result is then
     * parsed with toInt().
     */
    private val defaultPlacementHeight = "160"

    open fun getAppNexusData(): AppNexusData? {
        return null
    }

    /**
     * Override this method to specify the identifier used to look up the ad positions of this View.
     *
     * @return The placement identifier, or null.
     */
    open fun getPlacementIdentifier(): String? {
        return null
    }

    fun getUri(): Uri? {
        return uri
    }

    fun getTitle(): CharSequence? {
        return title
    }

    /**
     * Yields null when uri is null or has no path segments. The catch turns the index error from
     * an empty path into null; for example, a URI with path "/product/42" gives "product".
     */
    val uriFirstPathSegment: String?
        get() {
            try {
                return if (uri != null) {
                    uri!!.pathSegments[0]
                } else {
                    null
                }
            } catch (e: Exception) {
            }
            return null
        }

    /**
     * Returns defaultValue when there are no arguments or the key is missing.
     */
    fun getBundleInteger(key: String?, defaultValue: Int): Int {
        var value = defaultValue
        if (arguments != null && requireArguments().containsKey(key) && arguments != null) {
            value = requireArguments().getInt(key, defaultValue)
        }
        return value
    }

    /**
     * Helper method to get a String from the fragments Bundle.
     *
     * @param key - bundle key
     * @param defaultValue - If fails, return this value
     * @return String
     */
    fun getBundleString(key: String?, defaultValue: String?): String {
        // Never returns null. A missing key, a stored null and a null defaultValue all end as an
        // empty string, while a present non-null value is returned as is.
        var value: String?
        if (arguments != null && requireArguments().containsKey(key) &&
            arguments != null
        ) {
            value = requireArguments().getString(key, defaultValue)
            value = value ?: defaultValue
            if (value == null) {
                value = ""
            }
        } else {
            value = defaultValue ?: ""
        }
        return value
    }

    /**
     * Second path segment, e.g. "42" for "/product/42". A URI with fewer than two segments, or a
     * null uri, yields null.
     */
    val uriId: String?
        get() {
            try {
                return if (uri != null) {
                    uri!!.pathSegments[1]
                } else {
                    null
                }
            } catch (e: Exception) {
            }
            return null
        }

    fun getBundleDouble(key: String?, defaultValue: Double): Double {
        var value = defaultValue
        if (arguments != null && requireArguments().containsKey(key) && arguments != null) {
            value = requireArguments().getDouble(key, defaultValue)
        }
        return value
    }

    /**
     * The stored value is read without a default, so defaultValue applies only when the key is
     * absent.
     */
    fun getBundleBoolean(key: String?, defaultValue: Boolean): Boolean {
        var value = defaultValue
        if (arguments != null && requireArguments().containsKey(key) && arguments != null) {
            value = requireArguments().getBoolean(key)
        }
        return value
    }

    /**
     * Delegates to the top-level util function of the same name, using this fragment's arguments.
     */
    fun <T> getBundleItemBase(clazz: Class<T>): T? {
        return getBundleItemBase(arguments, clazz)
    }

    /**
     * @return Returns the primary data of the activity if it is of the expected type.
     */
    fun getActivityPrimaryData(expectedType: Class<*>): ItemBase? {
        // Returns null when detached, when the host is not an ActivityBase, or when primaryData is
        // not an instance of expectedType. A null primaryData fails isInstance too.
        val activity = activity
        if (activity is ActivityBase) {
            if (expectedType.isInstance(activity.primaryData)) {
                return activity.primaryData
            }
        }
        return null
    }

    open fun getAdKeyValue(): String? {
        return null
    }

    open val pageType: String?
        get() = null

    /**
     * Create a AdvertRow for a specific AdditionalPlacement.
     *
     * @param placement AdditionalPlacement that should be shown by the AdvertRow.
     * @param size Index of the advert, used to pick the placement name.
     * @param query Some calls needs to pass a query
     */
    fun createAdvert(placement: AdditionalPlacement?, size: Int, query: String?): AdViewInterface? {
        // Returns null when ads are not active, when debug adverts are configured, when the
        // Multipass hide-ads feature is on, or when the AppNexus data has no placement named
        // advertName.
        if (ApiSettings.isAdsActive == true) {
            if (Config.useDebugAdverts()) {
                return null
            }

            // Don't create ads if user has Multipass to hide ads.
            if (MultiPassPopup.isMultipassFeatureEnabled(
                    activity,
                    MultiPassPopup.FEATURE_HIDE_ADS
                )
            ) {
                return null
            }

            // Set default param and name.
            var advertName = "ad_dubbelpanorama$size"

            // Set default size
            // Check screen size
            val adModule = ApiSettings.adModule
            // On phones the name is the size index appended to a fixed prefix, e.g. size 2 gives
            // "ad_dubbelpanorama2". The height comes from the "placement_height" app setting,
            // falling back to 160.
            var minHeight = adModule?.getAppSetting("placement_height", defaultPlacementHeight)?.toInt()
            if (AppNexusPlacements.isTabletMode) {

                // Set size param and name.
                when (size) {
                    // Tablets map sizes 1 to 3 to their own names. Any other size keeps the phone
                    // name.
                    1 -> advertName = "ad_panorama_top"
                    2 -> advertName = "ad_panorama_extra"
                    3 -> advertName = "ad_panorama_extra_2"
                }

                // Check if ads module allows variable size
                val screenWidth = requireActivity().resources.configuration.screenWidthDp

                // On tablets the tablet height setting (default 120) replaces the phone height,
                // even if it is null.
                val tabletPlacementHeight = ApiSettings.adModule?.getTabletSetting("placement_height", "120")?.toInt()
                minHeight = tabletPlacementHeight
                val placementWidth = ApiSettings.adModule?.getAppSetting("placement_width", "980")?.toInt()
                // The height is only scaled when the screen width in dp is smaller than
                // placementWidth.
                if (tabletPlacementHeight != null && placementWidth != null && placementWidth > screenWidth && ApiSettings.adModule != null) {
                    if (ApiSettings.adModule?.isTabletSettingEnabled("allow_height_minimizing") == true) {

                        // Calculate
                        val scaleFactor = tabletPlacementHeight.toFloat() * 1f / placementWidth.toFloat()
                        // Height shrinks in proportion to screen width. For example, height 120
                        // and width 980 on a 600dp screen gives 120/980*600 ≈ 73.5, which ceils to
                        // 74, and min(120, 74) = 74.
                        val newPlacementHeight = scaleFactor * screenWidth
                        minHeight = min(tabletPlacementHeight.toDouble(), ceil(newPlacementHeight.toDouble()).toInt().toDouble()).toInt()
                    }
                }
            }
            // Without subclass-supplied data, an AppNexusData is built that carries only the ad
            // key value.
            val appNexusData = getAppNexusData() ?: AppNexusData(null, null, getAdKeyValue())
            val placementFromApi = appNexusData.getAdvertPlacement(advertName) ?: return null
            val advert =
                ListRowAdvertAppNexus(requireContext(), appNexusData, placementFromApi, advertName, pageType, minHeight, getAdKeyValue(), query)
            // Defaults to updating on tab resume when the setting is missing or there is no ad
            // module.
            advert.setUpdateOnTabResume(ApiSettings.adModule?.isAppSettingEnabled("update_on_tab_change", true) ?: true)
            advert.setPlacement(placement)
            return advert
        }
        return null
    }

    val apiUri: String
        get() = ApiUri.get(uri)

    @JvmOverloads
    fun trackEvent(
        category: String?,
        action: String?,
        label: String? = null,
        value: String? = null,
        nonInteractive: Boolean = false
    ) {
        // Requires an attached ActivityBase and a non-null category; otherwise the !! operators
        // throw NullPointerException. The event is tagged with the activity's current screen.
        val screen = activityBase!!.currentScreen
        val trackerEvent = TrackerEvent(category!!, action, label, value, nonInteractive, screen)
        Tracking.trackEvent(trackerEvent)
    }

    /**
     * Returns the host activity when its class is the given type or a subtype of it. Otherwise,
     * and when detached, it returns null.
     */
    fun getParentListener(listener: Class<*>?): Any? {
        if (listener == null) {
            return null
        }
        try {
            if (activity != null && listener.isAssignableFrom(requireActivity().javaClass)) {
                return activity
            }
        } catch (e: ClassCastException) {
            Log.printStackTrace(e)
        }
        return null
    }

    open fun hasContent(): Boolean {
        return true
    }

    open fun clear() {}
    /**
     * Same as setUri(uri, true), so a registered listener is told about the change.
     */
    fun setUri(uri: Uri) {
        setUri(uri, true)
    }

    fun setUri(uri: Uri, notify: Boolean) {
        Log.d("setUri from " + this.uri + " to " + uri + " notify: " + notify)
        // With a listener and notify set, uri is assigned and the listener called only when the
        // new value differs. Otherwise the value is assigned without notifying anyone.
        if (onUriChangeListener != null && notify) {
            if (this.uri != uri) {
                this.uri = uri
                onUriChangeListener?.onUriChange(uri)
            }
        } else {
            Log.d("No urilistener for $uri")
            this.uri = uri
        }
        if (arguments != null) {
            Log.d("Changing Arguments.URI to $uri")
            // Keeps the "uri" argument current, so that onCreate, which parses that argument,
            // restores the latest value when the fragment is recreated.
            arguments?.putString("uri", uri.toString())
        }
    }

    fun setOnUriChangeListener(listener: OnUriChangeListener?) {
        onUriChangeListener = listener
    }

    fun addAdvert(advert: AdViewInterface) {
        adverts.add(advert)
    }

    val advertsAddedCount: Int
        // Get the count of added adverts
        get() = adverts.size

    fun hasAdvert(): Boolean {
        return adverts.isNotEmpty()
    }

    /**
     * Destroys and removes every advert. A later adStart then finds none and marks the load as
     * pending instead of reusing them.
     */
    fun adDestroy() {
        if (hasAdvert()) {
            Log.d("adStop() " + adverts.size + " adverts")
            for (av in adverts) {
                av.destroy()
            }
            adverts.clear()
        }
        adLoadPending = false
    }

    /**
     * Stops the adverts but keeps them in the list, so adStart can load them again.
     */
    fun adStop() {
        if (hasAdvert()) {
            Log.d("adStop() " + adverts.size + " adverts")
            for (av in adverts) {
                av.stop()
            }
        }
        adLoadPending = false
    }

    fun adStart() {
        Log.d("adStart - getUserVisibleHint() && isAdPlacementEnabled(): $userVisibleHint $isAdPlacementEnabled")
        // Acts only while visible and while the page has ad placements. Loading happens only when
        // this fragment is a FragmentListBaseRecycle, whose adapter and the current uri are passed
        // to each advert.
        if (userVisibleHint && isAdPlacementEnabled) {
            if (!hasAdvert()) {
                adLoadPending = true
                return
            }
            Log.d("adStart() " + adverts.size + " adverts")
            for (av in adverts) {
                if (this is FragmentListBaseRecycle<*>) {
                    av.load((this as FragmentListBaseRecycle<*>).adapter, uri)
                }
            }
        }
    }

    open fun insertAd() {}

    /*
	 * State handlers
	 */
    override fun onAttach(context: Context) {
        Log.d("onAttached to " + context.javaClass.simpleName)
        super.onAttach(context)
        try {
            // A context that does not implement the listener interface makes the cast throw
            // ClassCastException, which is caught and leaves the field unchanged.
            mFragmentDataListener = WeakReference(context as OnFragmentDataResponseListener?)
        } catch (e: ClassCastException) {
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Stops the adverts before the configuration change is applied and starts them again
     * afterwards.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        adStop()
        super.onConfigurationChanged(newConfig)
        adStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks the fragment as embedded rather than shown as a dialog. isDialog, setTitle and
        // useAdverts all read this flag.
        showsDialog = false
        api = ApiCaller(this)
        try {
            // With no "uri" argument, Uri.parse receives null and throws NullPointerException. The
            // exception is caught, so uri stays null.
            Log.d("onCreate loaded uri from getArguments = " + arguments?.getString("uri"))
            // TODO: Is this correct? Fail loading?
            val uri = Uri.parse(arguments?.getString("uri"))
            setUri(uri)
        } catch (e: NullPointerException) {
        }
        try {
            title = if (arguments == null) null else requireArguments().getCharSequence("title")
        } catch (e: NullPointerException) {
        }
        // Retains this instance across activity recreation, so fields such as uri, adverts and the
        // cached placements outlive configuration changes.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // Adverts are destroyed before the fragment itself is torn down.
        adDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    /* (non-Javadoc)
	 * @see com.android.volley.Response.ErrorListener#onErrorResponse(com.android.volley.VolleyError)
	 */
    override fun onErrorResponse(error: VolleyError?) {
        // Connection failures are not sent to the crash log; all other errors are. The data
        // listener is notified in both cases, and the error is then passed to the host
        // ActivityBase.
        if (error !is NoConnectionError) {
            PjCrashLog.logException(error)
        }
        onFragmentDataResponse(this)
        if (activity is ActivityBase && activityBase != null) {
            activityBase?.handleErrorResponse(error, false)
        }
    }

    fun onFragmentDataResponse(from: FragmentBase?) {
        // Does nothing when detached or when the activity is finishing. A missing or collected
        // listener is replaced by the activity when it implements the interface.
        if (activity == null || activity?.isFinishing == true) {
            return
        }

        if ((mFragmentDataListener == null || mFragmentDataListener!!.get() == null)) {
            try {
                mFragmentDataListener = WeakReference(activity as OnFragmentDataResponseListener?)
            } catch (e: ClassCastException) {
            }
        }
        if (mFragmentDataListener != null && mFragmentDataListener!!.get() != null) {
            mFragmentDataListener?.get()?.onFragmentDataResponse(from)
        }
    }

    /**
     * Notifies the listener, forwards the response to the host activity, and then calls insertAd
     * so subclasses can place ads once their content is present.
     */
    open fun onResponse(response: GsonBase?) {
        onFragmentDataResponse(this)
        if (activity is ActivityBase && activityBase != null) {
            activityBase?.onResponse(response)
        }
        insertAd()
    }

    fun onApiCall(url: String?) {}
    open fun onApiSettingsLoaded() {
        // Reached from the settings collector in onResume on the main thread, once for each new
        // settings update.
        onApiSettingsReceived = true

        // Check if the fragment should listen for ad placements.
        if (useAdverts()) {

            // Try to get the latest ad placements.
            adPlacementJob?.cancel()
            // Collects on the IO dispatcher. flowWithLifecycle pauses collection while the
            // lifecycle is below STARTED, and each emission is handled on the main thread.
            adPlacementJob = lifecycleScope.launch(Dispatchers.IO) {
                val context = requireContext()
                val flowApp = AppNexusPlacements.init(context, lifecycleScope)
                flowApp?.subscribeToSettings()?.flowWithLifecycle(lifecycle)?.collect { adPlacements ->

                    // Make sure that there is some data to work with.
                    // Check if it's time for updating
                    withContext(Dispatchers.Main) {
                        // Ignores null data, the NONE sentinel and empty lists.
                        if (adPlacements != null && adPlacements !== AdvertList.NONE && adPlacements.items != null && !adPlacements.isEmpty()) {
                            // Skips an emission whose update value matches the one already
                            // handled.
                            if (lastAdPlacementUpdate != null && lastAdPlacementUpdate == AppNexusPlacements.lastUpdate) {
                                return@withContext
                            }
                            lastAdPlacementUpdate = AppNexusPlacements.lastUpdate
                            onAdPlacementReceived = true
                            Log.d(
                                logTag,
                                "getAdPlacementName() $adPlacementName"
                            )
                            // Ads are inserted only when the page has content and at least one
                            // placement for adPlacementName.
                            if (hasContent() && isAdPlacementEnabled) {
                                Log.d(
                                    logTag,
                                    "Show ads in $adPlacementName"
                                )
                                insertAd()
                            }
                        }
                    }
                }
            }
        }
    }

    fun onMultipassPopupDismissed() {}
    override fun onPause() {
        adStop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The settings collector runs only for fragments that use adverts. It is relaunched on
        // every resume.
        if (listenForApiSettings()) {
            apiSettingsJob?.cancel()
            apiSettingsJob = lifecycleScope.launch(Dispatchers.IO) {
                val context = requireContext()
                val flowApi = ApiSettings.init(context)
                flowApi?.subscribeToSettings()
                    ?.flowWithLifecycle(lifecycle)
                    ?.collect {
                        // Make sure that there is some data to work with.
                        // Check if it's time for updating
                        if (it != null && it !== Settings.NONE && it.hasModules()) {
                            // Repeated emissions with the same update value are ignored, so
                            // onApiSettingsLoaded runs once per update.
                            if (lastApiSettingsUpdate != null && lastApiSettingsUpdate == ApiSettings.lastApiSettingsUpdate) {
                                return@collect
                            }
                            lastApiSettingsUpdate = ApiSettings.lastApiSettingsUpdate
                            // Switches to the main thread because onApiSettingsLoaded touches
                            // fragment state and launches on lifecycleScope.
                            withContext(Dispatchers.Main) {
                                onApiSettingsLoaded()
                            }
                        }
                    }
            }
        }
        // Runs right after launching the collector, so before settings arrive isAdPlacementEnabled
        // is usually false and nothing starts yet.
        adStart()
    }

    fun listenForApiSettings() = useAdverts()

    /**
     * Saves the current uri under the same "uri" key that onCreate reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (uri != null) {
            outState.putString("uri", uri.toString())
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        // Reapplies the stored title on every start, to the dialog or to the action bar.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        }
        if (useHomeAsBack() != null) {
            activityBase?.setUseHomeAsBack(useHomeAsBack()!!)
        }
        super.onStart()
    }

    /**
     * Returns this so the call can be chained after creating the fragment.
     */
    fun setOnFragmentDataLoadListener(listener: OnFragmentDataResponseListener?): FragmentBase {
        mFragmentDataListener = WeakReference(listener)
        return this
    }

    fun setTitle(title: CharSequence?) {
        this.title = title
        // The title is stored either way. It is shown on the dialog when the fragment shows as a
        // dialog, and otherwise on the host's action bar if there is one.
        if (showsDialog) {
            if (dialog != null) {
                dialog!!.setTitle(title)
            }
        } else if (activityBase != null && activityBase!!.supportActionBar != null) {
            if (activityBase != null) {
                val bar = activityBase!!.supportActionBar
                if (bar != null) {
                    bar.title = title
                }
            }
        }
    }

    fun setTitleForced(title: CharSequence?) {
        forcedTitle = title
        setTitle(title)
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Captures the old value before super changes it, so only a real visibility change
        // triggers a start or stop.
        val hasBeenVisible = userVisibleHint
        super.setUserVisibleHint(isVisibleToUser)
        if (!useAdverts()) {
            return
        }
        Log.d("setUserVisibleHint : $isVisibleToUser")
        // Each advert gets the new visibility. Adverts start or stop only when visibility actually
        // changed.
        if (hasAdvert()) {
            for (av in adverts) {
                av.setUserVisibleHint(isVisibleToUser)
            }
            if (isVisibleToUser != hasBeenVisible) {
                if (isVisibleToUser) {
                    adStart()
                } else {
                    adStop()
                }
            }
        } else {
            // Becoming visible before any advert exists marks the load as pending.
            if (isVisibleToUser) {
                adLoadPending = true
            }
        }
    }

    override fun invalidateData() {
        // Can be overrided
    }

    fun useAdverts(): Boolean {
        // Requires a non-dialog fragment, a non-null pageType and adPlacementName, and that
        // AdFailChecker does not ask for ads to be skipped.
        return !isDialog() && pageType != null && adPlacementName != null && !AdFailChecker.shouldSkipAds()
    }

    fun useHomeAsBack(): Boolean? {
        return null
    }

    /**
     * Null when detached. A host that is not an ActivityBase makes the cast throw
     * ClassCastException.
     */
    val activityBase: ActivityBase?
        get() = activity as ActivityBase?

    fun isDialog(): Boolean {
        return showsDialog
    }

    fun getInternalEndpointId(): Int {
        return ApiUri.getMatch(uri)
    }

    fun isModuleActive(moduleId: Int): Boolean {
        return LocaleInfo.isModuleActive(moduleId)
    }

    fun isDev(): Boolean {
        return Config.isDeveloperMode()
    }

    /**
     * True once settings have arrived and at least one non-dynamic placement for this page has a
     * non-negative position.
     */
    val isAdPlacementEnabled: Boolean
        get() = onApiSettingsReceived && countAdsToShow() > 0

    /**
     * Equals the size of adPlacementsForThisPage, or 0 when that list is null.
     */
    fun countAdsToShow(): Int {
        var totalAds = 0
        var result = 0


        // Count how many ads this page has
        if (adPlacementsForThisPage != null) {
            totalAds += adPlacementsForThisPage?.size ?: 0
        }

        if (totalAds > 0) {
            result = totalAds
        }
        return result
    }

    /**
     * Returns null while the ad module or its placements are missing, leaving the cache empty.
     * Building the list sets activePlacement on each matching shared AdditionalPlacement, then
     * keeps those with a position of 0 or more that are not dynamic.
     */
    val adPlacementsForThisPage: ArrayList<AdditionalPlacement>?
        get() {
            // Check if cached
            val modules = ApiSettings.adModule
            if (modules != null && modules.allPlacements != null) {
                if (adPlacementsForPage == null) {
                    adPlacementsForPage = ArrayList()

                    // Find all placements and add it to the list if the placement has an ad.
                    for (adPlacement in modules.allPlacements) {
                        if (adPlacement.placements.containsKey(adPlacementName)) {
                            adPlacement.activePlacement = adPlacement.placements[adPlacementName]
                            if (getAdPosition(adPlacement) >= 0 && !adPlacement.isDynamic) {
                                adPlacementsForPage!!.add(adPlacement)
                            }
                        }
                    }
                }
                return adPlacementsForPage
            }
            return null
        }
    /**
     * Returns the first dynamic placement that has an entry for adPlacementName, setting its
     * activePlacement on the way. Unlike adPlacementsForThisPage, it is not cached.
     */
    val dynamicAdvert: AdditionalPlacement?
        get() {
            val modules = ApiSettings.adModule
            if (modules != null && modules.allPlacements != null) {
                for (adPlacement in modules.allPlacements) {
                    if (adPlacement.placements.containsKey(adPlacementName) && adPlacement.isDynamic) {
                        adPlacement.activePlacement = adPlacement.placements[adPlacementName]
                        return adPlacement
                    }
                }
            }
            return null
        }

    fun hasDynamicAdvert(): Boolean {
        return dynamicAdvert != null
    }

    /**
     * Needs a non-null placement whose activePlacement is set. It returns the first entry of the
     * position list for getPlacementIdentifier(), and a negative value keeps the placement out of
     * adPlacementsForThisPage.
     */
    open fun getAdPosition(placement: AdditionalPlacement?): Int {
        val posArray = placement!!.activePlacement.getPlacementPosition(getPlacementIdentifier()).first as List<Int>
        val position = posArray[0]
        Log.d("Ad position: " + placement.placement + " # " + position)
        return position
    }

    fun isAdLoadPending(): Boolean {
        return adLoadPending
    }

    /*
	 * Listener interfaces
	 */
    interface OnFragmentDataResponseListener {
        /**
         * Called when the api call of a fragment has returned.
         *
         * @param fragment Fragment that fetched the data.
         */
        fun onFragmentDataResponse(fragment: FragmentBase?)
    }

    /**
     * Called by setUri only when notify is true and the new uri differs from the current one.
     */
    interface OnUriChangeListener {
        /**
         * If a Uri in a fragment is changed and an OnUriChangeListener is registered in the fragment.
         *
         * @param uri New uri
         */
        fun onUriChange(uri: Uri?)
    }

    companion object {
        /**
         * Looks up the fragment registered under FRAGMENT_DIALOG_TAG and dismisses it only when it
         * is currently shown as a dialog.
         */
        const val FRAGMENT_DIALOG_TAG = "dialog"
        fun dismissDialog(fm: FragmentManager) {
            // Dismiss the currently shown dialog, if any.
            val prev = fm.findFragmentByTag(FRAGMENT_DIALOG_TAG) as DialogFragment?
            if (prev != null) {
                if (prev.showsDialog) {
                    prev.dismiss()
                }
            }
        }
    }
}
