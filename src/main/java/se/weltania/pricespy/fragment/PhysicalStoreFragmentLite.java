/*
 * Shows physical stores near the user as a distance-sorted list, with a lite-mode map footer that
 * opens a full map screen when tapped. When the page becomes visible with nothing loaded, it
 * requests the fine-location permission. A grant connects the Google API client, and its last
 * known location feeds doApiCallLocation, which builds the query and sends the GET; a denial or a
 * failed connection uses the site default location instead. The response becomes rows in
 * parseResponse, while getMapAsync leads to onMapReady, which centres and sets up the map. The
 * footer appears only once rows exist, the map is set up and some location is known, so both paths
 * re-check it.
 */
package se.weltania.pricespy.fragment;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.core.content.PermissionChecker;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.adapter.ListViewMixedAdapter;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.GenericItem;
import se.weltania.pricespy.api.model.store.LocationList;
import se.weltania.pricespy.listrows.ListRow;
import se.weltania.pricespy.listrows.ListRowEmptyContent;
import se.weltania.pricespy.listrows.ListRowPlainLayout;
import se.weltania.pricespy.listrows.ListRowProductStoreLocation;
import se.weltania.pricespy.listrows.ListRowStoreLocation;
import se.weltania.pricespy.model.GenericObject;
import se.weltania.pricespy.user.DeviceInfo;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.util.FragmentBuilder;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.UriModifier;
import se.weltania.pricespy.util.debug.Log;
import se.weltania.pricespy.view.FloatingListView;
import se.weltania.pricespy.view.ShapeTransDrawable;

public class PhysicalStoreFragmentLite extends FragmentListBase<ListRow> implements Response.Listener<LocationList>, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {

    public ShapeTransDrawable draw;
    public MapView mapView;
    public LinearLayout mapFooter;
    public FloatingListView listView;
    public ListViewMixedAdapter adapter;
    /**
     * Stays (0,0) until onConnected delivers a fix. hasUserLocation treats any zero coordinate as
     * no fix, so a point at latitude 0, longitude 30 also reads as missing.
     */
    public LatLng userLocation = new LatLng(0, 0);
    public GoogleApiClient googleApiClient;
    /**
     * Set once by the first onMapReady. It gates setupMap, the footer, and the extra getMapAsync
     * in setUserVisibleHint.
     */
    public boolean mapInitialized = false;
    /**
     * Replaced by the site default in onActivityCreated, before any API call can use it as the
     * fallback query position.
     */
    public LatLng defaultLocation = new LatLng(0, 0);

    public static PhysicalStoreFragmentLite newInstance(Uri uri) {
        PhysicalStoreFragmentLite frag = new PhysicalStoreFragmentLite();
        frag = (PhysicalStoreFragmentLite) new FragmentBuilder(frag).uri(uri).build();
        return frag;
    }


    /**
     * Receives the RxPermissions result. On a grant, the client is connected only if it exists and
     * no items are loaded, which leads to onConnected. On a denial, the list is loaded around the
     * default location right away.
     */
    private void onLocationPermissionResult(Boolean isGranted) {
        if (isGranted) {
            if (!itemsIsSet() && googleApiClient != null) {
                googleApiClient.connect();
            }
        } else {
            doApiCallLocation(null);
        }
    }

