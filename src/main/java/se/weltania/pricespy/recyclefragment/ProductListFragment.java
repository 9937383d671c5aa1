/*
 * Shows a product listing fetched from a URI-backed API request in a RecyclerView, either as a
 * multi-column gallery grid or a single-column list, with an optional sort header, campaign rows
 * and ad placements. onCreate reads the bundle arguments set by newInstance. onActivityCreated
 * restores the saved list type and column count and starts the first load through onUriChange.
 * onResponse turns the returned products into ListRowProduct rows via parseResponse. Sort and
 * view-type changes arrive through headerListener: a sort change clears the list and reloads with
 * a rewritten URI, while a view-type switch restyles the existing rows and swaps the layout
 * manager. columnCount is shared state, read by the grid's span lookup and by ad positioning, and
 * rewritten on orientation changes.
 */
package se.weltania.pricespy.recyclefragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import java.util.ArrayList;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.CategoryActivity;
import se.weltania.pricespy.ad.AppNexusData;
import se.weltania.pricespy.ad.AppNexusPlacements;
import se.weltania.pricespy.adapter.RecyclerAdapter;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.api.model.product.ProductList;
import se.weltania.pricespy.api.model.settings.Modules;
import se.weltania.pricespy.core.preferences.ProductListType;
import se.weltania.pricespy.listrows.ListRowEmptyContentRecycle;
import se.weltania.pricespy.listrows.ListRowProduct;
import se.weltania.pricespy.listrows.ListRowProductHeader;
import se.weltania.pricespy.listrows.RecycleRow;
import se.weltania.pricespy.user.DeviceInfo;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.user.Preferences;
import se.weltania.pricespy.util.CampaignManager;
import se.weltania.pricespy.util.FragmentBuilder;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.UriModifier;
import se.weltania.pricespy.util.debug.Log;
import se.weltania.pricespy.view.PreloadGridLayoutManager;

/**
 * Also acts as the Volley listener for ProductList responses; onResponse is where parsed rows
 * enter the list.
 */
public class ProductListFragment extends FragmentListBaseRecycle<RecycleRow> implements Response.Listener<ProductList> {

    /**
     * Used in onConfigurationChanged to decide whether campaign rows need repositioning.
     */
    public CampaignManager campaignManager = CampaignManager.getInstance();

    public RecyclerView recyclerView;
    public RecyclerAdapter adapter;
    public ViewGroup rootView;

    /**
     * Overwritten in onActivityCreated and updateColumnCount from orientation-specific integer
     * resources; it is the grid's span count and the span a full-width row takes.
     */
    public int columnCount = 2; /* 2 = default */
    /**
     * Base column style: getColumnsForViewType gives 1 for list and 1 + 1 = 2 for gallery.
     */
    private static final int DEFAULT_LIST_COLUMNS = 1;
    /**
     * Rows moved to the current campaign position by updateCampaignPosition after a configuration
     * change.
     */
    public ArrayList<RecycleRow> campaignRows = new ArrayList<>();
    /**
     * Reassigned from the bundle in parseResponse; when null, placement and ad key fall back to
     * the URI id.
     */
    public Category category;
    /**
     * Read from the "product_list_type" preference with GALLERY as default; decides grid versus
     * linear layout and row styling.
     */
    public Preferences.ProductListType listType;
    /**
     * When true, rows are built with column style 0 and showViewType leaves their category style
     * unchanged.
     */
    public boolean categoryProductListing = false;
    public boolean showSortHeader = false;
    /**
     * Created once on the first response that has rows; a non-null value stops a second header
     * being inserted.
     */
    public View sortHeaderView;
    /**
     * Replaced in onCreate; a bundle value of 0 falls back to this same default string.
     */
    public int noProductsDescriptionRes = R.string.no_content__products_description;

    /**
     * Set in onAttach to whatever getParentListener returns for this interface type.
     */
    public OnProductChangeListener productChangeListener;

    @Override
    public String getAdPlacementName() {
        return "product_list";
    }
    @Override
    public String getPlacementIdentifier() {
        // A known category identifies the ad placement by its parent category id; otherwise the id
        // from the fragment's URI is used.
        if(category != null) {
            return category.getParentCategoryId();
        }
        else {
            return getUriId();
        }
    }

    @Override
    public String getAdKeyValue() {
        return getPlacementIdentifier();
    }

    @Override
    public int getAdPosition(Modules.Ads.AdditionalPlacement placement) {
        // In gallery mode an ad position not on a column boundary is pushed forward to the start
        // of the next row. With 2 columns, position 5 becomes 6; with 3, position 4 becomes 6.
        int pos = super.getAdPosition(placement);
        if(listType == Preferences.ProductListType.GALLERY) {
            if(pos % columnCount != 0) {
                new StringBuilder().append("getAdPosition for GALLERY: ").append(pos % columnCount);
                pos += columnCount - pos % columnCount;
            }
        }
        return pos;
    }

