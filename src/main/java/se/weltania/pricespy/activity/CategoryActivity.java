/*
 * Shows a category browsing screen as a pager of tabs forming a breadcrumb: a top-categories tab,
 * one tab per parent category, then the current category as a product, facet or subcategory list,
 * with optional overflow, filter and brand tabs after it. The category comes from saved state or
 * the launch bundle; when it lacks path or product data it is fetched from the API, and onResponse
 * builds the tabs through populateTabs. When a child fragment picks a category, facet or filter,
 * the tabs after the current one are cut and new tabs are appended. Each page change then goes
 * through onPageSelected, which resyncs the title, filter button, drawer lock, filter drawer,
 * view-model facets and filters, and tracking. A right-side drawer hosts a FilterFragment that is
 * loaded lazily on slide or open and stays hidden until its data arrives. The fields showsProducts
 * and selectedFilterCount together decide whether the filter-count badge shows.
 */
package se.weltania.pricespy.activity;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.PjApplication;
import se.weltania.pricespy.R;
import se.weltania.pricespy.adapter.CategoryTabAdapter;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.Meta;
import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.api.model.category.CategoryList;
import se.weltania.pricespy.api.model.lists.ListCreateItem;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.api.model.productcollection.ProductCollectionFacet;
import se.weltania.pricespy.api.model.productcollection.ProductCollectionFilter;
import se.weltania.pricespy.api.model.productcollection.ProductCollectionTermFilter;
import se.weltania.pricespy.experiments.ExperimentManager;
import se.weltania.pricespy.fragment.FilterFragment;
import se.weltania.pricespy.fragment.FragmentBase;
import se.weltania.pricespy.model.CategoryTab;
import se.weltania.pricespy.recyclefragment.CategoryFragment;
import se.weltania.pricespy.recyclefragment.FacetsFragment;
import se.weltania.pricespy.recyclefragment.ProductListFragment;
import se.weltania.pricespy.tracking.Tracking;
import se.weltania.pricespy.tracking.trackers.PjSPT;
import se.weltania.pricespy.tracking.trackers.PjUserCategoryTracker;
import se.weltania.pricespy.user.DeviceInfo;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.user.UserInfo;
import se.weltania.pricespy.util.CompareContainer;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.RemoteConfigKeys;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.TextHelper;
import se.weltania.pricespy.util.debug.PjCrashLog;
import se.weltania.pricespy.view.DrawerLayoutNonCloseSlide;
import se.weltania.pricespy.view.MessageBar;
import se.weltania.pricespy.view.PjViewPager;
import se.weltania.pricespy.view.SlidingCategoryTabIndicator;
import se.weltania.pricespy.viewmodel.ProductCollectionViewModel;

/**
 * Serves as the listener for its own pager, the category and product list fragments, the category
 * API response, the filter drawer fragment and the facet list, so almost every tab change is
 * routed back through this class.
 */
