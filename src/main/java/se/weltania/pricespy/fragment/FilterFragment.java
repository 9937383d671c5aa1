/*
 * Drives a filter panel for a category's product list. It loads a filter description from the API
 * and turns its property definitions into expandable header rows holding typed filter controls,
 * then sends the user's choices back. The current category tab picks one of two modes. In facet
 * mode the choices become term and range filters on a shared ProductCollectionViewModel, whose
 * LiveData flows back into the rows and the result header. Otherwise the choices are posted as
 * JSON, and the Location header of the reply names a filter key whose filter list is fetched next.
 * Value changes are debounced by a runnable posted on the list view and gated by the changing,
 * refreshPending and aborted flags, while three tabs and a search field narrow the shown rows
 * through FilterAdapterFilter.
 */
package se.weltania.pricespy.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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

import androidx.core.view.GravityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import se.weltania.pricespy.Config;
import se.weltania.pricespy.Icon;
import se.weltania.pricespy.PjApplication;
import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.activity.CategoryActivity;
import se.weltania.pricespy.adapter.FilterAdapterFilter;
import se.weltania.pricespy.adapter.ListViewMixedAdapter;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.GsonBase;
import se.weltania.pricespy.api.model.Meta;
import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.api.model.category.CategoryList;
import se.weltania.pricespy.api.model.filter.FilterList;
import se.weltania.pricespy.api.model.filter.types.FilterTypeNumber;
import se.weltania.pricespy.api.model.productcollection.ProductCollection;
import se.weltania.pricespy.api.model.productcollection.ProductCollectionFilter;
import se.weltania.pricespy.api.model.productcollection.ProductCollectionRangeFilter;
import se.weltania.pricespy.api.model.productcollection.ProductCollectionTermFilter;
import se.weltania.pricespy.api.model.properties.Property;
import se.weltania.pricespy.api.model.properties.PropertyDefinition;
import se.weltania.pricespy.api.model.properties.PropertyDefinitionChild;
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
import se.weltania.pricespy.listrows.filter.FilterRowNumber;
import se.weltania.pricespy.listrows.filter.FilterRowString;
import se.weltania.pricespy.model.CategoryTab;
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
import se.weltania.pricespy.util.ViewHelper;
import se.weltania.pricespy.view.FilterSearchView;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.PjListView;
import se.weltania.pricespy.view.listeners.OnSmoothHeaderScrollListener;
import se.weltania.pricespy.viewmodel.ProductCollectionViewModel;
import se.weltania.pricespy.volley.Request;

/**
 * Builds the filter menu
 */
public class FilterFragment extends FragmentExpandableListBase implements Response.Listener<FilterList>, ListViewMixedAdapter.OnExpandListener, FilterRowBase.OnFilterValueChangeListener, FilterAdapterFilter.OnFilterComplete {
    /**
     * Debounce delays in milliseconds. onFilterPropertyChanged takes the smaller of the two, so
     * 700 is the delay actually used.
     */
    private static final int REFRESH_DELAY_SHORT = 700;
    private static final int REFRESH_DELAY_LONG = 2000;
    /**
     * Badges on the Selected and Favorites tabs. showCount hides them when the count is zero.
     */
    private TextView selectedCount;
    private TextView favoritesCount;
    private PjListView listView;
    private ListViewMixedAdapter listAdapter;
    private RelativeLayout topHeader, bottomFooter;
    private IconView tabAll, tabSelected, tabFavorites;
    /**
     * All three tab views, set in onCreateView. The click handler and getSelectedTab scan this
     * array to find the selected tab.
     */
    private IconView[] tabs;
    private FilterSearchView searchView;
    private ProgressBar progressBar;
    private ProgressBar productsCount;
    private MaterialButton showProductsButton;
    private MaterialButton clearButton;
    private OnFilterChangeListener filterChangeListener;
    /**
     * Flat list of every header and filter row made by buildRows, including rows nested under
     * collapsed headers. getValues, clearFilterRows, updateRowValues and applyActiveFilters walk
     * this list, not the visible items; it stays null until the first build.
     */
    private ArrayList<ListRow> rows;
    private FilterAdapterFilter adapterFilter;
    private Category category;
    /**
     * Brand id from the arguments. When set, buildRows seeds a "brands" filter setting so that
     * brand shows as chosen if the server sent no brand setting.
     */
    private String brandId = null;
    /**
     * True while the user is in the middle of editing a row. Together with refreshPending it makes
     * buildRows skip rebuilding, so an arriving response cannot overwrite values still being
     * edited.
     */
    private boolean changing = false;
    private boolean refreshPending = false;
    /**
     * Set by cancelPendingFilter. doFilter and onResponse return early while it is set.
     * resetFilters and the next value change clear it.
     */
    private boolean aborted = false;
    /**
     * Favorite property ids for the parent category, loaded from Preferences in buildRows; null
     * until then.
     */
    private ArrayList<String> favoriteProperties;
    /**
     * The filter list the rows were last built from. applyActiveFilters reads raw item maps from
     * it.
     */
    private FilterList filterList;
    /**
     * Observers are kept in fields and registered against the view lifecycle in onCreateView.
     */
    private Observer<List<ProductCollectionFilter>> filtersObserver = this::onFilterListChanged;
    private Observer<ProductCollection> collectionObserver = this::onProductCollectionChanged;
    /**
     * JSON of the last list given to buildRows. onSaveInstanceState stores it, and
     * onActivityCreated rebuilds the rows from it without a network call.
     */
    private String lastFilterListJson;
    /**
     * A single shared instance, so removeCallbacks can cancel an earlier delayed post before a new
     * one is made.
     */
    private Runnable refreshRunnable = this::onDelayedRefresh;
    /**
     * Body of the last filter POST. doFilter skips a request with an identical body. Errors and
     * resets clear it so the same filters can be sent again.
     */
    private String lastFilterJson = null;