    /**
     * Callback type for hosts that want to hear about a product change at a list position; this
     * class only stores the listener.
     */
    public interface OnProductChangeListener {
        public void onProductChange(int position, Product product);
    }

    /**
     * Each shorter overload forwards with defaults: no sort header, not a category listing,
     * description 0 (mapped to the default string in onCreate), no category.
     */
    public static ProductListFragment newInstance(Uri uri) {
        return newInstance(uri, false, false);
    }

    public static ProductListFragment newInstance(Uri uri, boolean showSortHeader, boolean categoryListing) {
        return newInstance(uri, showSortHeader, categoryListing, 0);
    }

    public static ProductListFragment newInstance(Uri uri, boolean showSortHeader, boolean categoryListing, int noProductsDescriptionRes) {
        return newInstance(uri, showSortHeader, categoryListing, noProductsDescriptionRes, null);
    }

    /**
     * The boolean and int keys must match those read in onCreate; the category is stored as a
     * serializable and read back through getBundleItemBase.
     */
    public static ProductListFragment newInstance(Uri uri, boolean showSortHeader, boolean categoryListing, int noProductsDescriptionRes, Category category) {
        return (ProductListFragment) new FragmentBuilder(new ProductListFragment())
                .uri(uri)
                .putBoolean("showSortHeader", showSortHeader)
                .putBoolean("isCategoryProductListing", categoryListing)
                .putInt("noProductsStringDescription", noProductsDescriptionRes)
                .serializable(category)
                .build();
    }

