/*
 * Lets the user narrow a category's products in a bottom sheet by building a list of filter rows
 * from the filter API and sending their chosen values back as a new filter. A FilterList response
 * is turned into collapsible section headers holding typed filter rows, with core properties
 * lifted to the top, and later responses only refresh the values and product counts of the
 * existing rows. A row edit sets flags and schedules a delayed run; the run serializes every
 * filled-in value, posts it, reads the new filter id from the Location header, tells the parent
 * fragment and reloads the filter list for that id. The flags changing, propertyChanged and
 * aborted decide whether a reload response rebuilds the rows, is ignored, or is dropped after a
 * clear. Three tabs and a search box narrow the visible rows through a FilterAdapterFilter that
 * keeps the unfiltered items.
 */
package se.weltania.pricespy.categories.leaf;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.weltania.pricespy.Config;
import se.weltania.pricespy.PjApplication;
import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.adapter.FilterAdapterFilter;
import se.weltania.pricespy.adapter.ListViewMixedAdapter;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.GsonBase;
import se.weltania.pricespy.api.model.Meta;
import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.api.model.category.CategoryList;
import se.weltania.pricespy.api.model.filter.FilterList;
import se.weltania.pricespy.api.model.properties.Property;
import se.weltania.pricespy.api.model.properties.PropertyDefinition;
import se.weltania.pricespy.api.model.properties.PropertyDefinitionChild;
import se.weltania.pricespy.categories.CategoryActivity;
import se.weltania.pricespy.fragment.FragmentExpandableListBase;
import se.weltania.pricespy.fragment.ProductPropertiesFragment;
import se.weltania.pricespy.listrows.ExpandableListRow;
import se.weltania.pricespy.listrows.ListRow;
import se.weltania.pricespy.listrows.ListRowEmptyContent;
import se.weltania.pricespy.listrows.ListRowError;
import se.weltania.pricespy.listrows.filter.FilterRowBase;
import se.weltania.pricespy.listrows.filter.FilterRowBoolean;
import se.weltania.pricespy.listrows.filter.FilterRowDecimal;
import se.weltania.pricespy.listrows.filter.FilterRowDummy;
import se.weltania.pricespy.listrows.filter.FilterRowExpandableHeader;
import se.weltania.pricespy.listrows.filter.FilterRowInteger;
import se.weltania.pricespy.listrows.filter.FilterRowIntervalDecimal;
import se.weltania.pricespy.listrows.filter.FilterRowIntervalInteger;
import se.weltania.pricespy.listrows.filter.FilterRowList;
import se.weltania.pricespy.listrows.filter.FilterRowString;
import se.weltania.pricespy.tracking.Tracking;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.user.Preferences;
import se.weltania.pricespy.util.AnimationHelper;
import se.weltania.pricespy.util.ArrayUtils;
import se.weltania.pricespy.util.FragmentBuilder;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.TextSpan;
import se.weltania.pricespy.util.TextUtil;
import se.weltania.pricespy.util.UIUtils;
import se.weltania.pricespy.view.FilterSearchView;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.PjListView;
import se.weltania.pricespy.volley.Request;

/**
 * Fragment whose list shows filter rows; it is its own API response listener, expand listener,
 * row-change listener and adapter-filter callback.
 */
