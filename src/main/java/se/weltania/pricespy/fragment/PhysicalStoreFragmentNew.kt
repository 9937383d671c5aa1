/*
 * Lists physical shop locations near the user, grouped by city and ordered by distance. On view
 * creation, resume or becoming visible it checks fine-location permission, requesting it through
 * permissionLauncher when missing. It then takes the fused provider's last known location, or the
 * site's default coordinates, and issues a GET with latitude, longitude and sort=distance appended
 * to the fragment's uri. The Volley response goes to onResponse, which calls populateLocations to
 * build city header rows followed by store or product rows, and row taps come back through
 * onPhysicalRowListener. locationRequestPending stops overlapping lookups and is cleared by both
 * the success and the error callback.
 */
package se.weltania.pricespy.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import kotlin.text.Regex
import se.weltania.pricespy.R
import se.weltania.pricespy.adapter.RecyclerAdapter
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.GenericItem
import se.weltania.pricespy.api.model.store.Location
import se.weltania.pricespy.api.model.store.LocationList
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ScreenViewData
import se.weltania.pricespy.databinding.PhysicalStoreViewNewBinding
import se.weltania.pricespy.listrows.ListRowEmptyContentRecycle
import se.weltania.pricespy.listrows.PhysicalProduct
import se.weltania.pricespy.listrows.PhysicalStore
import se.weltania.pricespy.listrows.PhysicalStoreCity
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.model.GenericObject
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.FragmentBuilder
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.PhysicalRowClickType
import se.weltania.pricespy.util.PhysicalRowListener
import se.weltania.pricespy.util.UriModifier
import se.weltania.pricespy.util.debug.PjCrashLog
import se.weltania.pricespy.util.exhaustive
import org.apache.commons.lang3.StringUtils
import kotlin.jvm.JvmStatic