    @Override
    public void clear() {
        // Besides the rows, adapter headers are removed before the view is notified to redraw.
        super.clear();
        getAdapter().clearHeaders();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        if (listType == Preferences.ProductListType.GALLERY) {
            // Gallery mode gets a grid with columnCount spans; list mode uses the base class
            // layout manager.
            PreloadGridLayoutManager lm = new PreloadGridLayoutManager(getLifecycleActivity(), columnCount);

            if(useAdverts()) {
                // With adverts on, extra layout space equal to the preload distance lets rows lay
                // out before they scroll into view.
                lm.setExtraLayoutSpace(AppNexusPlacements.getPreloadDistance(getLifecycleActivity()));
            }

            lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    try {
                        RecycleRow row = getAdapter().getItem(position);
                        // A row flagged always full width spans every column (3 columns gives span
                        // 3); every other row takes one span.
                        if(row.shouldAlwaysBeFullWidth()) {
                            return getColumnCount(ProductListFragment.this);
                        }
                    }
                    catch (Exception e) {
                        // Any exception from the adapter lookup is logged, and the row falls back
                        // to a single span instead of breaking layout.
                        Log.printStackTrace(e);
                    }
                    return 1;
                }
            });
            return lm;
        }
        else {
            return super.createLayoutManager();
        }
    }

    @Override
    public RecyclerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public AppNexusData getAppNexusData() {
        return new AppNexusData(category, null, getAdKeyValue());
    }

    @Override
    public String getPageType() {
        // URI id "v100" is treated as the index page and every other id as a category page;
        // isSpecialTop100 depends on this.
        if("v100".equals(getUriId())) {
            return "index";
        } else {
            return "category";
        }
    }



    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void invalidateData() {
        clear();
        // basecall true bypasses the itemsIsSet guard in onUriChange, so the now-empty list is
        // refetched.
        onUriChange(getUri(), true);
    }

    public boolean isSpecialTop100() {
        // Top-100 mode needs LocaleInfo module 105 active and the index page; it switches the
        // request to the "products" endpoint and restricts sorting.
        return LocaleInfo.isModuleActive(105) && "index".equals(getPageType());
    }

    public final int getColumnsForViewType() {
        if(listType == Preferences.ProductListType.GALLERY) {
            return DEFAULT_LIST_COLUMNS + 1;
        }
        else if(listType == Preferences.ProductListType.LIST) {
            return DEFAULT_LIST_COLUMNS;
        }
        // Any list type other than gallery or list yields style 0.
        return 0;
    }

    public final int getCampaignPosition() {
        // The manager's preferred slot for this placement, capped at the current item count, is
        // then adjusted to a spot that suits a full-width row; for example, slot 10 with 6 items
        // gives candidate 6.
        int campaignPosition = findClosestAppropriatePlaceToAddFullWidthRow(Math.min(CampaignManager.getInstance().placementInProductListing(getPlacementIdentifier()), getItems().size()));
        return campaignPosition;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The response type is registered before onUriChange below can issue the first request.
        api.setRequest(ProductList.class);

        listType = Preferences.ProductListType.fromRawValue(Preferences.getString(getLifecycleActivity(), "product_list_type", Preferences.ProductListType.GALLERY.rawValue));

        // Unlike updateColumnCountForOrientation, this initial count ignores the filter drawer.
        int orientation = DeviceInfo.getOrientation(getLifecycleActivity());
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columnCount = Resource.Integer(getLifecycleActivity(), R.integer.product_grid_landscape_columns);
        } else {
            columnCount = Resource.Integer(getLifecycleActivity(), R.integer.product_grid_portrait_columns);
        }

        // Rows kept from an earlier view are not refetched.
        if(!itemsIsSet()) {
            onUriChange(getUri());
        }

        // An existing adapter is reused so its rows survive view recreation.
        if(adapter == null) {
            adapter = new RecyclerAdapter(this);
        }

        setAdapter(adapter);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        productChangeListener = (OnProductChangeListener) getParentListener(ProductListFragment.OnProductChangeListener.class);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Columns are recomputed before ad positions, because gallery ad positions are rounded up
        // by columnCount.
        updateColumnCountForOrientation(newConfig.orientation);
        if(isAdPlacementEnabled()) {
            updateAdPositions();
        }

        // This local reads the bundle directly and shadows the field.
        Category category = getBundleItemBase(Category.class);
        if(category != null && campaignManager.shouldShowCampaignsInProductListing(category.id)) {
            updateCampaignPosition();
        }
    }

    public final int updateColumnCountForOrientation(int orientation) {
        // Filters count as showing only on a non-tablet CategoryActivity with its filter drawer
        // open; in that case landscape falls back to the portrait column count.
        boolean showFilters = (getLifecycleActivity() instanceof CategoryActivity) && !DeviceInfo.isTablet(getLifecycleActivity()) && ((CategoryActivity) getLifecycleActivity()).isFilterDrawerOpen();
        return updateColumnCount(orientation, showFilters);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showSortHeader = getBundleBoolean("showSortHeader", false);
        categoryProductListing = getBundleBoolean("isCategoryProductListing", false);
        int bundleRes = getBundleInteger("noProductsStringDescription", R.string.no_content__products_description);
        // A 0 passed through newInstance means use the default description.
        noProductsDescriptionRes = bundleRes != 0 ? bundleRes : R.string.no_content__products_description;

        // Registers this fragment for URI changes, which route to onUriChange(Uri) and so to a
        // non-forced load.
        setOnUriChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.products_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.productList);

        int spacing = (int)getResources().getDimension(R.dimen.padding_12dp);
        // Side and bottom padding only; the top is left at 0.
        recyclerView.setPadding(spacing, 0, spacing, spacing);
        return rootView;
    }

    @Override
    public RecycleRow onEmptyResponse() {
        // Empty state shown when the response has no products, using the description chosen in
        // onCreate.
        return new ListRowEmptyContentRecycle(
                getLifecycleActivity(),
                Icon.product,
                R.string.no_content__products_title,
                noProductsDescriptionRes);
    }

    @Override
    public void onItemsChanged(int counterPosition) {
    }

    @Override
    public void onResponse(ProductList response) {
        // A response arriving after the fragment lost its activity is dropped.
        if(getLifecycleActivity() == null) {
            return;
        }

        // Empty responses skip parsing and go straight to the base class handling.
        if(response.getItemsCount() > 0) {
            parseResponse(response);
        }

        super.onResponse(response);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getAdapter() != null) {
            // Only the row at position 0 is redrawn on resume.
            getAdapter().notifyItemChanged(0);
        }
    }

    @Override
    public void onUriChange(Uri uri) {
        onUriChange(uri, false);
    }

    public void onUriChange(Uri uri, boolean basecall) {
        // A load is skipped when rows already exist, unless basecall forces it, as invalidateData
        // and sort changes do.
        if(!itemsIsSet() || basecall) {
            new StringBuilder().append("onUriChange listitems: ").append(getItems().size());

            if(getAdapter() != null) {
                // Loading state and a reset endless-scroll listener are set before the request
                // goes out.
                getAdapter().setStateLoading();
                reloadEndlessScrollListener();
            }

            String apiUri;
            if(isSpecialTop100()) {
                // In top-100 mode the given URI is ignored and a raw "products" URL is requested
                // instead.
                apiUri = ApiUri.buildFrom("products");
                api.GETrawUrl(apiUri);
            } else {
                api.GET(uri);
            }
        }
    }

    public void parseResponse(ProductList response) {
        int columnStyle = getColumnsForViewType();

        category = getBundleItemBase(Category.class);

        ArrayList<RecycleRow> rows = new ArrayList<>();
        ArrayList<String> productIds = new ArrayList<>();

        for (Product item : response.items) {
            // Each product's category path is replaced by the bundle category's path when that
            // path is non-empty.
            if(category != null && category.path != null && category.path.length > 0) {
                item.category.path = category.path;
            }
            // Category listings get style 0; other listings get the view type's column style
            // (gallery 2, list 1).
            rows.add(new ListRowProduct(getLifecycleActivity(), item, categoryProductListing ? 0 : columnStyle, categoryProductListing));

            if(item != null) {
                productIds.add(String.valueOf(item.id));
            }
        }

        boolean hasItems = (getAdapter().getRealItemCount() > 0);
        // The header is added only when enabled, not yet built, and there are rows either already
        // in the adapter or in this response.
        if (showSortHeader && sortHeaderView == null
                && (hasItems || rows.size() > 0)) {
            if(isSpecialTop100()) {
                // The top 100 listing offers popularity as its only sort option.
                response.meta.sorting.available = new String[] { "popularity" };
            }

            ListRowProductHeader header = new ListRowProductHeader(requireContext(), listType, response.meta.sorting, headerListener);
            sortHeaderView = header.getSingleView();
            // Index 0 puts the header above the list inside rootView.
            rootView.addView(sortHeaderView, 0);
        }

        // The new rows replace the current items rather than being appended.
        setItems(rows);
    }

    public final void showViewType(Preferences.ProductListType newViewType) {
        // Choosing the current type again does nothing.
        if (listType != newViewType) {

            listType = newViewType;
            int columnStyle = getColumnsForViewType();

            for (int i = 0; i < getItems().size(); i++) {
                if (getItems().get(i) instanceof ListRowProduct) {
                    ListRowProduct product = (ListRowProduct)getItems().get(i);
                    // Every existing product row is restyled in place, following the same
                    // category-listing rule as parseResponse.
                    product.setViewType(ProductListType.from(newViewType.rawValue));

                    if(!categoryProductListing) {
                        product.setCategoryStyle(columnStyle);
                    }
                }
            }

            // A fresh layout manager switches between grid and linear; ad positions are recomputed
            // because gallery rounding now applies or no longer does.
            setLayoutManager(createLayoutManager());
            if(isAdPlacementEnabled()) {
                updateAdPositions();
            }
        }
    }

    /**
     * Given to the sort header built in parseResponse.
     */
    public final ListRowProductHeader.ProductHeaderInterface headerListener = new ListRowProductHeader.ProductHeaderInterface() {
        @Override
        public void onSortChanged(String sort, String order) {
            // Sort change: clear rows, show loading, rewrite the sort query, force a reload,
            // scroll to the top and reset endless-scroll state.
            clear();
            getAdapter().setStateLoading();
            Uri newUri = UriModifier.setSortQuery(getUri(), sort, order);

            onUriChange(newUri, true);

            getListRecyclerView(ProductListFragment.this).scrollToPosition(0);
            reloadEndlessScrollListener();
            loadedByEndless = false;
        }

        @Override
        public void onViewTypeChanged(Preferences.ProductListType newViewType) {
            new StringBuilder().append("onViewTypeChanged: ").append(newViewType);
            // Persisted so the next onActivityCreated restores this view type.
            Preferences.setString(getLifecycleActivity(), "product_list_type", newViewType.rawValue);
            showViewType(newViewType);
        }
    };

    public void updateCampaignPosition() {
        for(RecycleRow campaignRow : campaignRows) {
            // The campaign position is recomputed for every row, so each move sees the list as
            // left by the previous one.
            updateItemPosition(campaignRow, getCampaignPosition(), -1, 0);
        }
    }

    public int updateColumnCount(int orientation, boolean showingFilters) {
        // Landscape uses the landscape count only when filters are hidden; every call also
        // replaces the layout manager and returns the new count.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !showingFilters) {
            columnCount = Resource.Integer(getLifecycleActivity(), R.integer.product_grid_landscape_columns);
        } else {
            columnCount = Resource.Integer(getLifecycleActivity(), R.integer.product_grid_portrait_columns);
        }
        setLayoutManager(createLayoutManager());

        return columnCount;
    }

    /**
     * Static accessors give the anonymous span lookup and the header listener access to this
     * fragment's state.
     */
    public static int getColumnCount(ProductListFragment fragment)
    {
        return fragment.columnCount;
    }

    public static RecyclerView getListRecyclerView(ProductListFragment fragment) {
        return fragment.recyclerView;
    }

    public static void applyViewType(ProductListFragment fragment, Preferences.ProductListType newViewType) {
        fragment.showViewType(newViewType);
    }
}