public class FilterFragment extends FragmentExpandableListBase<FilterList>
        implements Response.Listener<FilterList>, ListViewMixedAdapter.OnExpandListener, FilterRowBase.OnFilterValueChangeListener, FilterAdapterFilter.OnFilterComplete
{

    /**
     * Tag set on the reload request so that a later row change can cancel it through
     * cancelPendingRequests.
     */
    private static final String REQUEST_TAG = "filter_request";
    /**
     * Bundle key for the last received filter list JSON, so a recreated fragment can rebuild its
     * rows without a network call.
     */
    private static final String BUNDLE_LASTFILTERJSON = "lastFilterList";

    /**
     * Implemented by the parent fragment, which onAttach casts to this type; it gets the new
     * filter id, the count for the Selected tab and clear events.
     */
    public interface OnFilterChangeListener
    {
        void onNewFilter(String newFilterId);
        void onRefreshTabSelectedCount(int count);
        void onClear();
    }

    PjListView listView;
    ListViewMixedAdapter adapter;

    /**
     * Flat list of every header and filter row built from the last full response; getValues,
     * clearRows and updateRowValues read it, while the list view only shows the top-level headers
     * and core rows.
     */
    private ArrayList<ListRow> rows;
    private String brandId = null;
    private Category category;
    private ProgressBar productsCountBar;
    private FilterSearchView searchView;
    private MaterialButton showProductsButton;
    private RelativeLayout filterHeader;
    private ProgressBar progressBar;
    /**
     * True while a row reports that an edit has started; populateFilters ignores responses until
     * the edit ends.
     */
    private boolean changing = false;
    /**
     * Set when a row value changes and cleared by runFilter, so responses that arrive before the
     * delayed filter run cannot overwrite the user's edit.
     */
    private boolean propertyChanged = false;
    /**
     * Set by resetFilterState so that doFilter and onResponse do nothing; resetFilters and
     * onFilterPropertyChanged clear it again.
     */
    private boolean aborted = false;
    /**
     * JSON of the most recent filter list, kept up to date by populateFilters and written in
     * onSaveInstanceState.
     */
    private String lastFilterJson;

    private OnFilterChangeListener listener;

    private IconView tabAll, tabSelected, tabFavorites;
    private TextView tabSelectedCount, tabFavoritesCount;

    /**
     * Holds the All, Selected and Favorites tabs in that order; getSelectedTab and the tab click
     * handler loop over it to find the selected one.
     */
    IconView[] tabs;
    private FilterAdapterFilter filterAdapter;
    /**
     * Ids of the properties marked as favorites for the parent category; loaded in populateFilters
     * only when a category is set, and stays null until then.
     */
    private ArrayList<String> favoriteProperties;

    /**
     * Puts the URI, the category and the optional brand id into the fragment arguments; onCreate
     * reads the category and brand id back.
     */
    public static FilterFragment newInstance(Uri uri, Category category, String brandId)
    {
        return (FilterFragment) new FragmentBuilder(new FilterFragment()).uri(uri).serializable(category).putString("brandId", brandId).build();
    }
    public FilterFragment()
    {
        // Required empty public constructor
    }
    /**
     * One shared instance, so that removeCallbacks can find and cancel the run that was posted
     * before.
     */
    private Runnable filterRunnable = () -> runFilter();

    /**
     * Stops any pending work: removes a scheduled filter run, hides the progress bar and sets
     * aborted so that a late response is dropped.
     */
    private void resetFilterState()
    {
        changing = false;
        propertyChanged = false;
        aborted = true;
        listView.removeCallbacks(filterRunnable);
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Empties the value of every filter row and collapses every header without notifying the
     * expand listener; does nothing before the rows exist.
     */
    private void clearRows()
    {
        if (rows != null)
        {
            for (ListRow listRow : rows)
            {
                if (listRow instanceof FilterRowBase)
                    ((FilterRowBase) listRow).clear();

                else if (listRow instanceof FilterRowExpandableHeader)
                    ((FilterRowExpandableHeader) listRow).setSilentExpanded(false);
            }
        }
    }
    /**
     * Goes back to the unfiltered state: clears the rows, resets the title and header, and reloads
     * the filter list of the parent category.
     */
    private void resetFilters()
    {
        // Cleared so that the next doFilter is not skipped as a repeat of the filter that was last
        // sent.
        lastSerializedFilter = null;
        clearRows();
        if (getActivity() != null && getActivity() instanceof CategoryActivity)
                ((CategoryActivity) getActivity()).setCurrentTabActionBarTitle();
        // Cleared before the GET, otherwise onResponse would drop the reload that follows a clear.
        aborted = false;
        updateHeader(null);
        setUri(buildFilterUri(category.getParentCategoryId()));
        api.GET();
        notifyDataSetChanged();

        // If tab SELECTED is active, apply it again
        if (tabSelected != null && tabSelected.equals(getSelectedTab()))
            applyTab(tabSelected, null);

        updateSelectedCount();
        searchView.clear();
    }
    /**
     * JSON of the last filter that was posted; doFilter compares against it to skip sending the
     * same filter twice.
     */
    private String lastSerializedFilter = null;
    /**
     * Sends the current row values to the server as a new filter; returns early when aborted, when
     * no parent listener exists, or when the JSON matches the last one sent. With no values at all
     * it clears the filters instead of posting.
     */
    private void doFilter()
    {
        if (aborted)
            return;

        HashMap<String, Object> values = getValues();

        if (listener == null)
            return;

        if (values == null || values.size() == 0)
        {
            clearFilters();
            return;
        }

        Tracking.trackEvent("filter", "event", "do_filter", String.valueOf(values.size()));

        Request<CategoryList> request = new Request<>(CategoryList.class);

        // Example: one row with id "brands" and entry ["12"] serializes to {"brands":["12"]},
        // which is both the request body and the key compared against lastSerializedFilter.
        String filterJson = serializeToJson(values);

        if (filterJson != null && filterJson.equals(lastSerializedFilter))
        {
            // Filter has not changed since last search
            return;
        }
        lastSerializedFilter = filterJson;

        AnimationHelper.setVisibleFade(progressBar, true);

        // Request new category filtered
        request.postJson(ApiUri.get(buildFilterUri(getCategory().id)), filterJson, new Response.Listener<CategoryList>()
        {
            @Override
            public void onResponse(CategoryList response)
            {
                // The header map is looked up with "Location" first and with "location" as the
                // fallback; without this header there is no new filter id and nothing more
                // happens.
                String location = response.headers.getOrDefault("Location", response.headers.get("location"));

                if (location == null || location.isEmpty())
                    return;

                Uri locationUri = Uri.parse(location);
                // The last path segment is the new filter id, so a location ending in
                // "/categories/77" gives "77".
                String newFilterId = locationUri.getLastPathSegment();

                listener.onNewFilter(newFilterId);

                if (response.getItemsCount() > 0)
                {
                    // The first item in the response replaces the stored category, and getCategory
                    // returns it from then on.
                    category = response.getItems()[0];
                }

                // Points the fragment's API at the filter list of the new filter id; its response
                // comes back through onResponse and updates the row values and counts.
                FilterFragment.this.setUri(Navigation.buildActivityUri("categories", newFilterId, "filters"));
                api.setRequestTag(REQUEST_TAG); // Set for abort
                api.GET();
            }
        }, new Response.ErrorListener()
        {
            @Override public void onErrorResponse(VolleyError error)
            {
                AnimationHelper.setVisibleFade(progressBar, false);
                // Forgetting the last sent JSON lets the user retry the same filter after an
                // error.
                lastSerializedFilter = null;
                if (Config.isDeveloperMode() && FilterFragment.this.getActivity() != null)
                {
                    // Stays 0 when the error has no network response, so the toast reads "Error 0"
                    // for failures such as a timeout.
                    int code = 0;
                    if (error != null && error.networkResponse != null)
                    {
                        code = error.networkResponse.statusCode;
                    }

                    Toast.makeText(FilterFragment.this.getActivity(), "Error " + code, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * Clears both the rows and the server-side state, then tells the parent that the filter is
     * gone.
     */
    private void clearFilters()
    {
        clearRows();
        resetFilters();
        if (listener != null)
            listener.onClear();
    }
    /**
     * Writes nulls as JSON null and leaves out object fields that lack the Gson Expose annotation;
     * map keys and string values are written as they are.
     */
    public static String serializeToJson(HashMap<String, Object> values)
    {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();

        return gson.toJson(values);
    }

    /**
     * Looks up a filter item by property id and, when the response meta holds a setting for the
     * same key, stores it in the item under "filter_setting" so that the row can show the value
     * chosen before. When the item is not a LinkedTreeMap the put fails, the error is swallowed,
     * and the item is returned without the setting.
     */
    private Object getFilterItem(FilterList list, String key)
    {
        Object item = list.item.get(key); // Normal filter item
        if (item == null)
            return null;

        Map<String, Object> settings = list.meta != null ? list.meta.filterSettings : null;
        if (settings != null)
        {
            Object setting = settings.get(key); // Get settings for this item
            if (setting != null)
            {
                try
                {
                    // Attach the previously chosen filter value to the item ("filter_setting" key)
                    ((LinkedTreeMap)item).put("filter_setting", setting);
                }
                catch (Exception exception)
                {
                    // failed to cast this to LinkedTreeMap. Not correct mapping
                }
            }
        }

        return item;
    }

    @Override
    public boolean endlessEnabled() {return false;}

    @Override
    public ArrayAdapter getAdapter() {
        return adapter;
    }

    @Override
    public AdapterView getListview() {
        return listView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The category and brand id come from the arguments set in newInstance; the category may
        // later be replaced by doFilter.
        this.category = getBundleItemBase(Category.class);
        this.brandId = getBundleString("brandId", null);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Throws ClassCastException if the parent fragment does not implement
        // OnFilterChangeListener; a null parent gives a null listener, which doFilter and the
        // count updates check for.
        listener = (OnFilterChangeListener) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_filter, container, false);

        if (view == null)
            return null;

        filterHeader = view.findViewById(R.id.viewFilterHeader);
        listView = view.findViewById(R.id.listView);
        listView.setSelector(R.color.transparent);
        IconView btnSearch = view.findViewById(R.id.buttonDoFilter);
        MaterialButton buttonClear = view.findViewById(R.id.buttonClear);
        progressBar = view.findViewById(R.id.progressBar);
        searchView = view.findViewById(R.id.searchFilterOptions);
        showProductsButton = view.findViewById(R.id.btnShowProducts);
        productsCountBar = view.findViewById(R.id.productsCount);

        // Sets the default header and button text before any counts are known; it returns early if
        // there is no ActivityBase yet.
        updateHeader(null);

        // TAB views
        tabAll =        view.findViewById(R.id.tabAll);
        tabSelected =   view.findViewById(R.id.tabSelected);
        tabFavorites =  view.findViewById(R.id.tabFavorites);

        // The tags name the tabs for tracking in onFilterPropertyChanged, where "tabAll" can
        // become "tabAll_search".
        tabAll.setTag("tabAll");
        tabSelected.setTag("tabSelected");
        tabFavorites.setTag("tabFavorites");

        tabAll.setOnClickListener(tabClickListener);
        tabSelected.setOnClickListener(tabClickListener);
        tabFavorites.setOnClickListener(tabClickListener);

        tabAll.setOnLongClickListener(tabLongClickListener);
        tabSelected.setOnLongClickListener(tabLongClickListener);
        tabFavorites.setOnLongClickListener(tabLongClickListener);

        // TAB count views
        tabSelectedCount = view.findViewById(R.id.tabSelectedCount);
        tabFavoritesCount =  view.findViewById(R.id.tabFavoritesCount);

        // All starts as the selected tab; the tab click handler keeps exactly one of the three
        // selected.
        tabs = new IconView[] {tabAll, tabSelected, tabFavorites};

        // Apply selected to first tab
        tabAll.setSelected(true);

        // SEARCH button listener
        btnSearch.setOnClickListener(this::onFilterButtonClick);
        buttonClear.setOnClickListener(this::onClearClick);
        showProductsButton.setOnClickListener(this::onShowProductsClick);

        BottomAppBar toolbarBottom = view.findViewById(R.id.toolbarFooter);
        ViewCompat.setBackground(toolbarBottom, AppCompatResources.getDrawable(requireContext(), R.drawable.background_divider_top));

        return view;
    }

    /**
     * A long press shows the tab's hint text in a popup and uses up the event.
     */
    private final View.OnLongClickListener tabLongClickListener = (View view) -> {
        UIUtils.showHintPopup(getActivity(), view, ((IconView) view).getHint());
        return true;
    };

    private void onFilterButtonClick(View view)
    {
        doFilter();
    }
    /**
     * The pending run is cancelled before clearing, so a delayed doFilter cannot post the old
     * values after the reset; the parent bottom sheet is then closed.
     */
    private void onClearClick(View view)
    {
        resetFilterState();
        clearFilters();
        BottomSheetDialogFragment fragment = (BottomSheetDialogFragment) getParentFragment();
        fragment.dismiss();
    }
    /**
     * Only closes the parent bottom sheet; the filter chosen so far has already been reported to
     * the listener by doFilter.
     */
    private void onShowProductsClick(View view)
    {
        BottomSheetDialogFragment fragment = (BottomSheetDialogFragment) getParentFragment();
        fragment.dismiss();
    }
    /**
     * Ignores clicks on the tab that is already selected and clicks before the adapter exists;
     * otherwise clears the search text, remembers the previously selected tab for applyTab and
     * moves the selection to the clicked tab.
     */
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.isSelected() || getAdapter() == null)
                return;

            searchView.clear();

            View oldSelectedView = null;
            for (IconView tab : tabs)
            {
                if (tab.isSelected())
                    oldSelectedView = tab;

                tab.setSelected(false);
            }

            applyTab(view, oldSelectedView);
            view.setSelected(true);
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_LASTFILTERJSON, lastFilterJson);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created here because the views from onCreateView and the base class items
        // are both needed.
        adapter = new ListViewMixedAdapter(getActivity(), getItems());
        listView.setAdapter(adapter);

        adapter.setOnExpandListener(this);

        filterAdapter = new FilterAdapterFilter(this);
        adapter.setFilter(filterAdapter);

        // Parse responses as FilterList
        api.setRequest(FilterList.class);

        // A saved JSON rebuilds the rows straight away; with no saved state, or a null value under
        // the key, the list is loaded from the network.
        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_LASTFILTERJSON))
        {
            String savedJson = savedInstanceState.getString(BUNDLE_LASTFILTERJSON, null);
            if (savedJson != null)
            {
                Gson gson = new Gson();
                FilterList list = gson.fromJson(savedJson, FilterList.class);
                populateFilters(list);
            }
            else
            {
                api.GET();
            }

        }
        else
        {
            api.GET();
        }

        searchView.setSearchHint(Resource.String(getActivity(), R.string.tab__product_details));
        searchView.setFilterSearchViewListener(new FilterSearchView.FilterSearchViewListener()
        {
            @Override
            public void onTextChanged(CharSequence text)
            {
                // Each change of the search text narrows the visible rows through the adapter
                // filter.
                if (filterAdapter != null)
                    filterAdapter.filter(text.toString());
            }
            @Override
            public void onFocus(boolean focus)
            {
            }
            @Override
            public void onSpeakPressed()
            {
                getActivityBase().startLocalVoiceSearch();
            }
        });
        Tracking.trackEvent("filter", "show");
    }

    /**
     *
     * @param listPar The list data received from filter API
     */
    private void populateFilters(FilterList listPar)
    {
        // The JSON and the header are updated for every response, even one that is then ignored
        // below, so the saved state and the product counts stay current.
        lastFilterJson = listPar.toJson();
        updateHeader(listPar.meta);

        // Ignore the response while a property is being changed
        if (propertyChanged || changing)
            return;

        // A brand id from the arguments becomes a default "brands" setting, unless the response
        // already carries one; a null settings map is created first.
        if (listPar.meta != null && brandId != null)
        {
            // Add brands as default selected filter
            if (listPar.meta.filterSettings == null)
                listPar.meta.filterSettings = new HashMap<>();

            if (!listPar.meta.filterSettings.containsKey("brands"))
                listPar.meta.filterSettings.put("brands", new String[]{brandId});

        }

        // The full build runs only when the list has no items yet or the rows were never made;
        // later responses go to the update branch and keep the existing row objects.
        if (!itemsIsSet() || rows == null)
        {
            // Create a container for the headers (will add to setItems(headers))
            ArrayList<ListRow> headerList = new ArrayList<>();

            // Set local rows. Used to populate this one and the ListView
            rows = new ArrayList<>();

            // Get Core properties
            String[] coreProperties = new String[0];

            if (listPar.meta != null && listPar.meta.coreProperties != null)
            {
                coreProperties = listPar.meta.coreProperties;
            }

            // One slot per core property id, in the order given by the meta; slots with no
            // matching row stay null and are dropped later.
            ListRow[] coreRows = new ListRow[coreProperties.length];

            // Convert PropertyDefinitions into properties
            ArrayList<Property> properties = new ArrayList<>();

            // Each property definition yields a parent Property followed by its children, which
            // ProductPropertiesFragment.loopChildren adds starting at depth 1.
            if (listPar.meta != null)
            for (PropertyDefinition definition : listPar.meta.propertyDefinitions)
            {
                Property parentProperty = new Property(definition);
                properties.add(parentProperty);
                for (PropertyDefinitionChild child : definition.children)
                {
                    ProductPropertiesFragment.loopChildren(properties, child, definition.hashCode(), 1);
                }
            }

            // Integer fields are read through ForceGsonInteger, so a decimal-looking string does
            // not fail the row's parsing.
            Gson gson = new GsonBuilder().registerTypeAdapter(Integer.class, new ForceGsonInteger()).create();

            ExpandableListRow header = null;
            for (Property property : properties)
            {
                FilterRowBase filterRow = null;

                // A property with no child starts a new section header named after its root
                // parent; the rows that follow are added under that header.
                if (property.child == null)
                {
                    header = new FilterRowExpandableHeader(getActivity(), property.rootParent.name);
                    headerList.add(header);
                    rows.add(header);
                }

                else
                {

                    Object item = getFilterItem(listPar, property.child.id);

                    // Skips properties with no item in the response, and children that appear
                    // before any header, since there is no header to hold them.
                    if (item == null || header == null)
                        continue; // This item is not in the meta anymore

                    // The property type picks the row class; list types share FilterRowList,
                    // "date-year" uses the integer row, and the plain and "decimal" interval types
                    // both use the decimal interval row.
                    if ("decimal".equals(property.child.type))
                    {
                        filterRow = new FilterRowDecimal(getActivity(), this, gson, property.child, item);
                    }
                    else if ("integer".equals(property.child.type))
                    {
                        filterRow = new FilterRowInteger(getActivity(), this, gson, property.child, item);
                    }
                    else if ("list-tree-and".equals(property.child.type))
                    {
                        filterRow = new FilterRowList(getActivity(), this, gson, property.child, item);
                    }
                    else if ("list-or".equals(property.child.type) || "list-and".equals(property.child.type) || "list-tree-or".equals(property.child.type))
                    {
                        filterRow = new FilterRowList(getActivity(), this, gson, property.child, item);
                    }
                    else if ("boolean".equals(property.child.type))
                    {
                        filterRow = new FilterRowBoolean(getActivity(), this, gson, property.child, item);
                    }
                    else if ("string".equals(property.child.type))
                    {
                        filterRow = new FilterRowString(getActivity(), this, gson, property.child, item);
                    }
                    else if ("date-year".equals(property.child.type))
                    {
                        filterRow = new FilterRowInteger(getActivity(), this, gson, property.child, item);
                    }
                    else if ("interval-touch".equals(property.child.type) || "interval-contain".equals(property.child.type) || "interval-span".equals(property.child.type))
                    {
                        filterRow = new FilterRowIntervalDecimal(getActivity(), this, gson, property.child, item);
                    }
                    else if ("interval-integer-touch".equals(property.child.type) || "interval-integer-contain".equals(property.child.type) || "interval-integer-span".equals(property.child.type))
                    {
                        filterRow = new FilterRowIntervalInteger(getActivity(), this, gson, property.child, item);
                    }
                    else if ("interval-decimal-touch".equals(property.child.type) || "interval-decimal-contain".equals(property.child.type) || "interval-decimal-span".equals(property.child.type))
                    {
                        filterRow = new FilterRowIntervalDecimal(getActivity(), this, gson, property.child, item);
                    }
                    else
                    {
                        // Unknown types get a visible placeholder row only in developer mode;
                        // otherwise no row is made, and either way the type is tracked.
                        if (Config.isDeveloperMode())
                        {
                            filterRow = new FilterRowDummy(getActivity(), R.layout.filter_row_dummy, property.child.name + " " + property.child.type);
                        }
                        Tracking.trackEvent("debug", "filter", "map_not_exist: " + property.child.type, true);
                    }

                    // Rows without selectable values are left out of both the list and the rows
                    // used by getValues.
                    if (filterRow != null && filterRow.hasValues())
                    {
                        filterRow.setDepth(property.depth);

                        // Core properties are placed separately at the top
                        if (TextUtil.arrayContainString(coreProperties, property.child.id))
                            coreRows[TextUtil.arrayGetIndex(coreProperties, property.child.id)] = filterRow;

                        else
                            header.addChild(filterRow);

                        rows.add(filterRow);

                    }
                }

            }

            // Add core rows to top
            ArrayList<ListRow> tempCoreRows = new ArrayList<>();
            // Compacts the core slots in meta order; for example, core ids [a, b, c] with no row
            // for b give [a-row, c-row], which are inserted ahead of all headers.
            for (int i = 0; i < coreRows.length; i++)
            {
                if (coreRows[i] != null)
                    tempCoreRows.add(coreRows[i]);
            }

            if (tempCoreRows.size() > 0)
                headerList.addAll(0, tempCoreRows);

            // Clean up headers with no rows
            for (int i = headerList.size()-1; i >= 0; i--)
            {
                if (headerList.get(i) instanceof FilterRowExpandableHeader)
                {
                    if (((FilterRowExpandableHeader)headerList.get(i)).hasChildren() == false)
                        headerList.remove(i);
                }
            }

            setItems(headerList);

            // Give the adapter filter the top level items and all child rows
            filterAdapter.setOriginalItems(headerList);
            filterAdapter.setAllChildItems(rows);

            notifyDataSetChanged();

            // Get favorite filter properties
            if (category != null)
                favoriteProperties = Preferences.getFavoriteFilterProperties(getActivity(), getCategory().getParentCategoryId());

            updateSelectedCount();
            updateFavoriteCount();

            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            filterHeader.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.VISIBLE);

            if (anim != null)
            {
                filterHeader.startAnimation(anim);
                searchView.startAnimation(anim);
            }


        }
        else
        {
            // Puts the new server values into the existing rows without rebuilding, which keeps
            // their state and the expanded headers.
            updateRowValues(listPar);
            notifyDataSetChanged();
        }

    }
    /**
     * Reads a JSON value as an Integer even when the number is not whole: "12" gives 12, while a
     * string such as "12.6", whose getAsInt throws NumberFormatException, is rounded to 13. Any
     * other exception from getAsInt gives 0.
     */
    public static class ForceGsonInteger implements JsonDeserializer<Integer>
    {
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
        {
            try {
                return json.getAsInt();
            } catch (NumberFormatException e) {
                return (int) Math.round(json.getAsDouble());
            } catch (Exception e) {
                return 0;
            }
        }
    }

    @Override
    public boolean isFilterPropertyFavorite(FilterRowBase filterRowBase)
    {
        // No favorites loaded, or none saved, means no row is a favorite; a row without an item
        // raises a NullPointerException that also gives false.
        if (favoriteProperties == null || favoriteProperties.size() == 0)
            return false;

        try {
            return favoriteProperties.contains(filterRowBase.getItem().id);
        } catch (NullPointerException exception) {
            return false;
        }
    }

    @Override
    public void onFilterPropertyChangeStarted(FilterRowBase filterRow)
    {
        // Marks an edit as in progress, so a response that arrives mid-edit is ignored by
        // populateFilters.
        changing = true;
    }

    /**
     * Debounces filter runs: each change cancels the tagged reload and pushes back the scheduled
     * runFilter, so a quick series of edits posts the filter once, after the last one.
     */
    @Override
    public void onFilterPropertyChanged(FilterRowBase filterRow)
    {
        changing = false;
        propertyChanged = true;
        aborted = false;

        // Cancel previous doFilter()
        PjApplication.Companion.getInstance().cancelPendingRequests(REQUEST_TAG);
        // Evaluates to 700, so the filter runs 700 ms after the last change.
        int delay = Math.min(700, 2000);

        listView.removeCallbacks(filterRunnable); // Remove the runnable from the messagequeue
        listView.postDelayed(filterRunnable, delay); // Add it to the messagequeue again

        View selectedTab = getSelectedTab();
        String tab = "null";
        if (selectedTab != null && selectedTab.getTag() != null)
        {
            tab = String.valueOf(selectedTab.getTag());
        }
        // A change made on the All tab while a search narrows the list is tracked apart from one
        // made on the full list.
        if ("tabAll".equals(tab) && filterAdapter.isFiltered())
            tab = "tabAll_search";

        Tracking.trackEvent("filter", "value_change", tab);

        updateSelectedCount();
    }
    /**
     * Clearing the flag before doFilter lets the response to this run rebuild or update the rows
     * again.
     */
    private void runFilter()
    {
        propertyChanged = false;
        doFilter();
    }

    /**
     * Stores the toggle for the parent category, flips the id in the in-memory list, and refreshes
     * the Favorites tab when it is shown or plays a pulse on the row otherwise.
     */
    @Override
    public void onFilterPropertyFavorite(View view, FilterRowBase filterRow)
    {
        String categoryId = getCategory().getParentCategoryId();
        Preferences.saveFavoriteFilterProperty(getActivity(), categoryId, filterRow.getItem().id);
        boolean isAdd = ArrayUtils.toggleAddRemove(favoriteProperties, filterRow.getItem().id);

        // If TAB favorites are active refresh things otherwise show some animation
        if (tabFavorites.equals(getSelectedTab()))
            applyTab(tabFavorites, null);
        else
            view.startAnimation(AnimationHelper.pulseRight(10 * getResources().getDisplayMetrics().density));

        updateFavoriteCount();
        Tracking.trackEvent("filter", "event", "favorite_" + (isAdd ? "added" : "removed"));
    }

    /**
     * Shows the count badge only for positive counts and pulses it when the number changes; for
     * example, a badge showing "3" set to 4 changes to "4" and animates, while setting 3 again
     * does not.
     */
    private void updateCountView(TextView view, int count)
    {
        if (count > 0)
        {
            view.setVisibility(View.VISIBLE);
            // The old text is read before setText, so it can be compared with the new number.
            String text = (view.getText() == null) ? "" : view.getText().toString();
            view.setText(String.valueOf(count));

            // Show animation if value differed from original text
            if (!text.equals(String.valueOf(count)))
            {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.pulse_big);
                view.startAnimation(animation);
            }
        }
        else
        {
            view.setVisibility(View.GONE);
        }
    }
    private void updateFavoriteCount()
    {
        int count = (favoriteProperties == null) ? 0 : favoriteProperties.size();
        updateCountView(tabFavoritesCount, count);
    }
    /**
     * The count is the number of rows with a filled-in value, and it is also passed to the parent
     * so it can show the same number on its tab.
     */
    private void updateSelectedCount()
    {
        int count = getValues().size();
        updateCountView(tabSelectedCount, count);

        if (listener != null)
            listener.onRefreshTabSelectedCount(count);
    }

    /**
     * Applies each new item to the row with the same property id; rows missing from the new list
     * keep the values they had.
     */
    private void updateRowValues(FilterList listPar)
    {
        Gson gson = new GsonBuilder().registerTypeAdapter(Integer.class, new ForceGsonInteger()).create();

        for (ListRow row1 : rows)
        {
            if (row1 instanceof FilterRowBase)
            {
                FilterRowBase filterRowOld = (FilterRowBase) row1;
                Object item = getFilterItem(listPar, filterRowOld.getItem().id);

                if (item == null)
                    continue; // No need to continue if the item does not exist in the new listitem

                filterRowOld.setFilterValue(gson, item);

            }
        }
    }

    private void updateHeader(Meta meta)
    {
        ActivityBase activity = getActivityBase();

        if (activity == null)
            return;

        activity.allowDoubleLineActionBarTitle(false);

        // Without both product counts the bar is shown full, at 10 of 10, and the button offers to
        // show all products.
        if (meta == null || meta.productsFilterMatching == null || meta.productsFilterTotal == null)
        {
            productsCountBar.setMax(10);
            productsCountBar.setProgress(10);

            if (getActivity() != null && getActivity() instanceof CategoryActivity)
                ((CategoryActivity) getActivity()).setCurrentTabActionBarTitle();

            showProductsButton.setText(Resource.String(getActivity(), R.string.show_all, "").toString().trim());

        }
        else
        {
            // With counts, the bar shows matching against total; for example, 120 of 500 fills it
            // to 24 percent, and the button shows the matching number in bold followed by the
            // plural product word.
            productsCountBar.setMax(meta.productsFilterTotal);
            productsCountBar.setProgress(meta.productsFilterMatching);

            String title = getString(R.string.x_of_y,
                    LocaleInfo.numberFormat(meta.productsFilterMatching),
                    LocaleInfo.numberFormat(meta.productsFilterTotal)
                    );

            title = Resource.String(getActivity(), R.plurals.product_plural, meta.productsFilterTotal).toString().toLowerCase();
            showProductsButton.setText(new TextSpan.Builder(getActivity())
            .text(Resource.String(getActivity(), R.string.show).toString().trim())
            .space()
            .textBold(LocaleInfo.numberFormat(meta.productsFilterMatching))
            .space()
            .text(Resource.String(getActivity(), R.plurals.product_plural, meta.productsFilterMatching).toString().toLowerCase())
            .build());

        }
    }
    /**
     * Switches the adapter filter to the clicked tab: no id filter for All, the ids of filled-in
     * rows for Selected, and the stored favorite ids for Favorites, each with its own empty-state
     * text.
     */
    private void applyTab(View clickedView, View oldSelectedView)
    {

        // Got no orginal items in search stage. Store it
        if (!clickedView.equals(tabAll) && tabAll.equals(oldSelectedView) && !filterAdapter.isFiltered())
            filterAdapter.setOriginalItems((ArrayList<ListRow>) getItems().clone());

        filterAdapter.resetSettings();

        if (clickedView.equals(tabAll))
        {
            filterAdapter.filter(null);

        }
        else if (clickedView.equals(tabSelected))
        {
            HashMap<String, Object> values = getValues();
            ArrayList<String> list = new ArrayList<>(values.keySet());

            filterAdapter.setIdFilter(list, R.string.no_content__filter_tab_selected_description);
            filterAdapter.filter(null);

        }
        else if (clickedView.equals(tabFavorites))
        {
            filterAdapter.setIdFilter(favoriteProperties, R.string.no_content__filter_tab_favorites_description);
            filterAdapter.filter(null);
        }
    }

    /**
     * Returns the first selected tab, or null when none is selected.
     */
    private IconView getSelectedTab()
    {
        for (IconView tab : tabs)
            if (tab.isSelected())
                return tab;

        return null;
    }

    /**
     * Passes header expand and collapse events to the base class expand and collapse.
     */
    @Override
    public void onExpandChange(int position, ExpandableListRow row, boolean expanding)
    {
        if (expanding)
            expand(row);
        else
            collapse(row);
    }

    /**
     * Reads the error body with the charset from its headers; the
     * "endpoint.not-available-for-item" code gets a row saying that filtering is not supported
     * here. Any other code, or any failure while reading, such as a missing network response,
     * falls back to the base error row.
     */
    @Override
    public ListRowError getListRowError(VolleyError error, boolean isNewPage)
    {
        try {
            String o = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers));

            GsonBase output = new Gson().fromJson(o, GsonBase.class);

            if ("endpoint.not-available-for-item".equals(output.error.code))
            {
                return new ListRowError(getActivity(), R.string.error_filtering_not_supported, -1, null, isNewPage);
            }

        } catch (Exception ignored) {}

        return super.getListRowError(error, isNewPage);
    }

    @Override
    public ListRow onEmptyResponse() {return null;}

    @Override
    public void onItemsChanged(int newSize) {}

    /**
     * The progress bar is hidden before the abort check, so it does not stay visible when a
     * response is dropped.
     */
    @Override
    public void onResponse(FilterList result)
    {

        progressBar.setVisibility(View.GONE);
        AnimationHelper.setVisibleFade(progressBar, false);

        // Responses after a clear, or after the fragment has left its activity, are dropped before
        // they can touch the rows.
        if (aborted || getActivity() == null)
            return;

        populateFilters(result);
        super.onResponse(result);
    }

    public Category getCategory()
    {
        return category;
    }

    private Uri buildFilterUri(String parentCategoryId)
    {
        return Uri.parse("pj://activity/categories/" + parentCategoryId + "/filters");
    }

    /**
     * Collects property id to entry for every filter row whose entry is an ArrayList<String> with
     * a non-empty first element; for example, ["", "100"] is skipped while ["10", "100"] is kept.
     * Entries of other types, and empty lists, throw inside the try and are skipped.
     */
    public HashMap<String, Object> getValues()
    {
        HashMap<String, Object> values = new HashMap<>();
        if (rows == null)
            return values;

        for (ListRow row : rows)
        {
            if (row instanceof FilterRowBase)
            {
                FilterRowBase rowFilter = (FilterRowBase) row;

                // Row got a value?
                if (rowFilter.getEntry() == null)
                    continue;

                // Only add when the first entry is filled in
                try
                {
                    Object value = rowFilter.getEntry();

                    if ( ! ((ArrayList<String>)value).get(0).isEmpty())
                        values.put(rowFilter.getItem().id, rowFilter.getEntry());

                }
                catch (Exception b)
                {
                    // Object is not of type ArrayList<String>
                }

            }
        }
        return values;
    }

    /**
     * Sets the search view's texts, which the popup below uses when one of its options is picked.
     */
    public void setFilterSearchText(List<String> list)
    {
        searchView.setTexts(list);
    }

    /**
     * Called when the adapter filter has finished; an empty result shows the empty-content row
     * and, if the search view has options, a popup of them.
     */
    @Override
    public void onFilterComplete(ArrayList<ListRow> rows, int numberOfRows) {
        if (rows == null || rows.size() == 0)
        {
            List<String> options = searchView.consumerOptions();
            if (!options.isEmpty()) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), searchView);
                popupMenu.setGravity(Gravity.END);
                Menu menu = popupMenu.getMenu();
                for (int i = 0; i < options.size(); i++) {
                    menu.add(options.get(i));
                }

                // A fresh list for each popup, so picking an option replaces the search texts with
                // that one option.
                List<String> selectedOptions = new ArrayList<String>();

                popupMenu.setOnMenuItemClickListener( (menuItem) -> {
                    selectedOptions.add(menuItem.getTitle().toString());
                    setFilterSearchText(selectedOptions);
                    popupMenu.dismiss();
                    return true;
                });
                popupMenu.show();
            }

            ArrayList<ListRow> list = new ArrayList<>();
            // The empty-content row replaces the list and is given numberOfRows from the adapter
            // filter.
            list.add(new ListRowEmptyContent(getActivity(), R.drawable.ic_material_list, R.string.no_content__product_properties_title, numberOfRows));
            setItems(list);
        }
        else
        {
            setItems(rows);
        }
    }

}