public class CategoryActivity extends ActivityBase implements ViewPager.OnPageChangeListener,
        CategoryFragment.OnCategoryChangeListener,
        ProductListFragment.OnProductChangeListener,
        Response.Listener<CategoryList>,
        FilterFragment.OnFilterChangeListener,
        FragmentBase.OnFragmentDataResponseListener,
        FacetsFragment.OnFacetAppliedListener {

    /**
     * Tab type for subcategory lists; also the saved-state key under which the current category is
     * stored.
     */
    public final static String CATEGORY = "category";
    /**
     * Tab type for facet tabs, which are built for destination categories and show a
     * FacetsFragment.
     */
    public final static String FACET = "facet";
    /**
     * Tab type for product list tabs; createFragment compares against the same literal "product".
     */
    public final static String PRODUCT = "product";
    /**
     * Subtype of the icon-only tab appended after a category tab whose category should overflow;
     * updateForTab treats it as a product-showing tab.
     */
    private final static String OVERFLOW = "overflow";
    /**
     * Subtype of the extra brand-filtered product tab; every page selection removes tabs with this
     * subtype.
     */
    private final static String BRAND = "brand";
    /**
     * Subtype of the single tab that shows a filter result, and also the fragment tag of the
     * FilterFragment placed in the drawer.
     */
    private final static String FILTER = "filter";

    /**
     * Set from the launch bundle, or when the category id in the launch URI starts with 's';
     * populateTabs then adds a filter tab for the category.
     */
    private boolean isSearch;
    private ExtendedFloatingActionButton filterFab;

    private PjViewPager viewPager;
    private SlidingCategoryTabIndicator categoryTabIndicator;

    /**
     * Becomes true on the first page selection; onBackPressed trims tabs only after that, so
     * before any selection back goes to the default handling.
     */
    private boolean useCategoryBackstack;
    private ProgressBar loadingContentProgressBar;

    /**
     * Stays null until populateTabs runs, which happens either directly in onCreate or after the
     * API response; callers that may run earlier check for null or catch the failure.
     */
    private TabAdapter tabAdapter = null;

    /**
     * The category of the latest selected tab or loaded response; saved in onSaveInstanceState and
     * preferred over the bundle when onCreate restores state.
     */
    private Category category = null;
    /**
     * Brand from the launch bundle. It is consumed and set to null once applied, either as a brand
     * tab in populateTabs or as a term filter on a facet tab.
     */
    private Product.Brand brand;

    /**
     * Adapter over CategoryTab descriptors. It renders tab titles, creates a fragment per tab
     * type, and adds helpers that locate, remove or replace tabs by subtype.
     */
    public class TabAdapter extends CategoryTabAdapter {
        public TabAdapter(FragmentManager fragmentManager, ArrayList<CategoryTab> descriptors) {
            super(fragmentManager, descriptors);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Icon-only tabs get the icon alone at 1.3 times size; other tabs with an icon get the
            // icon left of the title with a space between; tabs without an icon use the default
            // title.
            CategoryTab d = getDescriptor(position);
            if (d.icon != null) {
                if (d.iconOnly) {
                    return TextHelper.TextIcon(CategoryActivity.this, d.icon, 1.3f);
                } else {
                    return TextHelper.TextIconLeft(CategoryActivity.this, d.icon, " " + d.title);
                }
            }
            return super.getPageTitle(position);
        }

        @Override
        public FragmentBase createFragment(CategoryTab d) {
            // Product tabs get a ProductListFragment built from the tab URI, and filter tabs pass
            // a filter-specific empty-state text where other product tabs pass 0. Facet tabs get a
            // FacetsFragment keyed by the facet id with an empty URI. Every other type, including
            // "category" and blank tabs, gets a CategoryFragment.
            FragmentBase ret;
            if ("product".equals(d.type)) {
                int noContentText = 0;
                if (d.isSubType(FILTER)) {
                    noContentText = R.string.no_content__products_description_filter;
                }
                ret = ProductListFragment.newInstance(
                        Uri.parse(d.uri),
                        true,
                        true,
                        noContentText,
                        d.category);
            } else if (FACET.equals(d.type)) {
                ret = FacetsFragment.newInstance(
                        Uri.parse(""),
                        d.facet.getId(),
                        d.category);
            } else {
                ret = CategoryFragment.newInstance(
                        Uri.parse(d.uri),
                        d.category,
                        false);
            }
            return ret;
        }

        /**
         * Linear scan that returns the first index whose subtype equals the argument, or -1. The
         * argument must be non-null because equals is called on it.
         */
        public int getSubTypeIndex(String subType) {
            for (int i = 0; i < getCount(); ++i) {
                CategoryTab d = getDescriptor(i);
                if (d != null && subType.equals(d.subType)) {
                    return i;
                }
            }
            return -1;
        }

        public boolean hasSubType(String subType) {
            return getSubTypeIndex(subType) > -1;
        }

        /**
         * Positions up to maxVisible are visible, the single position right after them is visible
         * only if it is an overflow tab, and later positions never are. Example with maxVisible 3:
         * positions 0 to 3 give true, 4 gives true only for an overflow tab, and 5 gives false.
         */
        public boolean isVisible(int position, int maxVisible) {
            if (position > maxVisible) {
                if (position == maxVisible + 1) {
                    CategoryTab d = getDescriptor(position);
                    return d != null && d.isSubType(OVERFLOW);
                }
                return false;
            }
            return true;
        }

        /**
         * Scans from the end and removes at most one tab that isVisible rejects, then stops.
         */
        public void removeInvisible(int maxVisible) {
            for (int i = getCount(); i >= 0; --i) {
                CategoryTab d = getDescriptor(i);
                // Null descriptors are skipped, so positions that getDescriptor cannot resolve are
                // passed over.
                if (d != null && !isVisible(i, maxVisible)) {
                    remove(i);
                    break;
                }
            }
        }

        /**
         * Cuts the tab list at the overflow tab, removing it and every tab after it.
         */
        public void removeOverflow() {
            removeSubTypeAllAfter(OVERFLOW);
        }

        /**
         * Removes each tab with the given subtype found in one forward pass.
         */
        public void removeSubType(String subType) {
            for (int i = 0; i < getCount(); ++i) {
                CategoryTab d = getDescriptor(i);
                if (d != null && subType.equals(d.subType)) {
                    remove(i);
                }
            }
        }

        /**
         * Only the first tab with the subtype is used; the list is cut from that position with no
         * replacement tab.
         */
        public void removeSubTypeAllAfter(String subType) {
            for (int i = 0; i < getCount(); ++i) {
                CategoryTab d = getDescriptor(i);
                if (d != null && subType.equals(d.subType)) {
                    removeAllFromWith(i, null);
                    break;
                }
            }
        }

        /**
         * Cuts the list at the first tab with the subtype and passes the new tab to
         * removeAllFromWith in its place; a null tab only cuts. With no matching tab, a non-null
         * tab is appended instead. Callers use this to swap the overflow tab for a filter tab and
         * back.
         */
        public void replaceSubTypeWithTab(String subType, CategoryTab tab) {
            for (int i = 0; i < getCount(); ++i) {
                CategoryTab d = getDescriptor(i);
                if (d != null && subType.equals(d.subType)) {
                    removeAllFromWith(i, tab);
                    return;
                }
            }
            if (tab != null) {
                add(tab);
            }
        }
    }

    /**
     * Activity-scoped view model holding the current facets, filters and sort; filtersObserver
     * reacts to its filter list.
     */
    private ProductCollectionViewModel productCollectionViewModel;

    /**
     * The last count passed to updateTabSelectedCount. It is kept even when the badge is hidden,
     * so applyDrawerLayout can show the badge again later.
     */
    private int selectedFilterCount = 0;
    /**
     * True when the current tab is a product or facet tab or has the overflow subtype. It gates
     * the filter button, the drawer lock and the badge.
     */
    private boolean showsProducts = false;
    /**
     * Brand id handed to a new FilterFragment so the drawer opens with the brand preselected. It
     * is cleared on page selection, category change and facet application.
     */
    private String brandFilterId = null;

    /**
     * Whether the overflow tab belongs after the current category tab; also written into saved
     * state.
     */
    private boolean showOverflow = false;

    /**
     * Runs on every change of the view model's current filter list.
     */
    private Observer<List<ProductCollectionFilter>> filtersObserver = facets -> applyFacetChanges(facets);

    /**
     * Only acts while a facet tab is current. With no drawer fragment it just sets the badge to
     * the number of filters. Otherwise it removes the tab of each facet the view model marks for
     * removal, then jumps to the last tab, and then appends tabs for facets marked for addition
     * through onFacetsApplied.
     */
    private void applyFacetChanges(List<ProductCollectionFilter> currentFacets) {
        if (getCurrentCategoryTab() != null && "facet".equals(getCurrentCategoryTab().type)) {
            if (getFilterFragment() == null) {
                onRefreshTabSelectedCount(currentFacets.size());
            } else {
                List<ProductCollectionFacet> facetsToRemove = productCollectionViewModel.getFacetsToRemove();
                List<ProductCollectionFacet> facetsToAdd = productCollectionViewModel.getFacetsToAdd();

                if (!facetsToRemove.isEmpty()) {
                    for (ProductCollectionFacet facetToRemove : facetsToRemove) {
                        for (int i = 0; i < tabAdapter.getCount(); i++) {

                            CategoryTab descriptor = tabAdapter.getDescriptor(i);

                            // Only the first matching facet tab is removed for each facet, and the
                            // facet is dropped from the view model at the same time.
                            if ("facet".equals(descriptor.type) && facetToRemove.equals(descriptor.facet)) {
                                productCollectionViewModel.removeFacet(descriptor.facet);
                                tabAdapter.remove(i);
                                break;
                            }
                        }
                    }
                    // Runs only if something was removed; it selects the last remaining tab so the
                    // pager does not rest past the cut.
                    viewPager.setCurrentItem(tabAdapter.getCount() - 1);
                }

                if (!facetsToAdd.isEmpty()) {
                    for (ProductCollectionFacet facetToAdd : facetsToAdd) {
                        productCollectionViewModel.addFacet(facetToAdd);
                    }
                    // onFacetsApplied cuts the tabs after the current position and appends one
                    // facet tab per new facet, then selects the last one.
                    onFacetsApplied(category, facetsToAdd);
                }

                categoryTabIndicator.notifyDataSetChanged();
            }
        }
    }

    /**
     * True on API 21 and later; used only to decide whether phones in portrait get the full-width
     * filter drawer.
     */
    static public boolean useFullWidthFilter() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private void onFilterFabClick(View v) {
        // Opening the end drawer triggers onDrawerOpened in the listener set in onStart, which
        // loads the filter fragment.
        getDrawerLayout().openDrawer(GravityCompat.END);
    }

    private CategoryTab createCategoryTab(Category category) {
        return new CategoryTab(category, CATEGORY);
    }

    /**
     * Uses the category tab type but is icon-only with an empty title. The OVERFLOW subtype is
     * what the filter and overflow logic looks for.
     */
    private CategoryTab createOverflowTab(Category category) {
        CategoryTab overflowTab = createCategoryTab(category);
        overflowTab.icon = Icon.overflow;
        overflowTab.title = "";
        overflowTab.iconOnly = true;
        overflowTab.subType = OVERFLOW;
        return overflowTab;
    }

    private CategoryTab createProductTab(Category category) {
        return new CategoryTab(category, PRODUCT);
    }

    /**
     * Builds an icon-only product tab whose id is the given id and whose URI comes from that id
     * and the sort. The FILTER subtype makes loadFilterDrawer use the tab id as its path. The tab
     * replaces the overflow tab, or is appended if there is none.
     */
    private void addFilterTab(String categoryId, Category category, String sort) {
        CategoryTab overflowTab = new CategoryTab(categoryId, "",
                PRODUCT, CategoryTab.createFragmentUri("product", categoryId, sort).toString());
        overflowTab.icon = Icon.tune;
        overflowTab.subType = FILTER;
        overflowTab.category = category;
        overflowTab.iconOnly = true;
        tabAdapter.replaceSubTypeWithTab(OVERFLOW, overflowTab);
    }

    private FilterFragment getFilterFragment() {
        // Whatever fragment currently sits in the drawer container, or null before the drawer has
        // been loaded or after it was removed.
        return (FilterFragment)getSupportFragmentManager().findFragmentById(R.id.filterDrawer);
    }

    /**
     * Returns null whenever the lookup throws, for example while tabAdapter is still null before
     * populateTabs.
     */
    public CategoryTab getCurrentCategoryTab() {
        CategoryTab current = null;
        try {
            current = tabAdapter.getDescriptor(viewPager.getCurrentItem());
        } catch (Exception e) {}
        return current;
    }

    /**
     * True only when the category is non-null, has immediate products, the API site is "se", the
     * experiment is on, and remote config holds a non-empty JSON string array containing the
     * category id. Example: a config value of ["12","34"] with id "34" gives true. Parse failures
     * are logged and give false.
     */
    public static boolean useDestinationCategories(Category category) {
        if (category == null) {
            return false;
        }
        if (!category.isImmediateProducts()) {
            return false;
        }
        if ("se".equals(LocaleInfo.getApiSite()) && ExperimentManager.Helpers.isDestinationCategories()) {
            String destinationCategoriesJson = PjApplication.getRemoteConfig()
                    .getString(RemoteConfigKeys.AVAILABLE_DC_CATEGORIES.getRemoteKey());
            if (TextUtils.isEmpty(destinationCategoriesJson)) {
                return false;
            }
            try {
                Gson gson = new Gson();
                List<String> categories = Arrays.asList(gson.fromJson(destinationCategoriesJson, String[].class));
                if (categories.isEmpty()) {
                    return false;
                }
                return categories.contains(category.id);
            } catch (Exception e) {
                PjCrashLog.logException(e);
                return false;
            }
        }

        return false;
    }

    /**
     * "product" and "category" produce typed tabs for the category; any other type gives a blank
     * CategoryTab.
     */
    private CategoryTab createTabOfType(String type, Category category) {
        CategoryTab ret;
        if (type.equals("product")) {
            ret = createProductTab(category);
        } else if (type.equals("category")) {
            ret = createCategoryTab(category);
        } else {
            ret = new CategoryTab();
        }
        return ret;
    }

    /**
     * Destination categories become a single facet tab through onFacetsApplied. Otherwise the next
     * tab is a category tab only when the category has child categories and no immediate products,
     * and a product tab in every other case.
     */
    private void loadNextCategory(Category category) {

        if (useDestinationCategories(category)) {
            ProductCollectionFacet facet = new ProductCollectionFacet(category.id, category.name, Collections.<ProductCollectionFilter>emptyList());
            List<ProductCollectionFacet> facets = new ArrayList<>();
            facets.add(facet);
            onFacetsApplied(category, facets);

        } else {
            // trim away all the already opened
            int nextPosition = tabAdapter.getCurrentPosition() + 1;

            // but only if they differ from what we already have
            String nextTabType = PRODUCT;
            if (!category.isImmediateProducts() && category.isChildCategories()) {
                nextTabType = CATEGORY;
            }

            // An existing tab at the next position is kept when its id, type and fragment URI all
            // match, so returning to the same child after stepping back keeps its loaded fragment.
            CategoryTab nextTab = tabAdapter.getDescriptor(nextPosition);
            if (nextTab == null || !nextTab.id.equals(category.id) || !nextTabType.equals(nextTab.type) ||
                    !nextTab.uri.equals(CategoryTab.createFragmentUri(nextTabType, category.id).toString())) {

                CategoryTab tab = createTabOfType(nextTabType, category);
                CategoryTab overflowTab = null;

                // Same overflow rule as in onPageSelected and onClear. When it holds, the overflow
                // tab is appended right after the new tab.
                if (tab.category != null && tab.category.shouldOverflow()
                        && !tab.isSubType(OVERFLOW) && !FACET.equals(tab.type)) {
                    showOverflow = true;
                    overflowTab = createOverflowTab(tab.category);
                }
                // Drops every tab from the next position on and appends the new tab, plus the
                // overflow tab when one was created.
                tabAdapter.removeAllFromWith(nextPosition, tab, overflowTab);
            }
        }
    }

    /**
     * Does nothing without a category id. A screen view is sent only once the screen has all
     * required data, and the "Categories" view event only for real categories with immediate
     * products.
     */
    private void trackCategoryScreen(Category category) {
        if (category != null && category.id != null) {
            screenStart("Category", Category.class);
            screenAddData(category);

            if (getCurrentScreen().hasAllRequiredData()) {
                Tracking.trackScreenViewEvent(getCurrentScreen());
            }

            Tracking.trackObjectSpecific(PjSPT.class, this, category);
            Tracking.trackObjectSpecific(PjUserCategoryTracker.class, this, category);

            if (category.isImmediateProducts() && category.isRealCategory()) {
                Tracking.trackEvent("Categories", "view", category.semanticId, null, true);
            }
        }
    }

    /**
     * Must run for every newly shown tab, since the menu, the filter button and the drawer lock
     * all depend on showsProducts.
     */
    private void updateForTab(CategoryTab t) {
        showsProducts = PRODUCT.equals(t.type) || FACET.equals(t.type) || OVERFLOW.equals(t.subType);

        invalidateOptionsMenu();

        if (showsProducts) {
            filterFab.show();
        } else {
            filterFab.hide();
        }

        if (getDrawerLayout() != null) {
            if (showsProducts) {
                // Keeps an already pinned drawer pinned so a landscape tablet layout survives tab
                // changes; otherwise product tabs unlock the drawer for swiping.
                if (getDrawerLayout().getDrawerLockMode(GravityCompat.END)
                        == DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                    // restore form landscape filter drawer open on tablet
                    getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, GravityCompat.END);
                } else {
                    getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.END);
                }
            } else {
                // Non-product tabs have no filters, so the drawer is locked shut and cannot be
                // swiped in.
                getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
            }
        }
    }

    /**
     * A null argument means the open state is unknown: landscape then unlocks without touching
     * fragment column counts. Landscape with the drawer open pins it, drops the scrim and shifts
     * content left by the drawer width so both stay visible. Portrait always unlocks and only
     * blocks pager swipes while the drawer is open.
     */
    private void applyDrawerLayout(Boolean isDrawerOpen) {
        // setup drawer menu based on current device
        int rightPadding = 0;
        int lockMode = DrawerLayout.LOCK_MODE_UNLOCKED;
        int scrimColor = Resource.Color(this, R.color.filter__fade_content_background);
        boolean allowSwipe = true;
        if (DeviceInfo.isLandscape(this)) {
            if (isDrawerOpen != null && isDrawerOpen) {
                lockMode = DrawerLayout.LOCK_MODE_LOCKED_OPEN;
                rightPadding = Resource.DimensionPX(this, R.dimen.filter_drawer_width);
                scrimColor = 0;
            } else {
                lockMode = DrawerLayout.LOCK_MODE_UNLOCKED;
            }
            allowSwipe = true;

            // Product and facet fragments re-lay their grid for landscape with or without the
            // pinned drawer, so columns fit the narrower content.
            if (isDrawerOpen != null) {
                CategoryTab t = getCurrentCategoryTab();
                if (t != null) {
                    Fragment f = getSupportFragmentManager().findFragmentByTag(t.getFragmentTag());
                    if (f instanceof ProductListFragment) {
                        ProductListFragment productsFragment = (ProductListFragment)f;
                        productsFragment.updateColumnCount(Configuration.ORIENTATION_LANDSCAPE, isDrawerOpen);
                    } else if (f instanceof FacetsFragment) {
                        FacetsFragment productsFragment = (FacetsFragment)f;
                        productsFragment.updateColumnCount(Configuration.ORIENTATION_LANDSCAPE, isDrawerOpen);
                    }
                }
            }
        } else {
            if (Boolean.TRUE.equals(isDrawerOpen)) {
                lockMode = DrawerLayout.LOCK_MODE_UNLOCKED;

                // Disable swipe while the drawer is open
                allowSwipe = false;
            } else {
                lockMode = DrawerLayout.LOCK_MODE_UNLOCKED;
                allowSwipe = true;
            }
        }
        viewPager.setPagingEnabled(allowSwipe);
        // The badge is hidden while the drawer is pinned open, since the filters are then on
        // screen anyway.
        updateTabSelectedCount(selectedFilterCount > 0 && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN,
                selectedFilterCount);

        getDrawerLayout().setDrawerLockMode(lockMode, GravityCompat.END);
        getDrawerLayout().setScrimColor(scrimColor);

        // The content margin is 0 except when the drawer is pinned, which keeps the pinned drawer
        // from covering the product list.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)findViewById(R.id.category_content).getLayoutParams();
        params.rightMargin = rightPadding;
        findViewById(R.id.category_content).setLayoutParams(params);

        // Scrolls the tab strip to its right end now and again after the next layout, so the
        // newest tab stays visible after margins change.
        categoryTabIndicator.fullScrollOnLayout(ViewPager.FOCUS_RIGHT);
        categoryTabIndicator.fullScroll(ViewPager.FOCUS_RIGHT);
    }

    /**
     * Resets the flag as well as the tabs, so later overflow checks start from false.
     */
    private void clearOverflow() {
        showOverflow = false;
        tabAdapter.removeOverflow();
    }

    /**
     * Stores the count. The badge shows only when visible, on product tabs with a count above 0.
     */
    private void updateTabSelectedCount(boolean visible, Integer count) {
        // Stored before the visibility check so a hidden badge can reappear later with the right
        // number.
        selectedFilterCount = count;
        TextView countTextView = findViewById(R.id.tabSelectedCount);
        if (visible && showsProducts && count > 0) {
            countTextView.setText(String.valueOf(count));
            countTextView.setVisibility(View.VISIBLE);
        } else {
            countTextView.setVisibility(View.GONE);
        }
    }

    protected void showLoading(boolean isIt) {
        // INVISIBLE rather than GONE keeps the pager and tab strip laid out while the spinner
        // shows during the category fetch.
        viewPager.setVisibility(isIt ? View.INVISIBLE : View.VISIBLE);
        categoryTabIndicator.setVisibility(isIt ? View.INVISIBLE : View.VISIBLE);
        loadingContentProgressBar.setVisibility(isIt ? View.VISIBLE : View.GONE);
    }

    /**
     * Phones in portrait on API 21 and later get a full-width drawer shifted 64dp to the left;
     * tablets and landscape get the fixed drawer width. It is rerun on configuration changes
     * because the branch depends on orientation.
     */
    private void updateFilterDrawerWidth() {
        final View filterDrawer = findViewById(R.id.filterDrawer);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)filterDrawer.getLayoutParams();
        if (!DeviceInfo.isTablet(this) && DeviceInfo.isPortrait(this) && useFullWidthFilter()) {
            // on phones in portrait: full width drawer with a negative left margin
            params.setMargins(Resource.dpToPx(this, -64), 0, 0, 0);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            findViewById(R.id.filterDrawer).setLayoutParams(params);
        } else {
            // standard width on bigger devices, and landscape
            params.setMargins(0, 0, 0, 0);
            params.width = Resource.DimensionPX(this, R.dimen.filter_drawer_width);
            findViewById(R.id.filterDrawer).setLayoutParams(params);
        }
    }

    public boolean listenForApiSettings() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide-out animation for every finish, including the error paths in onCreate.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void handleVoiceSearchResult(ArrayList<String> matches) {
        if (matches != null && matches.size() > 0) {
            FilterFragment filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag(FILTER);
            if (filterFragment != null) {
                filterFragment.setFilterSearchText(matches);
            }
        }
    }

    public boolean isFilterDrawerOpen() {
        return getDrawerLayout().isDrawerOpen(GravityCompat.END);
    }

    /**
     * Filter tabs use their own id as the filter path, and other tabs use their category id. A new
     * FilterFragment replaces the drawer only when none exists or its URI differs, so the repeated
     * calls from slide and open do not reload it.
     */
    public void loadFilterDrawer() {
        CategoryTab tab = getCurrentCategoryTab();

        if (tab != null && !isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();

            String path;
            if (FILTER.equals(tab.subType)) {
                path = tab.id;
            } else {
                path = tab.category.id;
            }

            Uri uri = Uri.parse("pj://activity/categories/" + path + "/filters");
            FragmentBase f = getFilterFragment();

            if (f == null || !uri.equals(f.getUri())) {
                FragmentTransaction trans = fm.beginTransaction();
                f = FilterFragment.newInstance(uri, tab.category, brandFilterId);
                trans.replace(R.id.filterDrawer, f, FILTER);
                // The new fragment is hidden and the drawer's spinner is shown until
                // onFragmentDataResponse reveals the fragment.
                View loadingView = findViewById(R.id.filterDrawer).findViewById(R.id.loadingContentProgressBar);
                loadingView.setVisibility(View.VISIBLE);
                trans.hide(f);
                trans.commit();
            }
            // Runs even when the fragment was reused, so the drawer layout always matches an open
            // drawer.
            applyDrawerLayout(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Central resync after any page change. The order matters: updateForTab and the brand cleanup
     * run for every tab, and filter tabs return early so they keep their title and filters. Other
     * tabs then reset the badge, refresh the drawer, fix the overflow and filter tabs, and sync
     * title, URI, view model and tracking.
     */
    @Override
    public void onPageSelected(int position) {
        useCategoryBackstack = true;
        CategoryTab descriptor = tabAdapter.getDescriptor(position);

        updateForTab(descriptor);
        // do not allow brand filter to propagate to other categories than the original
        brandFilterId = null;
        // The brand tab is dropped after any selection, so the brand filter never carries over to
        // another category.
        tabAdapter.removeSubType(BRAND);

        // Filter tabs should not change title.
        if (FILTER.equals(descriptor.subType)) {
            // Redraws the strip without changing the title, badge or view-model filters.
            categoryTabIndicator.notifyDataSetChanged();
            return;
        }

        // Reset count
        onRefreshTabSelectedCount(0);

        // clear filter view
        FilterFragment fragment = getFilterFragment();
        // An open drawer is reloaded for product tabs and closed for others. A closed drawer's
        // fragment is removed so the next open builds one for the new tab.
        if (fragment != null) {
            if (isFilterDrawerOpen()) {
                if (showsProducts) {
                    loadFilterDrawer();
                } else {
                    getDrawerLayout().closeDrawer(GravityCompat.END);
                }
            } else {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }

        // An overflow tab replaces any filter tab, but only if no overflow tab exists yet. Tabs
        // without overflow just lose their filter tab.
        if (descriptor.category != null && descriptor.category.shouldOverflow()
                && !descriptor.isSubType(OVERFLOW) && !FACET.equals(descriptor.type)) {
            showOverflow = true;
            if (!tabAdapter.hasSubType(OVERFLOW)) {
                CategoryTab overflowTab = createOverflowTab(descriptor.category);
                tabAdapter.replaceSubTypeWithTab(FILTER, overflowTab);
            }
            categoryTabIndicator.fullScrollOnLayout(ViewPager.FOCUS_RIGHT);
        } else {
            tabAdapter.removeSubType(FILTER);
            showOverflow = false;
        }

        setActionBarTitle(descriptor);

        if (descriptor.uri != null) {
            setUri(Uri.parse(descriptor.uri));
        }
        category = descriptor.category;
        // For a facet tab, the facets after it are dropped, and their filters too when any facet
        // was removed. The badge shows the remaining filter count and the tab's fragment reloads.
        // Other tabs clear every filter.
        if (descriptor.facet != null) {
            productCollectionViewModel.resetSort();
            if (productCollectionViewModel.removeFacetsAfter(descriptor.facet)) {
                productCollectionViewModel.removeFiltersAfter(descriptor.facet.getFilters());
            }
            onRefreshTabSelectedCount(productCollectionViewModel.getCurrentFilters().getValue().size());
            ((FragmentBase) tabAdapter.getExistingFragment(position)).invalidateData();
        } else {
            productCollectionViewModel.resetSort();
            productCollectionViewModel.removeAllFilters();
        }

        categoryTabIndicator.refreshDrawableState();
        categoryTabIndicator.notifyDataSetChanged();

        trackCategoryScreen(category);

        viewPager.setPagingOnlyBack(true);

        // A pending launch brand is applied once, as a brand term filter, when the new category
        // uses destination categories.
        if (brand != null && useDestinationCategories(category)) {
            List<ProductCollectionFilter> filters = new ArrayList<>();
            filters.add(new ProductCollectionTermFilter("brand", "term", brand.id));

            brand = null;
            productCollectionViewModel.applyFilters(filters);
            productCollectionViewModel.refreshProductCollection();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRefreshTabSelectedCount(int count) {
        // The badge shows only for a positive count; updateTabSelectedCount also requires a
        // product-showing tab.
        updateTabSelectedCount(count > 0, count);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isFinishing()) {
            // The base class may already have finished the activity, so setup stops before any
            // views are touched.
            return;
        }

        setContentView(R.layout.activity_category_navigator);

        // Scoped to this activity, so it survives configuration changes along with its facets and
        // filters.
        productCollectionViewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(PjApplication.getInstance()))
                .get(ProductCollectionViewModel.class);
        productCollectionViewModel.getCurrentFilters().observe(this, filtersObserver);

        setUseHomeAsBack(!activityStartedFromExternalSource());
        allowDoubleLineActionBarTitle(false);

        setTitle("");

        viewPager = (PjViewPager)findViewById(R.id.pager);
        // Keeps pages up to ten positions away alive instead of destroying them while the user
        // swipes along the breadcrumb.
        viewPager.setOffscreenPageLimit(10);

        categoryTabIndicator = ((SlidingCategoryTabIndicator)findViewById(R.id.indicator));
        categoryTabIndicator.setViewPager(viewPager);
        categoryTabIndicator.setSelectedIndicatorColors(0);
        categoryTabIndicator.setCustomTabView(R.layout.tab_category, R.id.tabTextView);
        categoryTabIndicator.setDividerColors(Resource.Color(this, R.color.tab_text_inactive));
        categoryTabIndicator.setDividerAsAngle(true);

        filterFab = findViewById(R.id.filterFab);
        filterFab.hide();
        filterFab.setOnClickListener(v -> onFilterFabClick(v));

        loadingContentProgressBar = findViewById(R.id.loadingContentProgressBar);
        loadingContentProgressBar.setVisibility(View.GONE);

        // Attempt to load the requested categories

        if (category == null) {
            // Saved state wins over the bundle, so a recreated activity reopens on the category
            // last shown rather than the one it was launched with.
            if (savedInstanceState != null && savedInstanceState.containsKey(CATEGORY)) {

                // The category we navigated from, used as model for later visits
                category = (Category)savedInstanceState.getSerializable(CATEGORY);
            } else {
                category = (Category)getBundleItemBase(Category.class);
            }
        }
        brand = (Product.Brand)getBundleItemBase(Product.Brand.class);
        isSearch = getBundleBoolean("isSearch", false);
        getBundleBoolean("loadOnDemand", false);
        getBundleBoolean("fromIndex", false);

        String lastCategoryId = "0";
        if (getUri() != null && getUri().getPathSegments() != null && getUri().getPathSegments().size() > 1) {
            lastCategoryId = getUri().getPathSegments().get(1);
            if (lastCategoryId.charAt(0) == 's') {
                isSearch = true;
            }
        }

        // Use the given category if it has enough data to build the tabs, otherwise load it

        if (category != null && category.immediateProducts != null && (category.path != null || category.parent != null)) {
            populateTabs(category);
        } else {
            api.setRequest(CategoryList.class);
            try {
                showLoading(true);
                // The result arrives in onResponse, and failures go to errorListener.
                api.GETrawUrl(ApiUri.buildFrom("categories/" + lastCategoryId), this, errorListener);
            } catch (Exception ex) {
                // A request that cannot even be built or sent shows a generic error and closes the
                // screen.
                Toast.makeText(this, R.string.error_message, Toast.LENGTH_LONG).show();
                finish();
            }
        }
        // Runs on both paths, so the drawer width is right before the tabs exist.
        updateFilterDrawerWidth();
    }

    /**
     * No network response, such as a connection failure, finishes silently. A 404 shows a toast,
     * goes to the index first when launched from outside the app, then finishes. Any other status
     * goes to the base class handler.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError err) {
            if (err.networkResponse == null) {
                finish();
            } else if (err.networkResponse != null && err.networkResponse.statusCode == 404) {
                Toast.makeText(CategoryActivity.this, Resource.String(CategoryActivity.this, R.string.category_does_not_exist), Toast.LENGTH_SHORT).show();

                if (activityStartedFromExternalSource()) {
                    Navigation.startActivity(CategoryActivity.this, "index");
                }
                finish();
            } else {
                CategoryActivity.this.onErrorResponse(err);
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The category is stored so onCreate can restore it ahead of the launch bundle.
        outState.putSerializable(CATEGORY, category);
        outState.putBoolean("showOverflow", showOverflow);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResponse(CategoryList list) {
        // Only the first item is used. An empty list builds no tabs but still hides the spinner.
        if (list.getItemsCount() > 0) {
            Category last = list.items[0];
            category = last;
            populateTabs(list.items[0]);
        }
        showLoading(false);
        super.onResponse(list);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The drawer layout must be a DrawerLayoutNonCloseSlide, or this cast fails.
        DrawerLayoutNonCloseSlide myDrawerLayout = (DrawerLayoutNonCloseSlide)getDrawerLayout();
        myDrawerLayout.setDrawerViewWithoutIntercepting(findViewById(R.id.filterDrawer));
        myDrawerLayout.setOnVerticalScrollOutSideCloseDrawer(true);

        // reset lock on show
        getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);

        setInternalDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            // Makes the slide-triggered load run once per gesture; it is reset when the drawer
            // closes.
            boolean loadDone = false;

            @Override
            public void onDrawerClosed(View drawerView) {
                if (getDrawerGravity(drawerView) == GravityCompat.END) {
                    // Restores the closed layout; non-product tabs are then locked again so the
                    // drawer cannot be swiped in.
                    applyDrawerLayout(false);
                    if (!showsProducts) {
                        getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
                    }
                    loadDone = false;
                    invalidateOptionsMenu();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                final int gravity = getDrawerGravity(drawerView);

                // only one drawer open at a time
                if (gravity == GravityCompat.END && getDrawerLayout().isDrawerOpen(GravityCompat.START)) {
                    getDrawerLayout().closeDrawer(GravityCompat.START);
                } else if (gravity == GravityCompat.START && getDrawerLayout().isDrawerOpen(GravityCompat.END)) {
                    getDrawerLayout().closeDrawer(GravityCompat.END);
                }

                if (gravity == GravityCompat.END) {
                    // Covers openings with no slide, such as the filter button, and refreshes the
                    // menu for the open drawer.
                    loadFilterDrawer();
                    invalidateOptionsMenu();
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Starts loading filters as soon as the user begins dragging, before the drawer is
                // fully open.
                if (getDrawerGravity(drawerView) == GravityCompat.END && !loadDone) {
                    loadFilterDrawer();
                    loadDone = true;
                }
            }
        });
    }

    public void setCurrentTabActionBarTitle() {
        if (tabAdapter != null && viewPager != null) {
            setActionBarTitle(tabAdapter.getDescriptor(viewPager.getCurrentItem()));
        }
    }

    public void setActionBarTitle(String title, String subtitle) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    public void setActionBarTitle(CategoryTab t) {
        if (t != null) {
            if (t.category != null) {
                String prodsAvailable = null;
                // The subtitle is a locale-formatted count plus the lowercased plural word, shown
                // when the total is positive and the category does not use destination categories.
                // Example: 1234 products gives the formatted 1234 followed by the plural word.
                if (t.category.productsTotal > 0 && !useDestinationCategories(t.category)) {
                    prodsAvailable = LocaleInfo.numberFormat(t.category.productsTotal) + " " + Resource.String(this, R.plurals.product_plural, t.category.productsTotal).toString().toLowerCase();
                }

                setActionBarTitle(t.category.name, prodsAvailable);
            } else {
                setActionBarTitle(t.getTitle().toString(), null);
            }
        } else {
            // Without a tab, only the plain activity title is set to the categories text.
            setTitle(R.string.categories);
        }
    }

    @Override
    public boolean showActionBarSearch() {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        final MenuInflater inflater = getMenuInflater();

        // invalidateOptionsMenu, called on tab and drawer changes, rebuilds the menu, so the
        // filter items are inflated and set up once per build. They show only while the drawer is
        // open.
        if (menu.findItem(R.id.filter_overflow__add_to_list) == null) {
            inflater.inflate(R.menu.filter_footer_overflow, menu);

            MenuItem insertItemIntoList = menu.findItem(R.id.filter_overflow__add_to_list);
            MenuItem insertItemIntoBall = menu.findItem(R.id.filter_overflow__add_to_ball);

            insertItemIntoList.setVisible(isFilterDrawerOpen());

            if (getFilterFragment() != null && getFilterFragment().getCategory() != null) {
                // Add-to-list is enabled only when the drawer's category has a valid search id.
                insertItemIntoList.setEnabled(getFilterFragment().getCategory().isValidSearchId());
            }

            insertItemIntoBall.setVisible(isFilterDrawerOpen());
        }

        MenuItem m = menu.findItem(R.id.action_search);
        if (m != null) {
            // Search hides while the filter drawer is open.
            m.setVisible(!isFilterDrawerOpen());
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        // The category comes from the drawer's FilterFragment and is null when the drawer is not
        // loaded.
        Category category = null;
        if (getFilterFragment() != null) {
            category = getFilterFragment().getCategory();
        }

        if (item.getItemId() == R.id.filter_overflow__add_to_list) {
            // Adding to a list requires login; the drawer closes either way.
            if (!UserInfo.isLoggedIn()) {
                MessageBar.Helper.loginRequired(this, R.string.login_required);
                getDrawerLayout().closeDrawer(GravityCompat.END);
                return false;
            } else {
                if (category != null) {
                    Tracking.trackEvent("user", "list", "insert_search");
                    Navigation.Helper.myListsSelect(this, ListCreateItem.createSearch(category.id));
                }
                getDrawerLayout().closeDrawer(GravityCompat.END);
                return true;
            }
        } else if (item.getItemId() == R.id.filter_overflow__add_to_ball) {
            if (category != null) {
                // Categories with a valid search id are added as a search with an animation, and
                // others are added as a plain category.
                if (category.isValidSearchId()) {
                    CompareContainer.addSearchSimpleAnimation(this, category);
                } else {
                    CompareContainer.addCategory(this, category);
                }
            }
            return true;
        } else {
            // handle the back button
            if (isFilterDrawerOpen()) {
                getDrawerLayout().closeDrawer(GravityCompat.END);
                applyDrawerLayout(false);
                return true;
            } else if (isUseHomeAsBack() && item.getItemId() == android.R.id.home && !activityStartedFromExternalSource()) {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back is handled in order: the popup overlay, then the open drawer, then one breadcrumb step.
     */
    @Override
    public void onBackPressed() {
        if (onBackPressedRemovePopupOverlay()) {
            return;
        }

        // Close the filter drawer first
        if (isFilterDrawerOpen()) {
            getDrawerLayout().closeDrawer(GravityCompat.END);
            return;
        }
        try {
            // Past position 1, once a page has been selected, back removes the current tab and the
            // ones after it. Positions 0 and 1 fall through to the default back.
            if (viewPager != null && viewPager.getCurrentItem() > 1 && useCategoryBackstack) {
                int nextTab = viewPager.getCurrentItem();
                tabAdapter.removeAllFromWith(nextTab);
                return;
            }
        } catch (NullPointerException npe) {
            // safe to ignore
        }
        super.onBackPressed();
    }

    @Override
    public void onCategoryTouch(Category category) {
    }

    @Override
    public void onCategoryChange(int position, Category category) {
        // Builds or reuses the next tab, then moves to it; the page change then runs
        // onPageSelected.
        loadNextCategory(category);
        brandFilterId = null;
        viewPager.setCurrentItem(tabAdapter.getCurrentPosition() + 1, true);
    }

    @Override
    public void onProductChange(int position, Product product) {
        Navigation.Helper.products(this, product);
    }

    /**
     * A null argument means the filter was cleared: the overflow tab and anything after it are
     * dropped, then onClear runs. Otherwise the previous sort comes from the current product
     * list's last response.
     */
    @Override
    public void onNewFilter(String sortOption) {
        if (sortOption == null) {
            clearOverflow();
            onClear();
            return;
        }

        final int currentPage = viewPager.getCurrentItem();
        CategoryTab currentTab = tabAdapter.getDescriptor(currentPage);
        ProductListFragment currentProductList = null;
        String prevSort = null;

        FragmentBase existingFragment = (FragmentBase) tabAdapter.getExistingFragment(currentPage);
        if (existingFragment instanceof ProductListFragment) {
            currentProductList = (ProductListFragment)existingFragment;
        }

        if (currentProductList != null) {
            Meta meta = currentProductList.getLastMeta();
            if (meta != null && meta.sorting != null && meta.sorting.current != null) {
                prevSort = meta.sorting.current.name;
            }
        }

        // On a filter tab the existing fragment is cleared and pointed at the new URI, and the tab
        // id is updated in place. Elsewhere the old filter tab is removed and a new one replaces
        // the overflow tab and is selected.
        if (FILTER.equals(currentTab.subType)) {
            FragmentBase currentProductListFragment = (FragmentBase) tabAdapter.getExistingFragment(currentPage);
            if (currentProductListFragment != null) {
                currentProductListFragment.clear();
                currentProductListFragment.setUri(CategoryTab.createFragmentUri("product", sortOption, prevSort));
            }
            currentTab.id = sortOption;
        } else {
            // remove previous filter, so only a single filter tab exists
            tabAdapter.removeSubType(FILTER);

            // add the filter tab
            addFilterTab(sortOption, currentTab.category, prevSort);

            // switch to the new filter tab
            viewPager.setCurrentItem(currentPage + 1);
        }
    }

    /**
     * Builds the whole tab list from the category path. Example: a path of Electronics, Phones,
     * Smartphones gives the top tab, Electronics and Phones as category tabs, and Smartphones as a
     * product, facet or category tab.
     */
    public void populateTabs(Category category) {
        ArrayList<CategoryTab> descriptors = new ArrayList<>();

        category.toJson();

        // Show the top categories
        CategoryTab topTab = new CategoryTab("0", Resource.String(this, R.string.categories), CATEGORY);
        topTab.icon = Icon.apps;
        descriptors.add(topTab);

        Category.Path[] paths = category.path;
        // A category with an empty path falls back to its parent's path.
        if ((paths == null || paths.length <= 0)
                && (category.parent != null && category.parent.path != null && category.parent.path.length > 0)) {
            paths = category.parent.path;
        }

        Category startCategory = null;
        if (paths != null) {
            int c = 0;
            for (Category.Path p : paths) {
                CategoryTab cTab = null;
                boolean isBrandPage = false;

                if (c < paths.length - 1) { // parent category
                    // a local category object is built from the path;
                    // fall back to a plain tab if that fails
                    try {
                        Category subCategory = new Category();
                        subCategory.id = p.id;
                        subCategory.name = p.name;
                        // Each parent tab gets the path prefix up to itself, so entry index 1 gets
                        // two path entries.
                        subCategory.path = new Category.Path[c + 1];
                        for (int i = 0; i <= c; ++i) {
                            subCategory.path[i] = paths[i];
                        }
                        cTab = new CategoryTab(subCategory, CATEGORY);
                    } catch (Exception ex) {
                        cTab = new CategoryTab(p.id, p.name, CATEGORY);
                    }
                } else {
                    String type = "product";
                    Uri uri = null;
                    // The last entry is a facet tab for destination categories, a product tab for
                    // categories with immediate products, or a category tab for categories with
                    // only child categories; a product tab is the default otherwise.
                    if (useDestinationCategories(category)) {
                        type = FACET;
                    } else if (category.isImmediateProducts()) {
                        // With a launch brand, a plain product tab is added first. The last tab
                        // then becomes a brand-filtered product tab, and brandFilterId makes the
                        // drawer open with that brand.
                        if (brand != null) {
                            // create an extra brand page
                            // adds the brand name to the name
                            cTab = new CategoryTab(p.id, p.name, PRODUCT);
                            cTab.category = category;

                            descriptors.add(cTab);

                            HashMap<String, String> brandOpt = new HashMap<String, String>();
                            brandOpt.put("filters", "brand:eq(" + brand.id + ")");
                            brandFilterId = brand.id;
                            uri = Navigation.buildActivityUri("categories", category.id, "products", brandOpt);
                            isBrandPage = true;
                        }
                    } else if (category.isChildCategories()) {
                        type = CATEGORY;
                    }
                    String pname = p.name;
                    // Search remembers the category for a filter tab added later. A brand page
                    // prefixes the brand to the title. Other tabs decide here whether an overflow
                    // tab follows.
                    if (isSearch) {
                        startCategory = category;
                    } else if (isBrandPage) {
                        // add the brand name in front, to have BMW X6 as title and not just X6
                        pname = (brand.name != null ? brand.name : "").replace(p.name, "").trim() + " " + p.name;
                        // Clearing it here keeps the facet branch at the end of this method from
                        // applying the brand again.
                        brand = null;
                    } else {
                        // show the overflow tab if the category should overflow
                        showOverflow = category.shouldOverflow() && !FACET.equals(type);
                    }
                    cTab = new CategoryTab(p.id, (CharSequence)pname, type);
                    if (uri != null) {
                        cTab.uri = uri.toString();
                    }
                    cTab.category = category;
                    if (FACET.equals(type)) {
                        cTab.facet = new ProductCollectionFacet(category.id, category.name, Collections.<ProductCollectionFilter>emptyList());
                    }
                    if (isBrandPage) {
                        cTab.subType = BRAND;
                    }
                }

                descriptors.add(cTab);
                c++;
            }
        }

        // The adapter must exist before addFilterTab, which edits it.
        this.tabAdapter = new TabAdapter(getSupportFragmentManager(), descriptors);

        if (startCategory != null) {
            addFilterTab(startCategory.id, startCategory, null);
        }
        viewPager.setAdapter(tabAdapter);

        // The last tab is selected before the overflow tab is appended, so the overflow tab
        // follows the current tab without being selected.
        int onTab = tabAdapter.getCount() - 1;
        viewPager.setCurrentItem(onTab, true);

        if (showOverflow) {
            CategoryTab overflowTab = createOverflowTab(category);
            tabAdapter.add(overflowTab);
        }
        // The listener is attached after the initial selection, so the lines below do by hand what
        // onPageSelected does for that first tab.
        this.categoryTabIndicator.setOnPageChangeListener(this);
        this.categoryTabIndicator.registerDataObserver();
        this.categoryTabIndicator.notifyDataSetChanged();

        CategoryTab descriptor = tabAdapter.getDescriptor(viewPager.getCurrentItem());

        updateForTab(descriptor);

        setActionBarTitle(descriptor);
        if (isSearch) {
            // A search starts with a stored count of 0, which leaves the badge hidden.
            updateTabSelectedCount(true, 0);
        }
        trackCategoryScreen(category);


        // An initial facet tab gets the same view-model trimming as in onPageSelected, plus any
        // pending launch brand as a term filter, before its fragment reloads.
        if (descriptor.facet != null) {
            productCollectionViewModel.resetSort();
            if (productCollectionViewModel.removeFacetsAfter(descriptor.facet)) {
                productCollectionViewModel.removeFiltersAfter(descriptor.facet.getFilters());
            }
            if (brand != null) {
                List<ProductCollectionFilter> filters = new ArrayList<>();
                filters.add(new ProductCollectionTermFilter("brand", "term", brand.id));

                brand = null;
                productCollectionViewModel.applyFilters(filters);
            }
            int filterCount = 0;
            if (productCollectionViewModel.getCurrentFilters().getValue() != null) {
                filterCount = productCollectionViewModel.getCurrentFilters().getValue().size();
                onRefreshTabSelectedCount(filterCount);
            } else {
                onRefreshTabSelectedCount(0);
            }
            ((FragmentBase) tabAdapter.getExistingFragment(onTab)).invalidateData();
        }
    }

    @Override
    public void onFragmentDataResponse(FragmentBase f) {
        // Shows the filter fragment that loadFilterDrawer added hidden, and hides the drawer
        // spinner. The commit allows state loss because the response may arrive after state is
        // saved.
        if (f instanceof FilterFragment && !isFinishing()) {
            getSupportFragmentManager().beginTransaction().show(f).commitAllowingStateLoss();
            final View filterDrawer = findViewById(R.id.filterDrawer);
            View loadingView = filterDrawer.findViewById(R.id.loadingContentProgressBar);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFacetsApplied(Category category, List<ProductCollectionFacet> facets) {
        List<CategoryTab> descriptor = new ArrayList<>();
        for (ProductCollectionFacet facet : facets) {
            CategoryTab cTab = new CategoryTab(facet.getId(),
                    facet.getName(), FACET, null);
            cTab.facet = facet;
            cTab.category = category;
            descriptor.add(cTab);
        }

        CategoryTab[] tabs = descriptor.toArray(new CategoryTab[0]);

        int nextPosition = tabAdapter.getCurrentPosition() + 1;
        tabAdapter.removeAllFromWith(nextPosition, tabs);
        brandFilterId = null;
        viewPager.setCurrentItem(tabAdapter.getCount() - 1, true);
    }

    @Override
    public void onClear() {
        CategoryTab currentTab = tabAdapter.getDescriptor(viewPager.getCurrentItem());

        if (currentTab == null) {
            return;
        }

        CategoryTab overflow = null;

        // Create new overflow tab to replace the filter tab
        if (currentTab.category != null && currentTab.category.shouldOverflow()
                && !currentTab.isSubType(OVERFLOW) && !FACET.equals(currentTab.type)) {
            showOverflow = true;
            if (!tabAdapter.hasSubType(OVERFLOW)) {
                overflow = createOverflowTab(currentTab.category);
            }
            if (FILTER.equals(currentTab.subType)) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        }

        // The filter tab is replaced by the new overflow tab, or just removed when there is none.
        // If no filter tab exists, a non-null overflow tab is appended.
        tabAdapter.replaceSubTypeWithTab(FILTER, overflow);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        categoryTabIndicator.fullScrollOnLayout(ViewPager.FOCUS_RIGHT);
        updateFilterDrawerWidth();

        boolean wasOpen = isFilterDrawerOpen();
        applyDrawerLayout(wasOpen);
    }
}
