/*
 * Shows a category trail as a row of swipeable tabs: a root tab leading to all categories, one tab
 * per path step, and a last tab that lists subcategories, products or a product collection.
 * onCreate takes the category from saved state or the launch bundle and builds the tabs at once,
 * or fetches "categories/<id>" and builds them in onResponse. Picking a category in a
 * CategoryFragment calls onCategoryChange, which fills the slot after the current tab and slides
 * to it. onPageSelected then swaps the overflow, filter and brand tabs (found by subType), updates
 * the title and uri, and tracks the screen. TabAdapter turns each tab descriptor into its
 * fragment, reading the shared selectedBrand at creation time.
 */
package se.weltania.pricespy.categories;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.adapter.CategoryTabAdapter;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.api.model.category.CategoryList;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.categories.leaf.FilterFragment;
import se.weltania.pricespy.categories.leaf.LeafCategoryFragment;
import se.weltania.pricespy.categories.productcollection.ProductCollectionFragment;
import se.weltania.pricespy.core.analytics.Analytics;
import se.weltania.pricespy.core.analytics.data.ScreenViewData;
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel;
import se.weltania.pricespy.model.CategoryTab;
import se.weltania.pricespy.recyclefragment.CategoryFragment;
import se.weltania.pricespy.tracking.Tracking;
import se.weltania.pricespy.tracking.trackers.PjSPT;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.TextHelper;
import se.weltania.pricespy.view.PjViewPager;
import se.weltania.pricespy.view.SlidingCategoryTabIndicator;

/**
 * Listens for page changes from the tab indicator, category picks from CategoryFragment, and the
 * CategoryList answer to the fetch started in onCreate.
 */
