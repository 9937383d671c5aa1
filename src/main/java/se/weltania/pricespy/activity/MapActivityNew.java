/*
 * Shows a list of store locations together with a Google map, using data fetched from an API URL
 * passed in the launch bundle. onCreate sends the request, and parseResponse turns the returned
 * LocationList into list rows and then places one map marker per located row. A marker is either a
 * text bubble or a store-logo bubble loaded through Volley. markerLocations links each marker id
 * back to its Location so that a marker tap can select the matching row. Touching the map
 * collapses the list to one row, and touching the list expands it again.
 */
package se.weltania.pricespy.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

import se.weltania.pricespy.R;
import se.weltania.pricespy.adapter.ListViewMixedAdapter;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.store.Location;
import se.weltania.pricespy.api.model.store.LocationList;
import se.weltania.pricespy.listrows.ListRow;
import se.weltania.pricespy.listrows.ListRowProductStoreLocation;
import se.weltania.pricespy.listrows.ListRowStoreLocation;
import se.weltania.pricespy.model.GenericObject;
import se.weltania.pricespy.third_party.BubbleBitmapFactory;
import se.weltania.pricespy.third_party.BubbleIconFactory;
import se.weltania.pricespy.third_party.RoundedImageView;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.debug.PjCrashLog;
import se.weltania.pricespy.view.PjListView;
import se.weltania.pricespy.view.TouchableWrapper;
import se.weltania.pricespy.volley.MyVolley;

/**
 * displays store locations.
 *
 */