open class PhysicalStoreFragmentNew : FragmentListBaseRecycle<RecycleRow<*>>(),
    Response.Listener<LocationList>, PhysicalRowListener {

    /**
     * Holds the number of city groups from the last populateLocations, not the number of
     * locations; while it is zero, onResume and onViewCreated request a location again.
     */
    var itemCount = 0
    /**
     * Set just before the fused location lookup and cleared in onResponse and onErrorResponse, so
     * a second requestLocation call made meanwhile returns early.
     */
    private var locationRequestPending = false
    private lateinit var binding: PhysicalStoreViewNewBinding

    /**
     * Lazy because it needs requireContext(), so it must first be read after the fragment is
     * attached; onActivityCreated touches it.
     */
    open val emptyRow: ListRowEmptyContentRecycle by lazy {
        ListRowEmptyContentRecycle(
            requireContext(),
            R.drawable.illo_physical_shops_empty,
            R.string.no_content__physical_stores_title,
            R.string.no_content__product_physical_stores_description
        )
    }

    /**
     * LatLng(0.0, 0.0) means unknown: hasUserLocation and hasLocation count a point as absent when
     * either coordinate is exactly 0.0.
     */
    private var defaultLatLng: LatLng = LatLng(0.0, 0.0)
    private var userLatLng: LatLng = LatLng(0.0, 0.0)
    private val recyclerAdapter: RecyclerAdapter by lazy {
        RecyclerAdapter(this)
    }

    override fun getAdapter(): RecyclerAdapter = recyclerAdapter

    override fun getRecyclerView(): RecyclerView = binding.physicalList

    override fun onEmptyResponse(): RecycleRow<*> {
        return emptyRow
    }


    /**
     * Registered in a property initializer because AndroidX requires registerForActivityResult
     * before the fragment is created; the grant result goes to onPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onPermissionResult(isGranted)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets LocationList as the request type on the shared api, matching this class's
        // Response.Listener<LocationList>.
        api.setRequest(LocationList::class.java)
        emptyRow.setContextAndResource(requireContext(), emptyRow.resource)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.physical_store_view_new, container, false)
    }

    /**
     * Also called with null from requestLocation's catch block; null is not a NoConnectionError,
     * so it is passed on to PjCrashLog.
     */
    override fun onErrorResponse(error: VolleyError?) {
        locationRequestPending = false
        if (error !is NoConnectionError) {
            PjCrashLog.logException(error)
        }

        onFragmentDataResponse(this)

        // The error row is shown only when no items are set yet, so a failed later request keeps
        // the list already on screen.
        if (!itemsIsSet()) {
            adapter.setStateError()
            setRow(getRecycleRowError(error))

        }
    }

    override fun onItemsChanged(count: Int) {

    }

    /**
     * locationRequestPending is cleared before the activity check, so a response after detach
     * still frees the guard.
     */
    override fun onResponse(response: LocationList?) {
        locationRequestPending = false
        if (activity == null) {
            return
        }

        // With at least one location the rows are built before super.onResponse; a null or empty
        // list hides the map button and leaves the result to the base class.
        if (response?.items?.isNotEmpty() == true) {
            binding.mapButton.visibility = View.VISIBLE
            populateLocations(response.items)
            super.onResponse(response)
            return
        }

        binding.mapButton.visibility = View.INVISIBLE
        super.onResponse(response)
    }

    override fun onResume() {
        super.onResume()
        Analytics.logEvent(
            ScreenViewData.productPhysicalShopsPage("Shops")
        )

        // If permission is missing, requestLocation launches the permission prompt from here.
        if (itemCount == 0) {
            requestLocation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = PhysicalStoreViewNewBinding.bind(view)

        defaultLatLng = LocaleInfo.getSite().defaultLatLng

        binding.mapButton.setOnClickListener { onMapButtonClick(it) }

        binding.mapButton.visibility = View.INVISIBLE
        binding.physicalList.adapter = adapter

        // Requests on creation only when permission is already granted, so creating the view never
        // shows the permission prompt itself.
        if (itemCount == 0 && hasFineLocationPermission()) {
            requestLocation()
        }


    }

    private fun onMapButtonClick(view: View) {
        openMap()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            // A count of 1 or less means there is at most an empty or error row, so the list is
            // loaded again.
            if (adapter.count() <= 1) {
                requestLocation()
            }
        }
    }

    override fun onPhysicalRowListener(type: PhysicalRowClickType, location: Location) {
        when (type) {
                // Both open the map centred on the tapped location and pass its id.
                PhysicalRowClickType.NAVIGATION_BUTTON,
                PhysicalRowClickType.ROW -> openMap(location, location.id.toString())

                PhysicalRowClickType.CALL -> {
                    val i = Intent(Intent.ACTION_DIAL)
                    i.data = Uri.parse("tel:${location.phone}")
                    // startActivity throws when no app handles the intent; the exception is
                    // swallowed, so the tap does nothing.
                    try {
                        startActivity(i)
                    } catch (_: Exception) {
                    }
                }

                PhysicalRowClickType.MAIL -> {
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse("mailto:${location.email}")
                    try {
                        startActivity(intent)
                    } catch (_: Exception) {
                    }
                }

                // In store-list mode the logo opens the store's external web page; otherwise it
                // opens the screen of that store's physical stores.
                PhysicalRowClickType.STORE_LOGO -> {
                    val context = activity ?: return
                    if (isStoreList()) {
                        location.store.let {
                            Navigation.openWebUrl(context, "store", it.externalUri, it.name)
                        }
                    } else {
                        Navigation.Helper.storePhysicalStores(context, location.store)
                    }
                }

        }.exhaustive
    }

    private fun onRequestLocationFailed() {
        requestAround(defaultLatLng)
    }

    /**
     * A denied permission falls back to the site's default coordinates; a granted one re-enters
     * requestLocation, which now takes the permitted branch.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (!isGranted) {
            fetchAround(null)
        } else {
            requestLocation()
        }
    }

    // -- STORE ---

    private fun populateLocations(locationsPar: Array<Location>) {

        // Keeps only locations with city, store and latLng set, since grouping, the rows and the
        // map need them.
        val locations = ArrayList<Location>()

        for (l in locationsPar) {
            if (l.city != null && l.store != null && l.latLng != null) {
                locations.add(l)
            }
        }

        val context = activity ?: return

        // Keys are lowercased and trimmed, so "Malmo " and "malmo" fall into one group "malmo".
        val citySortMap = locations.groupBy {
            it.city.lowercase(Locale.getDefault()).trim()
        }

        // Orders the cities by the distance of their first shop
        val comparator = Comparator { city1: String, city2: String ->
            val city1Item = citySortMap.getValue(city1)[0]
            // Compares the first location of each group in response order; for example a first
            // distance of 1.2 against 3.4 puts the first city ahead.
            val city2Item = citySortMap.getValue(city2)[0]

            // Never returns 0, so cities whose first shops are equally far keep an order set by
            // the tree insertion, not by name.
            if (city1Item.distance < city2Item.distance) -1 else 1
        }

        val isStore = isStoreList()
        val hasUserLocation = hasUserLocation()
        val rows = arrayListOf<RecycleRow<*>>()

        val locationsToInsert = citySortMap.toSortedMap(comparator).map { (key, value) ->
            val cityName = StringUtils.capitalize(key).trim()
            rows.add(PhysicalStoreCity(context, cityName))
            // Each city header is followed by one row per location: PhysicalStore in store-list
            // mode, PhysicalProduct otherwise.
            for (l in value) {
                val store = if (isStore) {
                    PhysicalStore(context, l, hasUserLocation, this)
                } else {
                    PhysicalProduct(context, l, hasUserLocation, this)
                }
                rows.add(store)

            }
        }

        // Counts groups, e.g. five locations in two cities give 2.
        itemCount = citySortMap.map { it.value }.size

        // The first batch replaces the adapter data; later batches are appended after the existing
        // content rows.
        if (adapter.countContentRows() == 0) {
            adapter.setData(rows)
        } else {
            adapter.appendItems(rows)
        }


        val closestShop = if (hasUserLocation()) locations.minByOrNull {
            it.distance
        } else null

        // Keeps the closest shop as the tab data
        if (hasUserLocation() && closestShop != null) {
            // tabData is replaced only by a closer shop, e.g. 1.5 replaces 2.0; when tabData is
            // not a Location, MAX_VALUE lets any shop win.
            if (closestShop.distance < (tabData as? Location)?.distance ?: Double.MAX_VALUE) {
                tabData = closestShop
            }
        }
    }

    private fun isStoreList(): Boolean {
        // Store-list mode is when ApiUri.getMatch on the current uri returns 530; it decides the
        // row type, the logo action and the map image fallback.
        return ApiUri.getMatch(uri) == 530
    }

    private fun hasUserLocation(): Boolean {
        return userLatLng.latitude != 0.0 && userLatLng.longitude != 0.0
    }

    fun hasLocation(): Boolean {
        return defaultLatLng.latitude != 0.0 && defaultLatLng.longitude != 0.0
    }

    private fun hasFineLocationPermission(): Boolean {
        // A detached fragment has a null context, so the comparison is false and no request is
        // made from onViewCreated.
        return context?.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
    }

    private fun openMap() {
        openMap(null, null)
    }

    private fun openMap(location: Location?, itemId: String?) {
        // Centres on the tapped location, else on the user's location, which may still be the zero
        // sentinel.
        val latLng = location?.latLng ?: userLatLng
        val builder = Navigation.Builder(activity)
            .uri(uriFirstPathSegment, uriId, "map")
            .putDouble("latitude", latLng.latitude)
            .putDouble("longitude", latLng.longitude)
            .putString("apiUrl", if (location == null) apiUri else apiUrlFor(latLng))

        itemId?.let {
            builder.putString("itemId", itemId)
        }

        if (hasUserLocation()) {
            builder.putDouble("user_latitude", userLatLng.latitude)
            builder.putDouble("user_longitude", userLatLng.longitude)
        }

        val item = getActivityPrimaryData(GenericItem::class.java) as? GenericItem
        if (item != null) {
            val gObject = GenericObject(item)
            // Keeps the item's own image and, only in store-list mode, falls back to the tapped
            // location's store image.
            gObject.imageUrl = gObject.imageUrl ?: (if (isStoreList()) location?.store?.imageUrl else null)

            builder.serializable(gObject)
        }

        builder.start()
    }

    private fun doApiCall(lat: Double, lng: Double) {
        // Drops any existing query, e.g. ".../stores?a=1" with 59.3 and 18.0 becomes
        // ".../stores?latitude=59.3&longitude=18.0&sort=distance".
        val str = UriModifier.stripQuery(uri).toString() + "?latitude=" + lat + "&longitude=" + lng + "&sort=distance"
        "doApiCallLocation: ".plus(str)
        val uri = Uri.parse(str)

        // The fragment's uri is updated to the new query before the same url is requested.
        setUri(uri, false)
        api.GET(Uri.parse(str), this, this)
    }

    private fun apiUrlFor(loc: LatLng): String {
        val replacement = "latitude=" + loc.latitude + "&longitude=" + loc.longitude
        // The greedy pattern spans from the first "latitude=" through the longitude number, so
        // "latitude=59.3&longitude=18.06&sort=distance" with 55.6, 13.0 becomes
        // "latitude=55.6&longitude=13.0&sort=distance".
        return apiUri.replaceFirst(Regex("latitude=.+&longitude=-?[0-9]+.[0-9]+"), replacement)
    }

    private fun fetchAround(location: android.location.Location?) {
        // A null platform location falls back to the site's default coordinates.
        val lat = location?.latitude ?: defaultLatLng.latitude
        val long = location?.longitude ?: defaultLatLng.longitude
        doApiCall(lat, long)
    }

    private fun requestAround(latLng: LatLng) {
        doApiCall(latLng.latitude, latLng.longitude)
    }

    private fun requestLocation() {
        val context = activity ?: return

        try {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                // More than one row means content is already loaded, so no new lookup is started.
                if (adapter.count() > 1) {
                    return
                }

                if (locationRequestPending) {
                    return
                }
                locationRequestPending = true

                // lastLocation can be null when the provider has no cached fix; then the site
                // default is used and userLatLng stays unset, so distances are not treated as
                // user-relative.
                LocationServices.getFusedLocationProviderClient(context)
                    .lastLocation
                    .addOnSuccessListener { lastLocation: android.location.Location? ->
                        if (lastLocation != null) {
                            userLatLng = LatLng(lastLocation.latitude, lastLocation.longitude)
                            requestAround(userLatLng)
                        } else {
                            requestAround(defaultLatLng)
                        }
                    }
                    .addOnFailureListener { onRequestLocationFailed() }
            } else {
                // The request's outcome re-enters through permissionLauncher's callback and
                // onPermissionResult.
                permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        } catch (ex: Exception) {
            // Any exception while checking permission or querying location is reported as an error
            // without a VolleyError.
            onErrorResponse(null)
        }
    }

    companion object {
        /**
         * Wraps the new fragment in FragmentBuilder to attach the uri, then casts the built
         * fragment back to this type.
         */
        @JvmStatic
        fun newInstance(uri: Uri?): PhysicalStoreFragmentNew {

            val fragmentNew = PhysicalStoreFragmentNew()

            return FragmentBuilder(fragmentNew)
                .uri(uri)
                .build() as PhysicalStoreFragmentNew
        }
    }
}