    /**
     * Loads stores sorted by distance from the given fix, or from defaultLocation when the fix is
     * null. For a fix at 59.3, 18.0 the query is ?latitude=59.3&longitude=18.0&sort=distance,
     * appended to the stripQuery result of the current URI. That URI is saved with setUri and then
     * requested, and the answer arrives in onResponse.
     */
    public void doApiCallLocation(Location location) {

        // With rows already loaded, no new request is sent; only the map is requested again so
        // onMapReady can re-centre it.
        if (itemsIsSet()) {
            mapView.getMapAsync(this);
            return; //Abort
        }
        setApiCalls(true);
        String getQuery = null;

        if (location != null) {
            // Recording the fix here is what makes hasUserLocation true for parseResponse and
            // moveCameraToLocation.
            userLocation = new LatLng(location.getLatitude(), location.getLongitude());
            getQuery = String.format("?latitude=%s&longitude=%s&sort=distance", location.getLatitude(), location.getLongitude());
        } else {
            getQuery = String.format("?latitude=%s&longitude=%s&sort=distance", defaultLocation.latitude, defaultLocation.longitude);

        }
        // A failure to initialise the maps library is swallowed, so the store request below still
        // goes out.
        try {
            MapsInitializer.initialize(getLifecycleActivity());

        } catch (Exception e) {
        }
        mapView.getMapAsync(this);

        Log.d("doApiCallLocation: " + Uri.parse(UriModifier.stripQuery(getUri()) + getQuery));
        setUri(Uri.parse(UriModifier.stripQuery(getUri()) + getQuery));
        api.GET(Uri.parse(UriModifier.stripQuery(getUri()) + getQuery));
    }

    @Override
    public ArrayAdapter getAdapter() {
        return adapter;
    }

    @Override
    public boolean endlessEnabled() {
        return false;
    }


    public LatLng getUserLocation() {
        return userLocation;
    }


    /**
     * Selects ListRowStoreLocation rows in parseResponse when the URI match code equals 530, and
     * product store rows otherwise.
     */
    public boolean isStoreLocations() {
        return (ApiUri.getMatch(getUri()) == 530);
    }


    /**
     * Returns true without any check whenever DeviceInfo.hasM() is false; otherwise it reflects
     * the fine-location grant. onStart uses it to avoid connecting the client without permission.
     */
    public final boolean hasLocationPermission() {
        return !DeviceInfo.hasM() || PermissionChecker.checkSelfPermission(getLifecycleActivity(), "android.permission.ACCESS_FINE_LOCATION") == PermissionChecker.PERMISSION_GRANTED;
    }