public class CategoryActivity extends ActivityBase
		implements ViewPager.OnPageChangeListener, CategoryFragment.OnCategoryChangeListener, Response.Listener<CategoryList> {

	/**
	 * These three values serve both as CategoryTab.type and as the type passed to
	 * CategoryTab.createFragmentUri. CATEGORY is also the saved-state key for the current
	 * category.
	 */
	public static final String COLLECTION = "collection";
	public static final String PRODUCT = "product";
	public static final String CATEGORY = "category";
	public final String tempTag = "CategoryTemp";
	public PjViewPager viewPager;
	public SlidingCategoryTabIndicator tabIndicator;
	public TabAdapter tabAdapter = null;
	/**
	 * Stays false until the first onPageSelected, so back leaves the screen until the user has
	 * seen a page change.
	 */
	public boolean useCategoryBackstack = false;
	public boolean awaitingReload = false;
	public boolean searchMode;
	public Category category;
	/**
	 * requestedBrand comes from the launch bundle and is consumed by populateTabs. selectedBrand
	 * is what TabAdapter passes to new fragments, and it is cleared on every page or category
	 * change.
	 */
	public Product.Brand requestedBrand;
	public Product.Brand selectedBrand = null;
	/**
	 * Tab subType markers. The overflow and filter tabs take each other's slot, and the brand tab
	 * marks a brand-filtered product list. filterTag has the same text but is a fragment-manager
	 * tag.
	 */
	public final String filterSubType = "filter";
	public final String filterTag = "filter";
	public final String overflowSubType = "overflow";
	public final String brandSubType = "brand";
	public ProgressBar loadingContentProgressBar;
	public boolean showOverflow = false;
	/**
	 * Last category id logged as a screen view. It stops repeated logging for the same category,
	 * and onPause clears it.
	 */
	public String lastCategoryId = null;
	/**
	 * With no network response at all, the screen closes silently. A 404 closes it with a toast,
	 * and any other status goes to the activity's own onErrorResponse.
	 */
	public Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(final VolleyError error) {
			if (error.networkResponse == null) {
				finish();
				return;
			}

			if (error.networkResponse.statusCode == 404) {
				Toast.makeText(CategoryActivity.this, Resource.String(CategoryActivity.this, R.string.category_does_not_exist), Toast.LENGTH_SHORT).show();
				finish();
			} else {
				CategoryActivity.this.onErrorResponse(error);
			}
		}
	};

	/**
	 * Returns the brand selected via a filter
	 */
	public static Product.Brand getSelectedBrand(CategoryActivity activity) {
		return activity.selectedBrand;
	}

	/**
	 * Builds an icon-only PRODUCT tab whose uri carries filterBundle. It takes the slot of the
	 * first overflow tab, or is appended when there is none.
	 */
	public final void addFilterTab(String id, Category category, String filterBundle) {
		CategoryTab filterTab = new CategoryTab(id, "", PRODUCT, CategoryTab.createFragmentUri(PRODUCT, id, filterBundle).toString());
		filterTab.icon = Icon.tune;
		filterTab.subType = filterSubType;
		filterTab.category = category;
		filterTab.iconOnly = true;
		tabAdapter.replaceSubTypeWithTab(overflowSubType, filterTab);
	}

	public final CategoryTab createCategoryTab(Category category) {
		return new CategoryTab(category, CATEGORY);
	}

	public final CategoryTab createCollectionTab(Category category) {
		return new CategoryTab(category, COLLECTION);
	}

	/**
	 * A CATEGORY tab for the same category, shown only as the overflow icon and marked with
	 * overflowSubType so the subType helpers can find it.
	 */
	public final CategoryTab createOverflowTab(Category category) {
		CategoryTab tab = createCategoryTab(category);
		tab.icon = Icon.overflow;
		tab.title = "";
		tab.iconOnly = true;
		tab.subType = overflowSubType;

		return tab;
	}

	public final CategoryTab createProductTab(Category category) {
		return new CategoryTab(category, PRODUCT);
	}

	/**
	 * An unknown type yields an empty CategoryTab rather than null.
	 */
	public final CategoryTab createTabForType(String type, Category category) {
		switch (type) {
			case PRODUCT: {
				CategoryTab productTab = createProductTab(category);
				return productTab;
			}
			case COLLECTION: {
				return createCollectionTab(category);
			}
			case CATEGORY:
				return createCategoryTab(category);
			default:
				return new CategoryTab();
		}
	}

	/**
	 * The new tab goes right after the tab now shown. The type is chosen in this order: a
	 * registered product collection, immediate products, child categories, and PRODUCT as the
	 * fallback. For example, a category with no collection and no immediate products but with
	 * children gets CATEGORY.
	 */
	public final void loadNextCategory(Category category) {
		int newTabPosition = tabAdapter.getCurrentPosition() + 1;

		String newType;
		if (ProductCollectionViewModel.productCollectionForCategory(category.id) != null) {
			newType = COLLECTION;
		} else if (category.isImmediateProducts()) {
			newType = PRODUCT;
		} else if (category.isChildCategories()) {
			newType = CATEGORY;
		} else {
			newType = PRODUCT;
		}

		// When the slot already holds a tab with the same id, type and uri, nothing is rebuilt, so
		// picking the same category again keeps its fragment.
		CategoryTab currentTab = tabAdapter.getDescriptor(newTabPosition);
		boolean sameAsCurrent = currentTab != null
				&& currentTab.id.equals(category.id)
				&& newType.equals(currentTab.type)
				&& currentTab.uri.equals(CategoryTab.createFragmentUri(newType, category.id).toString());
		if (sameAsCurrent) return;

		CategoryTab newTab = createTabForType(newType, category);
		CategoryTab overflowTab = null;

		// An overflow tab is passed along only for non-collection categories whose shouldOverflow
		// is true.
		if (newTab.category != null
				&& newTab.category.shouldOverflow()
				&& !COLLECTION.equals(newType)
				&& !newTab.isSubType(overflowSubType)) {
			showOverflow = true;
			overflowTab = createOverflowTab(newTab.category);
		}

		tabAdapter.removeAllFromWith(newTabPosition, newTab, overflowTab);

		new StringBuilder().append("loadNextCategory preload ").append(category.name).append("#").append(category.id);
	}

	public int activeFilterCount = 0;

	/**
	 * Set the number of active filters and update the ui
	 */
	public final void updateActiveFilterCount(int newActiveFilterCount) {
		activeFilterCount = newActiveFilterCount;

		int position = viewPager.getCurrentItem();
		Fragment fragment = tabAdapter.getExistingFragment(position);

		if (fragment instanceof LeafCategoryFragment) {
			((LeafCategoryFragment) fragment).updateActiveFiltersCount(activeFilterCount);
		}
	}

	/**
	 * The pager and tab strip go INVISIBLE so they keep their layout space. The progress bar goes
	 * GONE when not loading.
	 */
	public final void setLoading(boolean loading) {
		viewPager.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
		tabIndicator.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
		loadingContentProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	/**
	 * The screen-view analytics event is sent only when the id differs from lastCategoryId. The
	 * tracked screen view waits until the current screen has all required data. The "Categories"
	 * view event is sent only for real categories with immediate products.
	 */
	public final void trackCategoryScreen(Category category) {
		if (category == null || category.id == null)
			return;

		screenStart("Category", Category.class);

		if (!category.id.equals(lastCategoryId)) {
			Analytics.logEvent(ScreenViewData.categoryPage(category.id));

			lastCategoryId = category.id;
		}
		screenAddData(category);

		if (getCurrentScreen().hasAllRequiredData()) {
			Tracking.trackScreenViewEvent(getCurrentScreen());

		}

		Tracking.trackObjectSpecific(PjSPT.class, category);

		if (category.isImmediateProducts() && category.isRealCategory()) {
			Tracking.trackEvent("Categories", "view", category.semanticId, null, true);
		}
	}

	@Override
	public void onResponse(CategoryList categoryList) {
		// Only the first item is used. An empty list still clears the loading state but builds no
		// tabs.
		if (categoryList.getItemsCount() > 0) {
			category = categoryList.items[0];
			populateTabs(category);
		}
		setLoading(false);
		super.onResponse(categoryList);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void handleVoiceSearchResult(ArrayList<String> searchResult) {
		// Results go to the fragment tagged filterTag, which is cast to FilterFragment. Nothing
		// happens when no such fragment is attached.
		if (searchResult != null && searchResult.size() > 0) {
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(filterTag);
			if (fragment != null) {
				((FilterFragment) fragment).setFilterSearchText(searchResult);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Close any popup overlay
		if (onBackPressedRemovePopupOverlay()) {
			return;
		}

		// Past the second tab, back removes the current tab and those after it
		// instead of leaving the category screen.
		try {
			// For example, with tabs [Categories, Electronics, Phones] and Phones shown, item 2 >
			// 1, so back trims the tabs instead of closing the screen.
			if (viewPager != null && viewPager.getCurrentItem() > 1 && useCategoryBackstack) {

				int pos = viewPager.getCurrentItem();

				tabAdapter.removeAllFromWith(pos);
				return;
			}
		} catch (NullPointerException n) {
		}
		super.onBackPressed();
	}

	@Override
	public void onCategoryChange(int id, Category category) {
		loadNextCategory(category);
		selectedBrand = null;
		// now slide to this tab
		viewPager.setCurrentItem(tabAdapter.getCurrentPosition() + 1, true);
	}

	@Override
	public void onCategoryTouch(Category category) {
		// Nothing
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Scroll the tab strip fully to the right once laid out
		tabIndicator.fullScrollOnLayout(66);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The base class may already have finished the activity, so layout and loading are skipped
		// in that case.
		if (this.isFinishing())
			return;
		setContentView(R.layout.activity_category_navigator);

		setUseHomeAsBack(true);
		allowDoubleLineActionBarTitle(false);

		setTitle("");

		viewPager = (PjViewPager) findViewById(R.id.pager);
		// Keeps up to ten pages on each side alive, so swiping back along the trail does not
		// rebuild their fragments.
		viewPager.setOffscreenPageLimit(10);

		tabIndicator = (SlidingCategoryTabIndicator) findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setSelectedIndicatorColors(0);
		tabIndicator.setCustomTabView(R.layout.tab_category, R.id.tabTextView);
		tabIndicator.setDividerColors(Resource.Color(CategoryActivity.this, R.color.tab_text_inactive));
		tabIndicator.setDividerAsAngle(true);


		loadingContentProgressBar = (ProgressBar) findViewById(R.id.loadingContentProgressBar);
		loadingContentProgressBar.setVisibility(View.GONE);


		//region Build root
		if (category == null) {
			// Saved state wins over the launch bundle, so a recreated screen keeps the category it
			// last showed rather than the one it opened with.
			if (savedInstanceState != null && savedInstanceState.containsKey(CATEGORY))
				this.category = (Category) savedInstanceState.getSerializable(CATEGORY);
			else
				this.category = (Category) getBundleItemBase(Category.class);
		}

		requestedBrand = (Product.Brand) getBundleItemBase(Product.Brand.class);
		searchMode = getBundleBoolean("isSearch");

		// "0" is the same id as the root tab and is used when the uri has fewer than two path
		// segments. For path segments ["x", "s42"], the id is "s42" and its leading 's' turns on
		// search mode.
		String rootCategoryId = "0";

		if (getUri() != null && getUri().getPathSegments() != null && getUri().getPathSegments().size() > 1) {

			// Category id taken from the uri path; an id starting with 's' means search
			rootCategoryId = getUri().getPathSegments().get(1);

			char firstChar = rootCategoryId.charAt(0);
			if (firstChar == 's') {
				searchMode = true;
			}
		}
		//endregion

		// Have a category with its path, populate our tabs
		if (category != null && category.immediateProducts != null && (category.path != null || category.parent != null)) {
			populateTabs(category);
		}
		// Otherwise load the category by its id
		else {

			// The response is parsed as a CategoryList and delivered to onResponse. Any exception
			// while starting the request shows an error toast and closes the screen.
			api.setRequest(CategoryList.class);
			try {
				setLoading(true);
				api.GETrawUrl(ApiUri.buildFrom("categories/" + rootCategoryId), this, errorListener);
			} catch (Exception ignore) {
				Toast.makeText(this, R.string.error_message, Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(@NotNull MenuItem item) {
		// The home button closes the screen through finish(), so it gets the same slide animation
		// as back.
		if (isUseHomeAsBack() && item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {
		// The local named category is the tab descriptor, while this.category is the field updated
		// further down.
		useCategoryBackstack = true;
		CategoryTab category = tabAdapter.getDescriptor(position);

		new StringBuilder().append("onPageSelected ").append(position).append(" ").append(category.category).append(" type:").append(category.subType);


		selectedBrand = null;

		// Remove the brand tab when the user moves to another page
		if (tabAdapter.hasSubType(brandSubType)) {
			tabAdapter.removeSubType(brandSubType);
		}

		// Selecting the filter tab only refreshes the indicator. The title, uri, category and
		// tracking keep the values of the product page before it.
		if (filterSubType.equals(category.subType)) {
			tabIndicator.notifyDataSetChanged();
			// Skip updating title since this is a filter
			return;
		} else if (category.category != null && category.category.shouldOverflow() && !COLLECTION.equals(category.type) && !category.isSubType(overflowSubType)) {
			showOverflow = true;

			// add overflow tab if it doesn't exist
			if (!tabAdapter.hasSubType(overflowSubType)) {
				CategoryTab filterTab = createOverflowTab(category.category);
				tabAdapter.replaceSubTypeWithTab(filterSubType, filterTab);
			}
			tabIndicator.fullScrollOnLayout(66);
		} else {
			// Remove filter
			tabAdapter.removeSubType(filterSubType);
			showOverflow = false;
		}

		// Title, uri and category follow the selected tab, so the saved state and tracking match
		// the page on screen.
		setActionBarTitle(category);
		if (category.uri != null) {
			setUri(Uri.parse(category.uri));
		}

		this.category = category.category;

		tabIndicator.refreshDrawableState();
		tabIndicator.notifyDataSetChanged();

		trackCategoryScreen(this.category);

		// Only allow paging back
		viewPager.setPagingOnlyBack(true);
	}

	@Override
	public void onResume() {
		// A category without an id is logged on every resume. After onPause clears lastCategoryId,
		// each resume logs the category again.
		if (category != null && (category.id == null || !category.id.equals(lastCategoryId))) {
			Analytics.logEvent(ScreenViewData.categoryPage(category.id));
			lastCategoryId = category.id;
		}

		super.onResume();
	}

	@Override
	public void onPause() {
		// Cleared so the next onResume logs the screen view again.
		lastCategoryId = null;
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// onCreate reads this category back ahead of the launch bundle.
		outState.putSerializable(CATEGORY, category);
		outState.putBoolean("showOverflow", showOverflow);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Create category tabs for Category, Collection, Product and Brand.
	 * Append Overflow and Filter tab if needed.
	 */
	public void populateTabs(Category last) {

		ArrayList<CategoryTab> tabs = new ArrayList<CategoryTab>();

		last.toJson();
		new StringBuilder().append("last ").append(last.toJson());
		// Root tab leading to all categories
		CategoryTab iconTab = new CategoryTab("0", Resource.String(CategoryActivity.this, R.string.categories), CATEGORY);
		iconTab.icon = Icon.apps;
		tabs.add(iconTab);

		// add tabs from path
		Category.Path[] path = last.path;

		// When the category has no path, the parent's path is used. If that is empty too, only the
		// root tab is built.
		if ((path == null || path.length <= 0) && last.parent != null) {
			path = last.parent.path;
			if (path == null || path.length <= 0) {
				path = null;
			}
		}

		Category filterCategory = null;

		if (path != null) {

			CategoryTab tab = null;
			int i = 0;
			for (Category.Path p : path) {

				// Add all parts of the path as CategoryTab:s. Every part but the last
				// gets a category built from the path up to that part.
				if (i < path.length - 1) {

					try {

						Category category = new Category();
						category.id = p.id;
						category.name = p.name;

						// Each intermediate tab gets a category whose path runs up to and
						// including itself. For example, Phones at i = 1 gets [Electronics,
						// Phones]. If building it throws, the tab keeps only the id and name.
						category.path = new Category.Path[i + 1];

						System.arraycopy(path, 0, category.path, 0, i + 1);

						tab = new CategoryTab(category, CATEGORY);
					} catch (Exception e) {
						tab = new CategoryTab(p.id, p.name, CATEGORY);
					}

				} else {

					// The last path step becomes the tab for the category itself, and its type
					// depends on what that category holds.
					boolean brandFilter = false;
					String tabType = PRODUCT;
					String newName = p.name;
					Uri tabUri = null;

					// With immediate products the last tab is either
					//   a collection, if the category has one, or
					//   products filtered by the requested brand, after a plain product tab
					if (last.isImmediateProducts()) {
						// add product tab

						if (!TextUtils.isEmpty(ProductCollectionViewModel.productCollectionForCategory(last.id))) {
							// A registered collection takes priority over the brand filter, and
							// the brand is handed to ProductCollectionFragment through
							// selectedBrand.
							tabType = COLLECTION;
							selectedBrand = requestedBrand;

						} else if (requestedBrand != null) {
							// A plain product tab is added first, so the brand-filtered tab built
							// below comes right after it. A brand with id 7 gives the filter
							// "brand:eq(7)".
							CategoryTab productTab = new CategoryTab(p.id, p.name, PRODUCT);
							// Keep the full category on the tab
							productTab.category = last;
							tabs.add(productTab);

							HashMap<String, String> productArgs = new HashMap<>();
							productArgs.put("filters", "brand:eq(" + requestedBrand.id + ")");

							// Set the current brand
							selectedBrand = requestedBrand;

							brandFilter = true;
							tabUri = Navigation.buildActivityUri(
									"categories",
									last.id,
									"products",
									productArgs);
						}

					} else if (last.isChildCategories()) {
						tabType = CATEGORY;
					}

					// In search mode a filter tab is added once the adapter exists.
					if (searchMode) {
						filterCategory = last;
					} else if (brandFilter) {
						// Any copy of the category name is removed from the brand name before the
						// category name is appended. "Acme" with "Phones" gives "Acme Phones", and
						// "Acme Phones" gives the same, without doubling.
						final String brandName = null != requestedBrand.name ? requestedBrand.name : "";
						// Put the brand name in front of the category name in the tab title
						newName = brandName.replace(p.name, "").trim() + " " + p.name;

						// Don't use brand tab if one is already open
						requestedBrand = null;
					} else {
						showOverflow = last.shouldOverflow() && !COLLECTION.equals(tabType);
					}

					tab = new CategoryTab(p.id, (CharSequence) newName, tabType);
					if (tabUri != null) {
						tab.uri = tabUri.toString();
					}
					// Keep the full category on the tab
					tab.category = last;
					if (brandFilter) {
						tab.subType = brandSubType;
					}
				}

				new StringBuilder().append("populate: ").append(tabs.size()).append(": ").append(tab.id).append(" ").append(tab.title).append(" ").append(tab.category);
				tabs.add(tab);

				i++;
			}
		}

		// A new adapter replaces any earlier one on each call.
		tabAdapter = new TabAdapter(getSupportFragmentManager(), tabs);

		if (null != filterCategory) {
			addFilterTab(filterCategory.id, filterCategory, null);
		}

		viewPager.setAdapter(tabAdapter);
		// Selects the last tab present at this point. In search mode that is the filter tab just
		// appended. The overflow tab is added afterwards, so it is not the initial page.
		viewPager.setCurrentItem(tabAdapter.getCount() - 1, true);

		if (showOverflow) {
			tabAdapter.add(createOverflowTab(last));
		}

		tabIndicator.setOnPageChangeListener(this);
		tabIndicator.registerDataObserver(); // cover adapter data changes, e.g. filter added
		tabIndicator.notifyDataSetChanged();

		setActionBarTitle(tabAdapter.getDescriptor(viewPager.getCurrentItem()));

		// Search results start with a filter count of zero on the current product fragment.
		if (searchMode) {
			updateActiveFilterCount(0);
		}

		trackCategoryScreen(last);
	}

	/**
	 * A null tab falls back to the generic categories title. When there is no support action bar,
	 * the title is left unchanged.
	 */
	public void setActionBarTitle(CategoryTab tab) {
		if (tab != null) {
			ActionBar ab = getSupportActionBar();
			if (ab != null) {
				ab.setTitle(tab.getTitle().toString());
			}
		} else {
			setTitle(R.string.categories);
		}
	}

	/**
	 * Does nothing before populateTabs has created the adapter.
	 */
	public void setCurrentTabActionBarTitle() {
		if (tabAdapter != null && viewPager != null) {
			setActionBarTitle(tabAdapter.getDescriptor(viewPager.getCurrentItem()));
		}
	}

	/**
	 * Shows the search field in the action bar.
	 */
	@Override
	public boolean showActionBarSearch() {
		return true;
	}

	/**
	 * Maps each CategoryTab to the fragment for its type. The subType helpers find tabs by their
	 * marker.
	 */
	public class TabAdapter extends CategoryTabAdapter {

		public TabAdapter(final FragmentManager fm, ArrayList<CategoryTab> mCategories) {
			super(fm, mCategories);
		}

		@Override
		public Fragment createFragment(final CategoryTab descriptor) {
			Fragment newFragment;
			new StringBuilder().append("Create ").append(descriptor.type).append(" ").append(descriptor.uri).append(" ").append(descriptor.id);

			if (COLLECTION.equals(descriptor.type)) {
				newFragment = ProductCollectionFragment.newInstance(ProductCollectionViewModel.productCollectionForCategory(descriptor.id), descriptor.category, getSelectedBrand(CategoryActivity.this));
			} else if (PRODUCT.equals(descriptor.type)) {

				// Pick category: Tab category, fallback on category id
				Category tabCategory = descriptor.category;
				// When the tab has no category, or its category has another id, a bare Category
				// carrying only the tab id is used instead.
				if (tabCategory == null || !descriptor.id.equals(tabCategory.id)) {
					tabCategory = new Category();
					tabCategory.id = descriptor.id;
				}

				newFragment = LeafCategoryFragment.newInstance(
						tabCategory,
						getSelectedBrand(CategoryActivity.this) != null ? getSelectedBrand(CategoryActivity.this).id : null
				);
			} else {
				new StringBuilder().append("createFragment: ").append(descriptor.category);
				newFragment = CategoryFragment.newInstance(Uri.parse(descriptor.uri), descriptor.category, false);
			}
			return newFragment;
		}

		@Override
		public CharSequence getPageTitle(final int position) {

			CategoryTab tab = getDescriptor(position);
			if (null != tab.icon) {
				if (tab.iconOnly) {
					return TextHelper.TextIcon(CategoryActivity.this, tab.icon, 1.3f);
				} else {
					return TextHelper.TextIconLeft(CategoryActivity.this, tab.icon, " " + tab.title);
				}
			} else {
				return super.getPageTitle(position);
			}
		}

		/**
		 * Finds the first tab with the given sub type.
		 *
		 * @return Integer -1 if no index was found else the tab's index.
		 */
		public int getSubTypeIndex(String subType) {
			// A linear scan from the left that returns the first match.
			for (int i = 0; i < getCount(); i++) {
				CategoryTab tab = getDescriptor(i);
				if (tab != null && subType.equals(tab.subType)) {
					return i;
				}
			}

			return -1;
		}

		public boolean hasSubType(String subType) {
			return getSubTypeIndex(subType) > -1;
		}

		/**
		 * Tabs up to the current one are visible. Of the tabs after it, only the next one is
		 * visible, and only when it is the overflow tab. With current 2, an overflow tab at 3 is
		 * visible and anything at 4 is not.
		 */
		public boolean isVisible(int position, int currentPosition) {

			if (position > currentPosition) {
				if (position == currentPosition + 1) {
					CategoryTab tab = getDescriptor(position);
					return (tab != null && tab.isSubType(overflowSubType));
				} else {
					return false;
				}
			}
			return true;
		}

		/**
		 * Remove Overflow if present
		 */
		@SuppressWarnings("UnusedDeclaration")
		public void removeOverflow() {
			// Removes the first overflow tab and every tab after it.
			removeSubTypeAllAfter(overflowSubType);
		}

		public void removeSubType(String subType) {
			// Scans from the left and removes each matching tab it meets.
			for (int i = 0; i < getCount(); i++) {
				CategoryTab tab = getDescriptor(i);
				if (tab != null && subType.equals(tab.subType)) {
					remove(i);
				}
			}
		}

		public void removeSubTypeAllAfter(String subType) {
			// Hands the first matching position to removeAllFromWith with no new tab and stops.
			for (int i = 0; i < getCount(); i++) {
				CategoryTab tab = getDescriptor(i);
				if (tab != null && subType.equals(tab.subType)) {
					removeAllFromWith(i, null);
					break;
				}
			}
		}

		public void replaceSubTypeWithTab(String subType, CategoryTab replacement) {
			// The first matching tab's position is handed to removeAllFromWith with the
			// replacement. With no match, the replacement is appended; a null replacement leaves
			// the tabs unchanged.
			for (int i = 0; i < getCount(); i++) {
				CategoryTab tab = getDescriptor(i);
				if (tab != null && subType.equals(tab.subType)) {
					removeAllFromWith(i, replacement);
					return;
				}
			}
			if (replacement != null) {
				add(replacement);
			}
		}
	}
}