public class MapActivityNew extends ActivityBase implements OnMapReadyCallback,
                                                         Response.Listener<LocationList>,
                                                         TouchableWrapper.mapOnTouchEvent {

    /**
     * The map is never stored; every use fetches it again through getMapAsync, so onMapReady
     * callbacks can run more than once.
     */
    public SupportMapFragment mapFragment;    
    public ArrayList<ListRow> rows = new ArrayList<ListRow>();
    public ListViewMixedAdapter adapter;
    public PjListView listView;
    public LatLng center;

    /**
     * collapsedHeight shows one large row; expandedHeight is derived from it in
     * computeExpandedHeight and capped by screen height.
     */
    public int collapsedHeight;
    public int expandedHeight;
    public Handler handler;
    public String itemId;
    public RoundedImageView headerIcon;
    public TextView headerTitle;
    /**
     * Used as the map's top padding in onMapReady, so map controls stay clear of the header row.
     */
    public int itemHeight;

    /**
     * -1 means no selection; scrollListTo treats -1 as "keep the first visible row" rather than a
     * position.
     */
    public int selectedPosition = -1;
    public boolean listViewExpanded = true;
    /**
     * Cleared for 500 ms after an expand, so the tap that expands the list does not also select a
     * row; a collapse also clears it until the next expand.
     */
    public boolean listViewClickable = true;
    public View logoBack;
    /**
     * Keyed by Marker.getId(); filled wherever a marker is added and read by the marker click
     * listener to find the tapped Location.
     */
    public HashMap<String, Location> markerLocations = new HashMap<String, Location>();
    public TouchableWrapper mapTouchableWrapper;
    /**
     * Guards against adding markers twice when both onMapReady and parseResponse's map callback
     * run; parseResponse resets it for new data.
     */
    public boolean markersAdded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        if(getSupportActionBar() != null) {
        	getSupportActionBar().hide();
        }
        
        setContentView(R.layout.activity_map);

        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        headerIcon = (RoundedImageView) this.findViewById(R.id.headerIcon);
        headerTitle = (TextView) this.findViewById(R.id.headerTitle);

        listView = (PjListView) findViewById(R.id.listView);
        listView.setSelector(R.drawable.material_selector_no_bg);
        listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        mapTouchableWrapper = (TouchableWrapper) findViewById(R.id.mapTouchableWrapper);
        mapTouchableWrapper.setOnMapOnTouchEvent(this);

        // Sets LocationList as the request type for the inherited api helper, matching the
        // Response.Listener<LocationList> this class implements.
        api.setRequest(LocationList.class);

        handler = new Handler();

        logoBack = findViewById(R.id.logoBack);
        logoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Missing coordinates default to (0, 0), which moveCameraToInitial reads as "no center"
        // and replaces with the country bounds.
        center = new LatLng(getBundleDouble("latitude", 0), getBundleDouble("longitude", 0));
        String apiUrl = getBundleString("apiUrl");
        // Without an API URL there is nothing to show, so the activity closes before the adapter
        // or listeners are set up.
        if(apiUrl == null || apiUrl.isEmpty()) {
            finish();
            return;
        }
        // Optional id of a row to scroll to once the first response arrives; parseResponse clears
        // it after use.
        itemId = getBundleString("itemId");

        bindHeader((GenericObject) getBundleItemBase(GenericObject.class));

        api.GETrawUrl(apiUrl);

        adapter = new ListViewMixedAdapter(this, rows);
        listView.setAdapter(adapter);

        // One large row plus its divider, e.g. a 72 px row and a 1 px divider give 73 px.
        collapsedHeight = Resource.DimensionPX(this, R.dimen.listview_item_large_height)
                + listView.getDividerHeight();

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        computeExpandedHeight(size.y);

        listView.getLayoutParams().height = expandedHeight;
        listView.requestLayout();

        itemHeight = Resource.DimensionPX(this, R.dimen.listview_item_height);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listViewExpanded && listViewClickable) {
                    // Rows are only selectable when the list is fully expanded and the post-expand
                    // guard has passed.
                    onStoreLocationItemClick(position, (Location) ((ListRow) parent.getItemAtPosition(position)).getItem());
                }
            }
        });

        // Any press or drag on the list expands it; returning false leaves scrolling and item
        // clicks to the list itself.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        expandListView();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        expandListView();
                        break;
                }

                return false;
            }
        });
    }

    /**
     * A null item leaves the header untouched. With an image the title is first hidden, but
     * product-location screens always show it again, and other screens show it only when there is
     * no image.
     */
    public final void bindHeader(GenericObject item) {
        if(item == null) {
            return;
        }

        // The icon is drawn as an oval only for product locations.
        headerIcon.setOval(isProductLocations());
        boolean hasImage = false;
        if(!TextUtils.isEmpty(item.getImageUrl())) {
            MyVolley.getImage(headerIcon, item.getImageUrl(), 0, R.drawable.ic_logo, false);
            headerTitle.setVisibility(View.GONE);
            hasImage = true;
        }

        headerTitle.setText(item.getTitle());

        if(isProductLocations() || !hasImage) {
            headerTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: collapsedHeight 73 gives 73 × 3.5 = 255; a 1920 px screen allows 1920 / 2.5 = 768,
     * so 255 is kept, while a 600 px height would cap it at 240.
     */
    public final void computeExpandedHeight(int height) {
        expandedHeight = (int) ((float)collapsedHeight * 3.5f);
        expandedHeight = (int) Math.min(expandedHeight, ((float)height / 2.5f));
    }

    /**
     * Reapplies whichever height matches the current expanded state, e.g. after expandedHeight was
     * recomputed.
     */
    public final void applyListViewHeight() {
        if(listViewExpanded) {
            setListViewHeight(expandedHeight);
        }
        else {
            setListViewHeight(collapsedHeight);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        android.os.Handler handler = new android.os.Handler();
        // Posted so the work runs after the configuration change has been handled; screenHeightDp
        // is converted to pixels, e.g. 640 dp × 3.0 density = 1920 px.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int height = (int) ((float) newConfig.screenHeightDp * getResources().getDisplayMetrics().density);
                    computeExpandedHeight(height);
                    applyListViewHeight();
                } catch (Exception e) {}
            }
        });
    }

    /**
     * Delayed by 100 ms so the scroll applies after pending height changes and layout; -1
     * re-aligns the current first visible row to the top.
     */
    public final void scrollListTo(final int position) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(position == -1) { // no selection
                    listView.setSelectionFromTop(listView.getFirstVisiblePosition(), 0);
                }
                else {
                    listView.setSelectionFromTop(position, 0);
                }
            }
        }, 100);
    }

    /**
     * Runs on every onResume because getMapAsync is called there, so the camera is reset each time
     * while markers are only added when not already present.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.setPadding(0, itemHeight, 0, 0);

        try {
            // Without location permission a SecurityException is thrown and the map runs without
            // the my-location layer.
            googleMap.setMyLocationEnabled(true);
        } catch (SecurityException e) {}

        moveCameraToInitial(googleMap);

        if(!markersAdded) {
            addMarkersFromItems(googleMap);
        }

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Taps on markers with no known Location are consumed with no action; returning
                // true also suppresses the map's default camera move and info window.
                Location location = markerLocations.get(marker.getId());
                if(location == null) {
                    return true;
                }

                // Linear search for the list index whose row id matches the tapped location's id.
                int position = 0;
                for(ListRow row : adapter.getItems()) {
                    if(row.getItemId() == location.id) {
                        break;
                    }

                    position++;
                }

                selectItem(position, location);
                // The list is faded in from transparent so the jump to the selected row is not
                // shown abruptly.
                listView.setAlpha(0);
                listView.animate().alpha(1);
                return true;
            }
        });
    }

    /**
     * Centers the map on the location, selects the row at once and again after 100 ms via
     * scrollListTo, and records the position as selected.
     */
    public final void selectItem(final int position,
                            final Location location) {
        // animate to it on map
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(location.getLatLng()));
            }
        });
        // scroll list to it
        listView.setSelection(position);
        selectedPosition = position;
        scrollListTo(position);
    }

    /**
     * A center of (0, 0) means none was given, so the camera fits the site's country bounds with
     * 10 px padding, or stays put if no bounds exist; otherwise it zooms to level 13 on the
     * center. newLatLngBounds can throw if the map has not been laid out yet, which is why
     * failures are logged rather than thrown.
     */
    public final void moveCameraToInitial(GoogleMap googleMap) {
        try {
            if(center.equals(new LatLng(0, 0))) {
                if(LocaleInfo.getSite().countryBounds != null) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                            LocaleInfo.getSite().countryBounds,
                            10));
                }
            }
            else {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        center,
                        13));
            }
        }
        catch (Exception e) {
            PjCrashLog.logException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting the map here reruns onMapReady on each resume.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        screenStart("Map viewer");
    }

    @Override
    public void onMapTouchEvent(MotionEvent event) {
        collapseListView();
        selectedPosition = -1;
        scrollListTo(-1); // no selected item
    }

    /**
     * Returns false when this call expanded the list and true when it was already expanded. The
     * height jumps at once, with no animation.
     */
    public final boolean expandListView() {
        if(!listViewExpanded) {
            setListViewHeight(expandedHeight);
            listViewExpanded = true;
            listViewClickable = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listViewClickable = true;
                }
            }, 500);
            return false;
        }
        return true;
    }

    /**
     * The list first slides down by the height difference, e.g. 255 − 73 = 182 px, and only when
     * the animation ends is it shrunk and moved back, so it looks like a slide rather than a jump.
     */
    public final void collapseListView() {
        if(listViewExpanded) {
            listView.clearAnimation();
            listView.setTranslationY(0);

            listView.animate()
                     .setListener(new AnimatorListenerAdapter() {
                         @Override
                         public void onAnimationEnd(Animator animation) {
                             setListViewHeight(collapsedHeight);
                             listView.setTranslationY(0);
                             // After shrinking, the selected row (or the first visible one for -1)
                             // is pinned to the top of the single remaining row.
                             scrollListTo(selectedPosition);
                         }
                     })
                    .translationY(expandedHeight - collapsedHeight);

            listViewExpanded = false;
            listViewClickable = false;
        }
    }

    @Override
    public void onResponse(LocationList response) {
        parseResponse(response);
    }

    /**
     * Rebuilds all rows from the response, skipping null entries; store-location screens get store
     * rows, and every other screen gets product-store rows.
     */
    public void parseResponse(LocationList locations) {
        rows.clear();

        if(locations.getItemsCount() != 0) {
            for(Location location : locations.items) {
                if(location == null) {
                    continue;
                }

                if(isStoreLocations()) {
                    rows.add(new ListRowStoreLocation(this, location));
                }
                else {
                    rows.add(new ListRowProductStoreLocation(this, location));
                }
            }
        }

        adapter.notifyDataSetChanged();

        // itemId is matched against each row id as a string and cleared afterwards, so later
        // responses do not scroll again.
        if(!TextUtils.isEmpty(itemId)) {
            // select item with id
            int position = 0;
            for(ListRow row : rows) {
                if(itemId.equals(String.valueOf(row.getItemId()))) {
                    scrollListTo(position);
                    break;
                }

                position++;
            }

            itemId = null;
        }

        // Resetting the flag lets the map callback add markers for the new rows even if markers
        // were added before.
        markersAdded = false;
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                if(!markersAdded) {
                    addMarkersFromItems(googleMap);
                }
            }
        });
    }

    /**
     * Taps on rows without coordinates or on the row already selected are ignored; otherwise the
     * row is selected and the list collapses to it.
     */
    public void onStoreLocationItemClick(final int position,
                                         final Location location) {
        if(location.isLocationSet() && selectedPosition != position) {
            listView.setSelectionFromTop(position, 0);
            selectItem(position, location);
            collapseListView();
        }
    }

    /**
     * Returns early without setting markersAdded when there are no rows or no map, so a later call
     * can still add markers. Store-location screens, and product rows whose store is not featured
     * or has no logo, get a text bubble at once; the rest load a logo bubble through getImage. A
     * null name is replaced with "Store" on the Location object itself.
     */
    public void addMarkersFromItems(final GoogleMap googleMap) {
        if(googleMap == null || rows == null || rows.size() == 0) {
            return;
        }

        markerLocations.clear();
        markersAdded = true;

        for(ListRow row : rows) {
            if(!(row.getItem() instanceof Location)) {
                continue;
            }

            Location location =  (Location) row.getItem();

            if(isStoreLocations() || !location.store.featured || location.store.getLogo() == null) {
                if(!location.isLocationSet()) {
                    continue;
                }

                MarkerOptions markerOptions = new MarkerOptions()
                        .position(location.getLatLng());

                if (isStoreLocations()) {
                    if (location.name == null) {
                        location.name = "Store";
                    }
                    markerOptions.title(location.name).icon(BitmapDescriptorFactory.fromBitmap(new BubbleIconFactory(this).makeIcon(location.name)));
                } else {
                    if (location.store.name == null) {
                        location.store.name = "Store";
                    }
                    markerOptions.title(location.store.name).icon(BitmapDescriptorFactory.fromBitmap(new BubbleIconFactory(this).makeIcon(location.store.name)));
                }

                Marker marker = googleMap.addMarker(markerOptions);
                markerLocations.put(marker.getId(), location);
            }
            else {
                getImage(location, true);
            }
        }
    }

    /**
     * Loads the store's small logo through Volley's cached image loader. On error the store falls
     * back to a text bubble; on success a logo bubble is built. Either way the marker is added
     * through getMapAsync and registered in markerLocations.
     */
    public void getImage(final Location location, boolean isBubble) {
        ImageLoader.ImageListener onImageListener =
                new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("error", "onErrorRespone: " + error.networkResponse);
                        // Without a logo the store still gets a text bubble.
                        if(!location.isLocationSet()) {
                            return;
                        }
                        if (location.store.name == null) {
                            location.store.name = "Store";
                        }
                        final MarkerOptions textMarker = new MarkerOptions()
                                .position(location.getLatLng())
                                .title(location.store.name)
                                .icon(BitmapDescriptorFactory.fromBitmap(new BubbleIconFactory(MapActivityNew.this).makeIcon(location.store.name)));
                        mapFragment.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap googleMap) {
                                Marker marker = googleMap.addMarker(textMarker);
                                markerLocations.put(marker.getId(), location);
                            }
                        });
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        // Volley's ImageLoader can call onResponse first with a null bitmap before
                        // the image is loaded, so only a call with a real bitmap adds a marker.
                        if(!location.isLocationSet() || response.getBitmap() == null) {
                            return;
                        }

                        try {
                            final MarkerOptions mMarker;
                            Bitmap b = response.getBitmap();
                            Bitmap marker = new BubbleBitmapFactory(MapActivityNew.this).makeIcon(b);
                            mMarker = new MarkerOptions()
                                    .position(location.getLatLng())
                                    .icon(BitmapDescriptorFactory.fromBitmap(marker));

                            mapFragment.getMapAsync(new OnMapReadyCallback() {
                                @Override
                                public void onMapReady(GoogleMap googleMap) {
                                    Marker marker = googleMap.addMarker(mMarker);
                                    markerLocations.put(marker.getId(), location);
                                }
                            });
                        }
                        catch (Exception e) {
                            PjCrashLog.logException(e);
                        }
                    }
                };

        MyVolley.getImageLoaderCache().get(location.store.getSmallLogo(), onImageListener);
    }

    /**
     * The cast requires the list's parent to be a RelativeLayout; only the height field of the
     * existing params is changed.
     */
    public void setListViewHeight(int height) {
        Log.e("test", "setListViewHeight: "+height);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }

    /**
     * Compares the ApiUri match code of this activity's URI with a fixed code; this and
     * isStoreLocations test different codes, so at most one of them is true.
     */
    public boolean isProductLocations() {
        return ApiUri.getMatch(getUri()) == 351;
    }

    public boolean isStoreLocations() {
        return ApiUri.getMatch(getUri()) == 531;
    }
}