    @Override
    public boolean isFloatableActivity() {
        return true;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The MapView built in onCreateView is given onCreate again here, and any exception from
        // that call is ignored.
        try {
            mapView.onCreate(savedInstanceState);
        } catch (Exception e) {
        }

        //Set to site defaults
        defaultLocation = LocaleInfo.getSite().defaultLatLng;
        // Responses are parsed as LocationList and delivered to onResponse.
        api.setRequest(LocationList.class);

        adapter = new ListViewMixedAdapter(getLifecycleActivity(), getItems());
        setAdapter(adapter);
        listView.setFocusableInTouchMode(true);

        // Each tapped row's item is cast to a store Location and passed to
        // onStoreLocationItemClick.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListRow row = (ListRow) parent.getItemAtPosition(position);
                se.weltania.pricespy.api.model.store.Location item = (se.weltania.pricespy.api.model.store.Location) row.getItem();
               PhysicalStoreFragmentLite.this.onStoreLocationItemClick(position,item);
            }
        });

        // The client is built only once, and only while nothing is loaded. It is connected in
        // onStart when permission is held, or after a granted request. A null client keeps both of
        // those paths from connecting.
        if (!itemsIsSet() && googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getLifecycleActivity())
            .addConnectionCallbacks(PhysicalStoreFragmentLite.this)
            .addOnConnectionFailedListener(PhysicalStoreFragmentLite.this)
            .addApi(LocationServices.API)
                    .build();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Stays null when there is no cached fix or the permission is missing; doApiCallLocation
        // then falls back to defaultLocation.
        Location location = null;

        try {
            location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        } catch (SecurityException e) {
            // No location permission
        }
        Log.d("Location: " + location);
        doApiCallLocation(location);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Without a Play services connection the list is still loaded, around the default
        // location.
        doApiCallLocation(null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.physical_store_view_lite, container, false);

        listView = view.findViewById(R.id.physicalList);
        listView.setDrawSelectorOnTop(true);
        listView.setSelector(R.drawable.material_selector_no_bg);
        listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        mapFooter = view.findViewById(R.id.mapFooter);
        // The map is created in code, in lite mode without the toolbar, and placed in the footer.
        // The footer stays hidden until updateFooterVisibility shows it.
        GoogleMapOptions options = new GoogleMapOptions();
        options.mapType(GoogleMap.MAP_TYPE_NORMAL)
                .liteMode(true)
                .mapToolbarEnabled(false);
        // A MapView left from an earlier view is destroyed before it is replaced.
        if (mapView != null) {
            mapView.onDestroy();
        }
        mapView = new MapView(getLifecycleActivity(), options);


        mapFooter.addView(mapView);
        mapFooter.setVisibility(View.GONE);
        // onCreate and onResume are forwarded straight away, so the new view starts in a resumed
        // state.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        return view;
    }


    /**
     * Opens the map on the store's own coordinates when it has them, and on the preferred location
     * otherwise, passing the store id as itemId.
     */
    public void onStoreLocationItemClick(int position, se.weltania.pricespy.api.model.store.Location item) {
        LatLng pref = getPreferredLocation();
        if (item.isLocationSet()) {
            pref = item.getLatLng();
        }
        openMapNavigation(pref, String.valueOf(item.id));
    }

    @Override
    public void onItemsChanged(int k) {

    }

    @Override
    public AbsListView getListview() {
        return listView;
    }


    @Override
    public ListRow onEmptyResponse() {
        return new ListRowEmptyContent(getLifecycleActivity(), Icon.store, R.string.no_content__physical_stores_title, R.string.no_content__physical_stores_description);
    }


    public final boolean hasUserLocation() {
        return (userLocation.latitude != 0 && userLocation.longitude != 0);
    }


    public final boolean hasDefaultLocation() {
        return (defaultLocation.latitude != 0 && defaultLocation.longitude != 0);
    }


    /**
     * Drives footer visibility and the deferred map request. It is true if either the fix or the
     * site default has two non-zero coordinates.
     */
    public final boolean hasAnyLocation() {
        return (hasUserLocation() || hasDefaultLocation());
    }


    /**
     * Turns the response into rows: a no-positioning notice first when there is no fix, then one
     * row per non-null item, with the row type chosen by isStoreLocations. It also finds the
     * nearest item that has coordinates. With distances 3.2, 1.5 (no coordinates) and 2.0 it picks
     * 2.0, and ties keep the earlier item. An empty response sets an empty row list.
     */
    public void parseResponse(LocationList response) {

        ArrayList<ListRow> locationRows = new ArrayList<>();

        if (response.getItemsCount() != 0) {
            if (!hasUserLocation()) {
                locationRows.add(new ListRowPlainLayout(getLifecycleActivity(), R.layout.list_item_no_positioning));
            }

            se.weltania.pricespy.api.model.store.Location nearestLocation = null;
            for (se.weltania.pricespy.api.model.store.Location item : response.items) {
                if (item != null) {
                    if ((nearestLocation == null || item.distance < nearestLocation.distance) && item.isLocationSet()) {
                        nearestLocation = item;
                    }
                    if (isStoreLocations()) {
                        locationRows.add(new ListRowStoreLocation(getLifecycleActivity(), item,hasUserLocation()));
                    } else {
                        locationRows.add(new ListRowProductStoreLocation(getLifecycleActivity(), item,hasUserLocation()));
                    }
                }
            }
            // Tab data is set only when there is a real fix, and it receives null when no item has
            // coordinates.
            if(hasUserLocation()){
                setTabData(nearestLocation);
            }
        }
        setItems(locationRows);
        // The map may already be ready, so the footer is re-checked once rows exist.
        updateFooterVisibility();
    }


    /**
     * Centres at zoom 11 on the fix, else on the site default when that is not null, else at zoom
     * 8 on the centre of the site's country bounds. Any failure is logged and the camera stays
     * where it is.
     */
    public final void moveCameraToLocation(GoogleMap map) {
        try {
            if (hasUserLocation()) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(userLocation, 11));
                Log.d("moveCamera userLocation: " + userLocation);
            } else if (defaultLocation != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 11));
                Log.d("moveCamera defaultLocation: " + defaultLocation);
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(LocaleInfo.getSite().countryBounds.getCenter(), 8));
                Log.d("moveCamera countryBounds: " + LocaleInfo.getSite().countryBounds.getCenter());
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }


    /**
     * Returns the fix if there is one, otherwise the site default, even when that default is
     * (0,0).
     */
    public final LatLng getPreferredLocation() {
        LatLng pref = hasUserLocation() ? userLocation : defaultLocation;
        return pref;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the page becomes visible with nothing loaded, permission is requested again
        // and its result drives loading. Once items exist, becoming visible only triggers
        // getMapAsync when a location is known and the map has not been set up.
        if (isVisibleToUser && !itemsIsSet()) {
            // RxPermissions needs the host activity, so nothing is requested while the fragment is
            // detached.
            if(getLifecycleActivity() != null) {
                final RxPermissions rxPermissions = new RxPermissions(getLifecycleActivity());
                rxPermissions.request("android.permission.ACCESS_FINE_LOCATION").subscribe(permissionGranted -> {
                    onLocationPermissionResult(permissionGranted);
                });
            }
        } else if (isVisibleToUser && hasAnyLocation() && !mapInitialized) {
            mapView.getMapAsync(this);
        }
    }


    public final void setupMap(GoogleMap map) {

        // Runs after mapInitialized is set, so this check can show the footer if rows arrived
        // first.
        updateFooterVisibility();

        try {
            // The my-location layer stays off; the catch covers a missing permission.
            map.setMyLocationEnabled(false);
        } catch (SecurityException e) {
            // No location permission
        }

        map.getUiSettings().setMapToolbarEnabled(false);

        // Any tap on the lite map opens the full map at the preferred location with no store
        // selected.
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                openMapNavigation(getPreferredLocation(), null);
            }
        });

    }


    /**
     * Starts the map screen under the current URI's first segment and id. It passes the
     * coordinates, the optional store id and the API URI, plus the activity's product when it has
     * one.
     */
    public final void openMapNavigation(LatLng location, String locationId) {

        Navigation.Builder navBuilder = new Navigation.Builder(getLifecycleActivity())
                .uri(getUriFirstPathSegment(), getUriId(), "map")
                .putDouble("latitude", location.latitude)
                .putDouble("longitude", location.longitude)
                .putString("itemId", locationId)
                .putString("apiUrl", getAPIUri());

        GenericItem product = (GenericItem) getActivityPrimaryData(GenericItem.class);
        if (product != null) {
            navBuilder.serializable(new GenericObject(product));
        }
        navBuilder.start();


    }


    /**
     * Fades the footer in from transparent only while it is still GONE; nothing in this method
     * hides it again.
     */
    public final void updateFooterVisibility() {
        if (hasContent() && mapInitialized && hasAnyLocation()) {
            if (mapFooter.getVisibility() == View.GONE) {
                mapFooter.setVisibility(View.VISIBLE);
                mapFooter.setAlpha(0);
                mapFooter.animate().alpha(1);
            }
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The camera moves on every callback, so a later getMapAsync after loading re-centres the
        // map on the fix.
        moveCameraToLocation(googleMap);

        //Just init the map once
        if (!mapInitialized) {
            mapInitialized = true;
            setupMap(googleMap);
        }
    }


    @Override
    public void onResume() {
        // MapView needs the host's lifecycle events forwarded to it; each callback here checks
        // that a MapView exists before forwarding.
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects only with permission; without it, the permission flow in setUserVisibleHint
        // decides what loads.
        if (googleApiClient != null && hasLocationPermission()) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        // Disconnecting on stop pairs with the connect in onStart.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
        super.onLowMemory();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }


    @Override
    public void onResponse(LocationList response) {
        // A response arriving after the fragment has lost its activity is dropped, since the rows
        // need a context.
        if (getLifecycleActivity() == null) {
            return;
        }
        parseResponse(response);
        // Rows are set by parseResponse before the base class handles the response.
        super.onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An error appends an error row rather than replacing the list.
        addRow(getListRowError(error, true));

    }



    public interface OnStoreMapListener {
        void onMapMinimize();
        void onMapMaximize();
        void onListSwipe();
    }
}