    /**
     * Stores the uri, the category as a serializable and brandId in the arguments; onCreate reads
     * the last two back.
     */
    public static FilterFragment newInstance(Uri uri, Category category, String brandId) {
        return (FilterFragment) new FragmentBuilder(new FilterFragment())
                .uri(uri)
                .serializable(category)
                .putString("brandId", brandId)
                .build();
    }

    /**
     * LiveData callback for the view model's filters. A null list is not applied to the rows, but
     * the selected count is still refreshed.
     */
    private void onFilterListChanged(List<ProductCollectionFilter> productCollectionFilter) {
        if (productCollectionFilter != null) {
            applyActiveFilters(productCollectionFilter);
        }
        updateSelectedCount();
    }

    private void onProductCollectionChanged(ProductCollection items) {
        updateResultsHeader(items);
    }

    /**
     * Runs once the debounce delay has passed. refreshPending is cleared first so buildRows stops
     * refusing later responses, then the mode decides whether the choices go to the view model or
     * to the server.
     */
    private void onDelayedRefresh() {
        refreshPending = false;
        if (isFacetMode()) {
            applyFacetFilters();
        } else {
            doFilter();
        }
    }

    /**
     * A long press shows the tab's hint, and returning true keeps the click from firing as well.
     */
    private final View.OnLongClickListener longClickListener = v -> {
        IconView iconView = (IconView) v;
        UIUtils.showHintPopup(getLifecycleActivity(), v, iconView.getHint());
        return true;
    };

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicking the already selected tab, or clicking before the adapter exists, does
            // nothing. Otherwise the search text is cleared so the new tab is not combined with
            // stale text. The old tab is passed on so onTabSelected can snapshot the items when
            // leaving All.
            if (!v.isSelected() && listAdapter != null) {
                searchView.clear();
                View oldSelected = null;
                for (IconView tab : tabs) {
                    if (tab.isSelected()) {
                        oldSelected = tab;
                    }
                    tab.setSelected(false);
                }

                onTabSelected(v, oldSelected);
                v.setSelected(true);
            }
        }
    };

    private ProductCollectionViewModel viewModel;

    public Category getCategory() {
        return category;
    }

    /**
     * Called from the scroll listener to slide the top header. Any view holding focus inside the
     * list loses it each time the header moves.
     */
    private void translateHeader(View v, int translationY) {
        v.setTranslationY(translationY);
        View focusView = listView.findFocus();

        if (focusView != null) {
            focusView.clearFocus();
        }
    }

    private void onDoFilterClick(View v) {
        doFilter();
    }

    /**
     * Clears the value of every filter row and collapses every header through
     * setSilentExpanded(false). It does nothing before rows exist.
     */
    private void clearFilterRows() {
        if (rows == null) {
            return;
        }

        for (ListRow row : rows) {
            if (row instanceof FilterRowBase) ((FilterRowBase) row).clear();
            else if (row instanceof FilterRowExpandableHeader) ((FilterRowExpandableHeader) row).setSilentExpanded(false);
        }
    }

    /**
     * Call when filters need a reset
     */
    private void resetFilters() {
        // Forgetting the last body lets the next doFilter send even a body identical to the last
        // one.
        lastFilterJson = null;
        clearFilterRows();

        if (getLifecycleActivity() != null && getLifecycleActivity() instanceof CategoryActivity) {
            CategoryActivity activity = (CategoryActivity) getLifecycleActivity();
            activity.setCurrentTabActionBarTitle();
        }
        aborted = false;

        // Facet mode drops all view model filters, resets paging and reloads. Server mode resets
        // the header count and fetches the parent category's unfiltered filter list; since items
        // are already set, buildRows then updates the existing rows in place.
        if (isFacetMode()) {
            viewModel.removeAllFilters();
            viewModel.resetOffset();
            viewModel.refreshProductCollection();
        } else {
            updateProductsCount(null);
            setUri(buildFilterUri(category.getParentCategoryId()));
            api.GET();
        }

        notifyDataSetChanged();

        // If the Selected tab is showing, its id list is rebuilt, and after clearing that list is
        // empty.
        if (tabSelected != null && tabSelected.equals(getSelectedTab())) {
            onTabSelected(tabSelected, null);
        }

        updateSelectedCount();
        searchView.clear();
    }

    /**
     * Turns getValues into view model filters. Lists become "term" filters, FilterTypeNumber
     * becomes a "range" with from and to, and anything else becomes a term from its toString.
     * addFilterReplacing drops an earlier filter with the same property, so {"brands":
     * ["12","40"], "price": 100..500} gives brand term 40 and a lowestPrice range 100..500.
     */
    private void applyFacetFilters() {
        Map<String, Object> map = getValues();
        // With no values, every filter is removed. In both branches the offset is reset before the
        // reload so results start from the first page.
        if (map.size() == 0) {
            viewModel.removeAllFilters();
        } else {
            ArrayList<ProductCollectionFilter> filterList = new ArrayList<>();

            for (String name : map.keySet()) {
                // Row ids are turned into API property names; see toApiProperty.
                String propertyId = toApiProperty(name);

                if (map.get(name) instanceof List) {
                    for (Object value : (List) map.get(name)) {
                        ProductCollectionTermFilter prop = new ProductCollectionTermFilter(propertyId, "term", value.toString());
                        addFilterReplacing(filterList, prop);
                    }
                } else if (map.get(name) instanceof FilterTypeNumber) {
                    FilterTypeNumber number = (FilterTypeNumber) map.get(name);
                    ProductCollectionRangeFilter range = new ProductCollectionRangeFilter(propertyId, "range", number.from, number.to);
                    addFilterReplacing(filterList, range);
                } else {
                    ProductCollectionTermFilter prop = new ProductCollectionTermFilter(propertyId, "term", map.get(name).toString());
                    addFilterReplacing(filterList, prop);
                }
            }

            viewModel.replaceFilters(filterList);
        }

        viewModel.resetOffset();
        viewModel.refreshProductCollection();
    }

    /**
     * Server-side filtering: posts the current values as JSON to the category's filter endpoint
     * and follows the reply.
     */
    private void doFilter() {
        if (aborted) return;

        // getValues never returns null, so the null check below only guards; an empty map leads to
        // clearAll.
        HashMap<String, Object> filterMap = getValues();

        // Without a listener nothing is sent, because the new filter key could not be passed on.
        if (filterChangeListener == null) return;

        if (filterMap != null && filterMap.size() != 0) {
            Tracking.trackEvent("filter", "event", "do_filter", String.valueOf(filterMap.size()));

            Request<CategoryList> filterRequest = new Request<>(CategoryList.class);
            AnimationHelper.setVisibleFade(progressBar, true);

            String filterJson = serializeToJson(filterMap);

            // Same body as the last request: the spinner is hidden again and nothing is sent.
            if (filterJson != null && filterJson.equals(lastFilterJson)) {
                AnimationHelper.setVisibleFade(progressBar, false);
                return;
            }

            lastFilterJson = filterJson;


            filterRequest.postJson(ApiUri.get(buildFilterUri(getCategory().id)), filterJson, new Response.Listener<CategoryList>() {
                @Override
                public void onResponse(CategoryList response) {
                    // The Location header is looked up first under "Location" and then under
                    // "location".
                    Map<String, String> headers = response.headers;
                    String locationHeader = headers.getOrDefault("Location", headers.get("location"));

                    if (locationHeader != null && !locationHeader.isEmpty()) {
                        // The last path segment of the Location is the new filter key and is
                        // passed to the listener. The first category in the reply replaces the
                        // current one. The filter list for that key is then fetched with the tag
                        // "filter_request", so the next value change can cancel it.
                        String filterKey = Uri.parse(locationHeader).getLastPathSegment();
                        filterChangeListener.onNewFilter(filterKey);

                        if (response.getItemsCount() > 0) {
                            category = response.getItems()[0];
                        }

                        setUri(Navigation.buildActivityUri("categories", filterKey, "filters"));
                        api.setRequestTag("filter_request");
                        api.GET();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error the spinner is hidden and lastFilterJson is cleared, so the same
                    // body can be retried. In developer mode a toast shows the HTTP status, or 0
                    // when there was no network response.
                    AnimationHelper.setVisibleFade(progressBar, false);
                    lastFilterJson = null;

                    if (Config.isDeveloperMode() && getLifecycleActivity() != null) {
                        int code = 0;

                        if (error != null && error.networkResponse != null) {
                            code = error.networkResponse.statusCode;
                        }

                        Toast.makeText(getLifecycleActivity(), "Error " + code, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            clearAll();
        }
    }

    /**
     * Clears all filters and notifies the listener
     */
    private void clearAll() {
        // Clears the rows, resets both modes, then tells the listener that filtering was cleared.
        clearFilterRows();
        resetFilters();

        if (filterChangeListener != null) {
            filterChangeListener.onClear();
        }
    }

    /**
     * The pending debounced refresh is removed first so it cannot run later with the old values.
     * resetFilters then clears the aborted flag that cancelPendingFilter set.
     */
    private void onClearClick(View v) {
        cancelPendingFilter();
        clearAll();
    }

    /**
     * Returns null unless the fragment sits in a CategoryActivity, in which case isFacetMode is
     * false.
     */
    private CategoryTab getCurrentCategoryTab() {
        if (getLifecycleActivity() instanceof CategoryActivity) {
            return ((CategoryActivity) getLifecycleActivity()).getCurrentCategoryTab();
        }

        return null;
    }

    /**
     * Gets the filter data for a field, with the filter setting from the meta data added when present.
     * Returns null if the field is missing.
     */
    private Object getFilterItemValue(FilterList filterList, String field) {
        // Items are keyed by property id. When the meta holds a filter setting for the field and
        // the item is a Gson LinkedTreeMap, the setting is added under "filter_setting" so the row
        // built from it starts with that value. Exceptions from the put are ignored.
        Object item = filterList.item.get(field);

        if (item == null) {
            return null;
        }

        if (filterList.meta != null && filterList.meta.filterSettings != null) {
            Object setting = filterList.meta.filterSettings.get(field);

            if (setting != null && item instanceof LinkedTreeMap) {
                try {
                    ((LinkedTreeMap) item).put("filter_setting", setting);
                } catch (Exception e) {
                }
            }
        }
        return item;
    }

    /**
     * Returns null when no tab is selected.
     */
    private IconView getSelectedTab() {
        for (IconView iconView : tabs) {
            if (iconView.isSelected()) return iconView;
        }

        return null;
    }

    /**
     * Maps the row ids "price" and "brands" to the API names "lowestPrice" and "brand". It is the
     * inverse of toFilterKey, and other names pass through unchanged.
     */
    private String toApiProperty(String property) {

        switch (property) {
            case "price":
                return "lowestPrice";
            case "brands":
                return "brand";
            default:
                return property;
        }
    }

    /**
     * Adds the chosen menu title to the given list, hands the list to the search view and closes
     * the popup. Returning true marks the click as handled.
     */
    private boolean onConsumerOptionSelected(List<String> consumerOptions, PopupMenu popup, MenuItem item) {
        consumerOptions.add(item.getTitle().toString());
        setFilterSearchText(consumerOptions);
        popup.dismiss();
        return true;
    }

    /**
     * In server mode every row passes, null included. In facet mode only list, boolean and number
     * rows pass, since applyFacetFilters and applyActiveFilters handle only term and range
     * filters; a null row returns false.
     */
    private boolean isSupportedRow(FilterRowBase row) {
        if (!isFacetMode()) {
            return true;
        }

        return (row instanceof FilterRowList || row instanceof FilterRowBoolean || row instanceof FilterRowNumber);
    }

    private boolean isFacetMode() {
        return getCurrentCategoryTab() != null && "facet".equals(getCurrentCategoryTab().type);
    }

    /**
     * Builds the row tree from a filter list, or refreshes the existing rows. The JSON is stored
     * before any early return, so a saved state always holds the latest list.
     */
    private void buildRows(FilterList filterList) {
        lastFilterListJson = filterList.toJson();

        if (!isFacetMode()) {
            this.updateProductsCount(filterList.meta);
        }

        // No rebuild while the user is editing or a debounced refresh is pending; the header count
        // above was still updated.
        if (refreshPending) return;
        if (changing) return;

        // Preselects the brand from the arguments, but only when the server sent no "brands"
        // setting of its own.
        if (filterList.meta != null && brandId != null) {

            if (filterList.meta.filterSettings == null) {
                filterList.meta.filterSettings = new HashMap<>();
            }

            if (!filterList.meta.filterSettings.containsKey("brands")) {
                filterList.meta.filterSettings.put("brands", new String[]{brandId});
            }
        }

        // Once rows exist, values are updated in place instead of rebuilding, which keeps the
        // expansion state and the row objects.
        if (itemsIsSet() && rows != null) {
            updateRowValues(filterList);
            notifyDataSetChanged();
            return;
        }

        ExpandableListRow lastRow = null;
        ArrayList<ListRow> mainRows = new ArrayList<>();
        rows = new ArrayList<>();
        // The coreProperties ids decide which rows are pulled to the top of the list and in what
        // order.
        String[] listRowSortList = new String[]{};

        if (filterList.meta != null && filterList.meta.coreProperties != null) {
            listRowSortList = filterList.meta.coreProperties;
        }

        // One slot per core property id, filled by index as matching rows are found.
        ListRow[] coreRows = new ListRow[listRowSortList.length];
        ArrayList<Property> properties = new ArrayList<>();

        // Flattens each definition into a header Property followed by its descendants;
        // loopChildren starts the children at depth 1.
        if (filterList.meta != null)
        for (PropertyDefinition propertyDefinition : filterList.meta.propertyDefinitions) {
            properties.add(new Property(propertyDefinition));

            PropertyDefinitionChild[] children = propertyDefinition.children;

            for (PropertyDefinitionChild child : children) {
                ProductPropertiesFragment.loopChildren(properties, child, propertyDefinition.hashCode(), 1);
            }
        }

        // ForceGsonInteger lets Integer fields accept decimal JSON numbers when the rows parse
        // their data.
        Gson gson = new GsonBuilder().registerTypeAdapter(Integer.class, new ForceGsonInteger()).create();

        for (Property property : properties) {
            // A property without a child starts a new header, and the child properties after it
            // are attached to that header.
            if (property.child == null) {
                lastRow = new FilterRowExpandableHeader(getLifecycleActivity(), property.rootParent.name);
                mainRows.add(lastRow);
                rows.add(lastRow);
            } else {
                // A property with no data in the list gets no row.
                Object item = getFilterItemValue(filterList, property.child.id);

                if (item == null) {
                    continue;
                }

                // Child properties that appear before any header are dropped.
                if (lastRow != null) {
                    FilterRowBase listRows = null;

                    // Chooses the row class from the property type. Every list variant uses
                    // FilterRowList, "date-year" uses the integer row, and the interval types use
                    // interval rows.
                    if ("decimal".equals(property.child.type)) {
                        listRows = new FilterRowDecimal(getLifecycleActivity(), this, gson, property.child, item);
                    } else if ("integer".equals(property.child.type)) {
                        listRows = new FilterRowInteger(getLifecycleActivity(), this, gson, property.child, item);
                    } else if ("list-tree-and".equals(property.child.type)) {
                        listRows = new FilterRowList(getLifecycleActivity(), this, gson, property.child, item);
                    } else if ("list-or".equals(property.child.type) || "list-and".equals(property.child.type) || "list-tree-or".equals(property.child.type)) {
                        listRows = new FilterRowList(getLifecycleActivity(), this, gson, property.child, item);
                    } else if ("boolean".equals(property.child.type)) {
                        listRows = new FilterRowBoolean(getLifecycleActivity(), this, gson, property.child, item);
                    } else if ("string".equals(property.child.type)) {
                        listRows = new FilterRowString(getLifecycleActivity(), this, gson, property.child, item);
                    } else if ("date-year".equals(property.child.type)) {
                        listRows = new FilterRowInteger(getLifecycleActivity(), this, gson, property.child, item);
                    } else if ("interval-touch".equals(property.child.type) || "interval-contain".equals(property.child.type) || "interval-span".equals(property.child.type)) {
                        listRows = new FilterRowIntervalDecimal(getLifecycleActivity(), this, gson, property.child, item);
                    } else if ("interval-integer-touch".equals(property.child.type) || "interval-integer-contain".equals(property.child.type) || "interval-integer-span".equals(property.child.type)) {
                        listRows = new FilterRowIntervalInteger(getLifecycleActivity(), this, gson, property.child, item);
                    } else if ("interval-decimal-touch".equals(property.child.type) || "interval-decimal-contain".equals(property.child.type) || "interval-decimal-span".equals(property.child.type)) {
                        listRows = new FilterRowIntervalDecimal(getLifecycleActivity(), this, gson, property.child, item);
                    } else {
                        // An unknown type gets a dummy row only in developer mode and is otherwise
                        // left null. It is tracked either way.
                        if (Config.isDeveloperMode()) {
                            listRows = new FilterRowDummy(getLifecycleActivity(), R.layout.filter_row_dummy, property.child.name + " " + property.child.type);
                        }

                        Tracking.trackEvent("debug", "filter", "map_not_exist: " + property.child.type, true);
                    }

                    // The support check comes first; a null row passes it only outside facet mode
                    // and is then dropped by the next check.
                    if (!isSupportedRow(listRows)) {
                        continue;
                    }

                    // Rows without any values are not added.
                    if (listRows == null || !listRows.hasValues()) {
                        continue;
                    }

                    listRows.setDepth(property.depth);

                    // Core property rows go into their slot in coreRows, other rows under the
                    // current header. Both kinds are also added to the flat rows list.
                    if (TextUtil.arrayContainString(listRowSortList, property.child.id)) {
                        coreRows[TextUtil.arrayGetIndex(listRowSortList, property.child.id)] = listRows;
                    } else {
                        lastRow.addChild(listRows);
                    }

                    rows.add(listRows);
                }
            }
        }

        // Empty slots are dropped and the found core rows go to the front in coreProperties order.
        // With coreProperties ["price","brands","weight"] and rows for only price and weight, the
        // list starts [price, weight, headers...].
        ArrayList<ListRow> existingCoreRows = new ArrayList<>();

        for (ListRow coreRow : coreRows) {
            if (coreRow != null) existingCoreRows.add(coreRow);
        }

        if (existingCoreRows.size() > 0) {
            mainRows.addAll(0, existingCoreRows);
        }

        // Walks backwards so removals don't shift indexes not yet visited. This removes headers
        // left with no children, including headers whose rows all became core rows.
        for (int i = mainRows.size() - 1; i >= 0; i--) {
            if (mainRows.get(i) instanceof FilterRowExpandableHeader && !((FilterRowExpandableHeader) mainRows.get(i)).hasChildren()) {
                mainRows.remove(i);
            }
        }

        // The visible items and the adapter filter's copies must all be set before the tabs or
        // search can filter.
        setItems(mainRows);
        adapterFilter.setOriginalItems(mainRows);
        adapterFilter.setAllChildItems(rows);
        notifyDataSetChanged();

        // Favorites are keyed by the parent category id, the same key onFilterPropertyFavorite
        // saves under.
        if (category != null) {
            favoriteProperties = Preferences.getFavoriteFilterProperties(getLifecycleActivity(), getCategory().getParentCategoryId());
        }

        this.filterList = filterList;
        updateSelectedCount();
        updateFavoritesCount();
        // Header and footer are made visible and faded in once rows exist.
        Animation slideIn = AnimationUtils.loadAnimation(getLifecycleActivity(), R.anim.fade_in);
        bottomFooter.setVisibility(View.VISIBLE);
        topHeader.setVisibility(View.VISIBLE);

        if (slideIn != null) {
            bottomFooter.startAnimation(slideIn);
            topHeader.startAnimation(slideIn);
        }
    }

    private Uri buildFilterUri(String categoryId) {
        return Uri.parse("pj://activity/categories/" + categoryId + "/filters");
    }

    /**
     * Maps the API names "brand" and "lowestPrice" back to the row ids "brands" and "price".
     */
    private String toFilterKey(String property) {
        switch (property) {
            case "brand":
                return "brands";
            case "lowestPrice":
                return "price";
            default:
                return property;
        }
    }

    /**
     * Hides the badge at zero. It pulses only when the number differs from the text already shown,
     * so refreshing with the same count stays quiet.
     */
    private void showCount(TextView textView, int size) {
        if (size > 0) {
            textView.setVisibility(View.VISIBLE);
            String oldSize = textView.getText() == null ? "" : textView.getText().toString();
            textView.setText(String.valueOf(size));

            if (!oldSize.equals(String.valueOf(size))) {
                Animation pulse = AnimationUtils.loadAnimation(getLifecycleActivity(), R.anim.pulse_big);
                textView.startAnimation(pulse);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void updateFavoritesCount() {
        showCount(favoritesCount, favoriteProperties == null ? 0 : favoriteProperties.size());
    }

    /**
     * In facet mode the count is the number of view model filters, otherwise the number of rows
     * that have an entry.
     */
    private void updateSelectedCount() {
        int num;

        if (isFacetMode()) {
            num = viewModel.getCurrentFilters().getValue().size();
        } else {
            HashMap<String, Object> filterMap = getValues();
            num = filterMap.size();
        }

        showCount(selectedCount, num);
        // The clear button shows only while something is selected, and the listener gets the same
        // count for its tab badge.
        AnimationHelper.setVisibleFade(clearButton, num > 0);

        if (filterChangeListener != null) {
            filterChangeListener.onRefreshTabSelectedCount(num);
        }
    }

    /**
     * Feeds fresh server data into the existing rows. A row whose field is missing from the new
     * list keeps its current value.
     */
    private void updateRowValues(FilterList filterList) {
        Gson gson = new GsonBuilder().registerTypeAdapter(Integer.class, new ForceGsonInteger()).create();
        Object value;

        for (ListRow row : rows) {
            if (row instanceof FilterRowBase) {
                FilterRowBase frb = (FilterRowBase) row;
                value = getFilterItemValue(filterList, frb.getItem().id);

                if (value == null) continue;

                frb.setFilterValue(gson, value);
            }
        }
    }

    /**
     * Applies active filters to the rows that are selectable
     */
    private void applyActiveFilters(List<ProductCollectionFilter> filters) {
        // Writes the view model's filters back into the rows. For each row the first filter whose
        // property maps to the row id is used: a list row gets a one-item id list, a boolean row
        // gets the id parsed as a boolean, and a number row gets a from/to map.
        if (rows == null) return;

        Gson gson = new GsonBuilder().registerTypeAdapter(Integer.class, new ForceGsonInteger()).create();
        Object filterValue;

        for (ListRow row : rows) {
            if (row instanceof FilterRowBase) {
                FilterRowBase frb = (FilterRowBase) row;
                filterValue = null;

                for (ProductCollectionFilter filter : filters) {
                    String filterKey = toFilterKey(filter.getProperty());

                    if (!filterKey.equals(frb.getItem().id)) {
                        continue;
                    }

                    // The data comes from the stored filterList field, and the filter_setting
                    // written below changes those stored maps.
                    filterValue = filterList.item.get(filterKey);

                    if (filterValue instanceof Map) {
                        if (row instanceof FilterRowList) {
                            ((Map) filterValue).put("filter_setting", Arrays.asList(((ProductCollectionTermFilter) filter).getId()));
                        } else if (row instanceof FilterRowBoolean) {
                            ((Map) filterValue).put("filter_setting", Boolean.valueOf(((ProductCollectionTermFilter) filter).getId()));
                        } else if (row instanceof FilterRowNumber) {
                            Map<String, Object> filterSetting = new LinkedTreeMap<>();
                            ProductCollectionRangeFilter rangeFilter = (ProductCollectionRangeFilter) filter;
                            filterSetting.put("from", rangeFilter.getFrom());
                            filterSetting.put("to", rangeFilter.getTo());
                            ((Map) filterValue).put("filter_setting", filterSetting);
                        }
                    }

                    // Only the first matching filter is used for each row.
                    break;
                }

                if (filterValue != null) {
                    frb.setFilterValue(gson, filterValue);
                }
            }
        }

        notifyDataSetChanged();
    }

    public static String serializeToJson(HashMap<String, Object> searchMap) {
        return new GsonBuilder()
                .serializeNulls()
                .excludeFieldsWithoutExposeAnnotation()
                .create()
                .toJson(searchMap);
    }

    /**
     * Facet-mode header: the title shows the formatted total with a lower-case plural noun. The
     * button reads "show N products" while filters are active and the show-all text otherwise.
     */
    private void updateResultsHeader(ProductCollection items) {
        String product = LocaleInfo.numberFormat(items.getTotalProducts()) + " " +
                Resource.String(requireActivity(), R.plurals.product_plural, items.getTotalProducts()).toString().toLowerCase();
        ((CategoryActivity) getLifecycleActivity()).setActionBarTitle(items.getHeader(), product);

        if (viewModel.getCurrentFilters().getValue().size() > 0) {
            showProductsButton.setText(new TextSpan.Builder(getLifecycleActivity())
                    .text(Resource.String(getLifecycleActivity(), R.string.show).toString().trim())
                    .space()
                    .textBold(LocaleInfo.numberFormat(items.getTotalProducts()))
                    .space()
                    .text(Resource.String(getLifecycleActivity(), R.plurals.product_plural, items.getTotalProducts()).toString().toLowerCase())
                    .build());
        } else {
            showProductsButton.setText(Resource.String(getLifecycleActivity(), R.string.show_all, "").toString().trim());
        }
    }

    /**
     * Sets products count
     */
    private void updateProductsCount(Meta meta) {
        // Server-mode header and progress. Nothing happens without an ActivityBase.
        ActivityBase activityBase = getActivityBase();

        if (activityBase == null) return;

        activityBase.allowDoubleLineActionBarTitle(false);

        // With both counts, the bar's maximum is the total and its progress the matching count, so
        // 120 matching of 800 gives max 800 and progress 120. The title uses R.string.x_of_y with
        // both numbers and picks the plural noun by the total; the button uses the matching count.
        if (meta != null && meta.productsFilterMatching != null && meta.productsFilterTotal != null) {
            productsCount.setMax(meta.productsFilterTotal);
            productsCount.setProgress(meta.productsFilterMatching);

            String headerCount = getString(R.string.x_of_y, LocaleInfo.numberFormat(meta.productsFilterMatching), LocaleInfo.numberFormat(meta.productsFilterTotal));
            String headerSub = Resource.String(getLifecycleActivity(), R.plurals.product_plural, meta.productsFilterTotal).toString().toLowerCase();

            if (getLifecycleActivity() instanceof CategoryActivity) {
                CategoryActivity categoryActivity = (CategoryActivity) getLifecycleActivity();
                categoryActivity.setActionBarTitle(getCategory().name, String.format("%s %s", headerCount, headerSub));
            }

            showProductsButton.setText(new TextSpan.Builder(getLifecycleActivity()).text(Resource.String(getLifecycleActivity(), R.string.show).toString().trim()).space().textBold(LocaleInfo.numberFormat(meta.productsFilterMatching)).space().text(Resource
                    .String(getLifecycleActivity(), R.plurals.product_plural, meta.productsFilterMatching).toString().toLowerCase()).build());
        } else {
            // Without counts the bar is shown full (10 of 10) and the title and button fall back
            // to the tab title and show-all text.
            productsCount.setMax(10);
            productsCount.setProgress(10);

            if (getLifecycleActivity() != null && getLifecycleActivity() instanceof CategoryActivity) {
                ((CategoryActivity) getLifecycleActivity()).setCurrentTabActionBarTitle();
            }

            showProductsButton.setText(Resource.String(getLifecycleActivity(), R.string.show_all, "").toString().trim());
        }
    }

    /**
     * When leaving the All tab with no search active, the current items are stored as the adapter
     * filter's original items. Settings are then reset and the chosen tab's filter applied: All
     * shows everything, Selected limits rows to ids that have values, and Favorites to the
     * favorite ids.
     */
    private void onTabSelected(View v, View deselect) {
        if (!v.equals(tabAll) && tabAll.equals(deselect) && !adapterFilter.isFiltered()) {
            adapterFilter.setOriginalItems((ArrayList<ListRow>) getItems().clone());
        }

        adapterFilter.resetSettings();

        if (v.equals(tabAll)) {
            adapterFilter.filter(null);
        } else if (v.equals(tabSelected)) {
            HashMap<String, Object> selected = getValues();
            ArrayList<String> list = new ArrayList<>(selected.keySet());
            adapterFilter.setIdFilter(list, R.string.no_content__filter_tab_selected_description);
            adapterFilter.filter(null);
        } else if (v.equals(tabFavorites)) {
            adapterFilter.setIdFilter(favoriteProperties, R.string.no_content__filter_tab_favorites_description);
            adapterFilter.filter(null);
        }
    }

    @Override
    public ArrayAdapter getAdapter() {
        return listAdapter;
    }

    /**
     * Reads the error body with the charset from its headers. The
     * "endpoint.not-available-for-item" code gets a "filtering not supported" row, and any failure
     * while parsing, such as no network response, falls back to the base error row.
     */
    @Override
    public ListRowError getListRowError(VolleyError volleyError, boolean hasInternet) {
        try {
            String bodyAsString = new String(volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
            GsonBase errorBase = new Gson().fromJson(bodyAsString, GsonBase.class);

            if ("endpoint.not-available-for-item".equals(errorBase.error.code)) {
                return new ListRowError(getLifecycleActivity(), R.string.error_filtering_not_supported, -1, null, hasInternet);
            }
        } catch (Exception ignore) {
        }

        return super.getListRowError(volleyError, hasInternet);
    }

    @Override
    public AdapterView getListview() {
        return listView;
    }

    /**
     * Collects the current entry of every filter row that has one, keyed by property id
     */
    public HashMap<String, Object> getValues() {
        HashMap<String, Object> values = new HashMap<>();

        if (rows != null) {
            for (ListRow row : rows) {
                if (row instanceof FilterRowBase) {
                    FilterRowBase frb = (FilterRowBase) row;

                    if (frb.getEntry() != null) {
                        values.put(frb.getItem().id, frb.getEntry());
                    }
                }
            }
        }

        return values;
    }

    @Override
    public ListRow onEmptyResponse() {
        return null;
    }

    @Override
    public boolean endlessEnabled() {
        return false;
    }

    @Override
    public boolean isFilterPropertyFavorite(FilterRowBase row) {
        if (favoriteProperties == null || favoriteProperties.size() == 0) return false;

        try {
            return favoriteProperties.contains(row.getItem().id);
        } catch (NullPointerException e) {
            return false;
        }
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        listView.addHeaderView(ViewHelper.emptyViewWithHeight(getLifecycleActivity(), Resource.DimensionPX(getLifecycleActivity(), R.dimen.listview_item_small_height)));
        listAdapter = new ListViewMixedAdapter(getLifecycleActivity(), getItems());
        listView.setAdapter(listAdapter);
        listAdapter.setOnExpandListener(this);

        adapterFilter = new FilterAdapterFilter(this);
        listAdapter.setFilter(adapterFilter);

        // The top header slides with scrolling through translateHeader.
        listView.setOnScrollListener(new OnSmoothHeaderScrollListener(topHeader, (v, translationY) -> {
            translateHeader(v, translationY);
        }));

        // The base request parses replies as FilterList, which reach onResponse.
        api.setRequest(FilterList.class);
        boolean saved = false;

        if (state != null && state.containsKey("lastFilterList")) {
            String json = state.getString("lastFilterList", null);

            if (json != null) {
                buildRows(new Gson().fromJson(json, FilterList.class));
                saved = true;
            }
        }

        if (!saved) {
            api.GET();
        }

        searchView.setSearchHint(Resource.String(getLifecycleActivity(), R.string.tab__product_details));

        searchView.setFilterSearchViewListener(new FilterSearchView.FilterSearchViewListener() {
            @Override
            public void onSpeakPressed() {
                getActivityBase().startLocalVoiceSearch();
            }

            @Override
            public void onTextChanged(CharSequence text) {
                if (adapterFilter != null)
                    adapterFilter.filter(text.toString());
            }

            @Override
            public void onFocus(boolean hasFocus) {

            }
        });

        Tracking.trackEvent("filter", "show");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        filterChangeListener = (OnFilterChangeListener) getParentListener(OnFilterChangeListener.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        category = getBundleItemBase(Category.class);
        brandId = getBundleString("brandId", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View v = inflater.inflate(R.layout.fragment_filter, container, false);

        if (v == null) return null;

        topHeader = v.findViewById(R.id.topHeader);
        bottomFooter = v.findViewById(R.id.bottomFooter);
        listView = v.findViewById(R.id.listView);

        listView.setSelector(R.color.transparent);

        IconView executeButton = v.findViewById(R.id.buttonDoFilter);
        clearButton = v.findViewById(R.id.buttonClear);
        progressBar = v.findViewById(R.id.progressBar);
        searchView = v.findViewById(R.id.topHeader);

        showProductsButton = v.findViewById(R.id.btnShowProducts);
        productsCount = v.findViewById(R.id.productsCount);
        // Called only after showProductsButton and productsCount are bound, because it writes to
        // both.
        updateProductsCount(null);

        tabAll = v.findViewById(R.id.tabAll);
        tabSelected = v.findViewById(R.id.tabSelected);
        tabFavorites = v.findViewById(R.id.tabFavorites);

        // These tags are read back in onFilterPropertyChanged for tracking.
        tabAll.setTag("tabAll");
        tabSelected.setTag("tabSelected");
        tabFavorites.setTag("tabFavorites");

        tabAll.setOnClickListener(clickListener);
        tabSelected.setOnClickListener(clickListener);
        tabFavorites.setOnClickListener(clickListener);

        tabAll.setOnLongClickListener(longClickListener);
        tabSelected.setOnLongClickListener(longClickListener);
        tabFavorites.setOnLongClickListener(longClickListener);

        selectedCount = v.findViewById(R.id.tabSelectedCount);
        favoritesCount = v.findViewById(R.id.tabFavoritesCount);
        tabs = new IconView[]{tabAll, tabSelected, tabFavorites};
        // All starts as the selected tab.
        tabAll.setSelected(true);

        executeButton.setOnClickListener(this::onDoFilterClick);

        showProductsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the end drawer that holds this panel.
                if (getActivityBase() != null) {
                    getActivityBase().getDrawerLayout().closeDrawer(GravityCompat.END);
                }
            }
        });

        clearButton.setOnClickListener(this::onClearClick);

        // The view model is scoped to the activity, so it is shared with the activity's other
        // users of ProductCollectionViewModel.
        viewModel = new ViewModelProvider(requireActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(PjApplication.getInstance()))
                .get(ProductCollectionViewModel.class);

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel.getCurrentFilters().observe(getViewLifecycleOwner(), filtersObserver);
        viewModel.getProductCollection().observe(getViewLifecycleOwner(), collectionObserver);

        return v;
    }

    @Override
    public void onExpandChange(int indentation, ExpandableListRow item, boolean isExpanded) {
        if (isExpanded) {
            expand(item);
        } else {
            collapse(item);
        }
    }

    @Override
    public void onFilterComplete(ArrayList<ListRow> listRows, int filterId) {

        if (listRows != null && listRows.size() != 0) {
            setItems(listRows);
        } else {

            List<String> consumerOptions = searchView.consumerOptions();

            if (!consumerOptions.isEmpty()) {
                final PopupMenu popup = new PopupMenu(getLifecycleActivity(), searchView);

                // PopupMenu.setGravity needs API 23.
                if (Build.VERSION.SDK_INT >= 23) {
                    popup.setGravity(Gravity.END);
                }

                Menu menu = popup.getMenu();

                for (int i = 0; i < consumerOptions.size(); i++) {
                    menu.add(consumerOptions.get(i));
                }

                // A chosen option is added to this new list, which is then passed to
                // setFilterSearchText.
                List<String> consumerOptionsConst = new ArrayList<>();

                popup.setOnMenuItemClickListener(item -> onConsumerOptionSelected(consumerOptionsConst, popup, item));

                popup.show();
            }

            ArrayList<ListRow> emptyItems = new ArrayList<>();
            emptyItems.add(new ListRowEmptyContent(getLifecycleActivity(), Icon.list, R.string.no_content__product_properties_title, filterId));
            setItems(emptyItems);
        }
    }

    @Override
    public void onFilterPropertyFavorite(View c, FilterRowBase row) {
        Preferences.saveFavoriteFilterProperty(getLifecycleActivity(), getCategory().getParentCategoryId(), row.getItem().id);
        boolean wasAdded = ArrayUtils.toggleAddRemove(favoriteProperties, row.getItem().id);

        if (tabFavorites.equals(getSelectedTab())) {
            onTabSelected(tabFavorites, null);
        } else {
            c.startAnimation(AnimationHelper.pulseRight(10 * getResources().getDisplayMetrics().density));
        }

        updateFavoritesCount();
        Tracking.trackEvent("filter", "event", "favorite_" + (wasAdded ? "added" : "removed"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("lastFilterList", lastFilterListJson);
    }

    /**
     * Stops any debounced refresh and marks the filter as aborted so pending replies are ignored.
     */
    private void cancelPendingFilter() {
        changing = false;
        refreshPending = false;
        aborted = true;

        listView.removeCallbacks(refreshRunnable);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFilterPropertyChangeStarted(FilterRowBase row) {
        changing = true;
    }

    @Override
    public void onFilterPropertyChanged(FilterRowBase row) {
        changing = false;
        refreshPending = true;
        aborted = false;
        PjApplication.getInstance().cancelPendingRequests("filter_request");
        int delay = Math.min(REFRESH_DELAY_SHORT, REFRESH_DELAY_LONG);
        listView.removeCallbacks(refreshRunnable);
        listView.postDelayed(refreshRunnable, delay);
        View selectedTab = getSelectedTab();
        String tag = selectedTab != null && selectedTab.getTag() != null ? String.valueOf(selectedTab.getTag()) : "null";
        Tracking.trackEvent("filter", "value_change", ("tabAll".equals(tag) && adapterFilter.isFiltered() ? "tabAll_search" : tag));
        updateSelectedCount();
    }

    public void setFilterSearchText(List<String> consumerOptions) {
        searchView.setTexts(consumerOptions);
    }

    /**
     * Removes any filter for the same property before adding, so each property appears at most
     * once. The iterator's remove allows removal during the loop.
     */
    private void addFilterReplacing(final List<ProductCollectionFilter> filterList,
                                    ProductCollectionFilter filter) {
        Iterator<ProductCollectionFilter> iterator = filterList.iterator();

        while (iterator.hasNext()) {
            ProductCollectionFilter next = iterator.next();
            if (filter.getProperty().equals(next.getProperty())) {
                iterator.remove();
            }
        }

        filterList.add(filter);
    }

    @Override
    public void onResponse(FilterList response) {
        progressBar.setVisibility(View.GONE);
        AnimationHelper.setVisibleFade(progressBar, false);

        if (aborted || getLifecycleActivity() == null) return;

        buildRows(response);
        if (isFacetMode()) applyActiveFilters(viewModel.getCurrentFilters().getValue());
        super.onResponse(response);
    }

    /**
     * Contract for the host: a new filter key after a server-side filter, a clear, and the
     * selected count for the tab badge.
     */
    public interface OnFilterChangeListener {
        void onNewFilter(String filterKey);

        void onClear();

        void onRefreshTabSelectedCount(int num);
    }

    @Override
    public void onItemsChanged(int items) {
    }

    /**
     * Reads an Integer from JSON. When getAsInt throws NumberFormatException the value is read as
     * a double and rounded, so in that branch 12.6 becomes 13; any other exception gives 0.
     */
    public class ForceGsonInteger implements JsonDeserializer<Integer> {
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                return json.getAsInt();
            } catch (NumberFormatException e) {
                return (int) Math.round(json.getAsDouble());
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
