/*
 * Runs the start screen: three swipeable tabs in a ViewPager, with a lists tab at position 0, the
 * start page at 1 and popular products at 2. onCreate wires the header buttons, builds the tabs
 * through TabAdapter and applies any deep-link URI fragment. On resume, on login-state changes and
 * after the adapter's state is restored, updateTabs swaps only the tab at index 0, keyed by id 150
 * when logged in and 100 otherwise. Other methods reach live fragments by pager position to
 * invalidate or refresh them, and logout clears auth either at once or after the push token is
 * deactivated.
 */
package se.weltania.pricespy.start;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.facebook.login.LoginManager;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;

import se.weltania.pricespy.Config;
import se.weltania.pricespy.Icon;
import se.weltania.pricespy.PjApplication;
import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.adapter.CategoryTabAdapter;
import se.weltania.pricespy.api.ApiHelper;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.GsonBase;
import se.weltania.pricespy.api.model.alerts.Alert;
import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.api.model.lists.List;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.fragment.ClosedMarketFragment;
import se.weltania.pricespy.fragment.FragmentBase;
import se.weltania.pricespy.login.LoginPromoFragment;
import se.weltania.pricespy.model.CategoryTab;
import se.weltania.pricespy.onboarding.OnboardingManager;
import se.weltania.pricespy.push.PjPushMessagesUtil;
import se.weltania.pricespy.recyclefragment.CategoryFragment;
import se.weltania.pricespy.recyclefragment.ProductListFragment;
import se.weltania.pricespy.recyclefragment.StartPageFragment;
import se.weltania.pricespy.tracking.TrackerEvent;
import se.weltania.pricespy.tracking.Tracking;
import se.weltania.pricespy.user.DeviceInfo;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.user.Preferences;
import se.weltania.pricespy.user.UserData;
import se.weltania.pricespy.user.UserInfo;
import se.weltania.pricespy.userlists.ListsActivity;
import se.weltania.pricespy.userlists.ListsFragment;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.view.SlidingTabLayout;
import se.weltania.pricespy.volley.ListCaches;

/**
 * Receives product and category picks from the list fragments and page changes from the tab strip.
 */
public class IndexActivity extends ActivityBase implements CategoryFragment.OnCategoryChangeListener, ProductListFragment.OnProductChangeListener, ViewPager.OnPageChangeListener {

	public ViewPager viewPager;
	public SlidingTabLayout slidingTabLayout;
	/**
	 * The same list instance goes to TabAdapter in onCreate and again through setEntries in
	 * buildTabs, which clears and refills it.
	 */
	public final ArrayList<CategoryTab> tabs = new ArrayList<CategoryTab>();

	/** Reference to adapter to re-create fragments on login / logout */
	public TabAdapter tabAdapter;
	/**
	 * -1 means nothing was restored. It is kept in step with the pager by onPageSelected and
	 * selectTab, and trackScreen reads it.
	 */
	public int selectedTab = -1;
	/**
	 * Set from the launch bundle in onCreate and consumed once by onResume, which reports the
	 * first-start API choice and then resets all three fields.
	 */
	public boolean isFirstAppStart = false;
	public String guessedApi;
	public String selectedApi;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the base class has already started finishing the activity, no layout or tabs are set
		// up.
		if(isFinishing())
			return;

		setContentView(R.layout.activity_index);
		if (getSupportActionBar() != null)
		    getSupportActionBar().hide();

		if (savedInstanceState != null) {
			// Bundle.getInt returns 0 when the key is absent, which would open the lists tab
			// rather than the default.
			selectedTab = savedInstanceState.getInt("SELECTED_TAB");
		}
		// With no saved position, the start page at index 1 opens first.
		if (selectedTab == -1) {
			selectedTab = 1;
		}

		final ImageView menuButton = (ImageView) findViewById(R.id.menuBtn);

		final DrawerArrowDrawable navIcon = new DrawerArrowDrawable(this);
		navIcon.setColor(getColor(R.color.normalTextColor));

		menuButton.setImageDrawable(navIcon);
		menuButton.setOnClickListener(this::openDrawer);

		findViewById(R.id.searchClick).setOnClickListener(this::openSearch);

		findViewById(R.id.buttonSpeak).setOnClickListener(this::startVoiceSearch);
		// The microphone button is hidden on devices without speech recognition, but its click
		// listener stays attached.
		if(!DeviceInfo.hasSpeechRecognition(this))
			findViewById(R.id.buttonSpeak).setVisibility(View.GONE);
		findViewById(R.id.buttonScan).setOnClickListener(this::startBarcodeScan);

		// Init the tabs
		viewPager = (ViewPager)findViewById(R.id.indexPager);
		slidingTabLayout = (SlidingTabLayout)findViewById(R.id.indicator);
		slidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(this, R.color.static_yellove_500));
		slidingTabLayout.setCustomTabView(R.layout.tab_index_page, R.id.tabTextView);
		// A colour int of 0 is fully transparent, so the dividers draw nothing.
		slidingTabLayout.setDividerColors(0);
		slidingTabLayout.setOnPageChangeListener(this);

		// Gives the activity a URI when it was not launched with one, because onActivityResult
		// passes getUri() on to the undo registration.
		if(getUri() == null) {
			final Uri launchUri = Uri.parse("pj://activity/index");
			setUri(launchUri);
		}

		// This toast shows only if the app is built in developer mode.
		if(Config.isDeveloperMode())
			Toast.makeText(this, "--------------------\n\nDEVELOPER MODE\n\n--------------------", Toast.LENGTH_LONG).show();


		// buildTabs calls setEntries on the adapter, so it has to exist before that call.
		if(tabAdapter == null) {
			tabAdapter = new TabAdapter(this.getSupportFragmentManager(), tabs);
		}

		// Building tabs first gives the pager an adapter before selectTabFromUri moves it to a
		// deep-linked tab.
		buildTabs(UserInfo.isLoggedIn());

		// If we got a fragment in the URI, deep linking
		if(getUriFragment() != null) {
			selectTabFromUri(getUri());
		}

		Intent intent = getIntent();
		if (intent != null) {
			// When the saved state marks the action as handled, the method returns here, so the
			// first-start fields below are not read either.
			if (savedInstanceState != null && savedInstanceState.getBoolean("action_handled", false)) {
				return;
			}
			if (intent.getBooleanExtra("api_changed", false)) {
				PjApplication.getRemoteConfig().fetchAndActivate();
			}
		}

		isFirstAppStart = getBundleBoolean("is_first_app_start", false);
		if (isFirstAppStart) {
			guessedApi = getBundleString("first_app_start_guessed_api");
			selectedApi = getBundleString("first_app_start_selected_api");
		}

		Config.isBeta();

    }

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A log-in that just ended brings this screen back: the user's data is fetched now, so the
		// screens subscribed to it (the profile) show the user at once.
		if (intent.getBooleanExtra("just_logged_in", false)) {
			UserData.setupUserData(this, true);
		}

		// An API switch sends the user to the start page, fixes the lists tab and recreates every
		// fragment. The early return means any "uri" extra on the same intent is ignored.
		if (intent.getBooleanExtra("api_changed", false) && tabAdapter != null) {
			selectTab(1);
			updateTabs();
			tabAdapter.invalidateAll();
			postCloseDrawer();
			return;
		}

		// Any other intent carrying a "uri" string is handled like a deep link, so only its
		// fragment part selects a tab or triggers logout.
		if (intent.getStringExtra("uri") == null) {
			return;
		}
		selectTabFromUri(Uri.parse(intent.getStringExtra("uri")));
	}

	@Override
    public void onUserLoggedInStateChanged(final boolean stateNow) {
		updateTabs();
    }

    /**
     * Build tabs for the IndexActivity
     */
    public void buildTabs(boolean whenLogin) {

		// Keeps the user's current page across a rebuild. On the first build the pager has no
		// pages yet, so the value from onCreate is used.
		if(tabAdapter != null && tabAdapter.getCount() > 0)
			selectedTab = viewPager.getCurrentItem();

    	tabs.clear();

		// Ids 150 and 100 are what updateTabs later looks for with tabExist. Only the logged-in
		// variant uses listTabTitle, which can carry the badge dot.
		if(whenLogin) {
			tabs.add(new CategoryTab(String.valueOf(150), Icon.heart_outline, listTabTitle(), "my_lists", "pj://activity/lists_me/?sort=accessed"));
		} else {
			String tabTitle = Resource.String(this, R.string.index__tab_lists).toString();
			tabs.add(new CategoryTab(String.valueOf(100), Icon.heart_outline, tabTitle, "info", ""));
		}
		tabs.add(new CategoryTab(String.valueOf(200), Icon.apps, Resource.String(this, R.string.navigation__index).toString(), "categories", "pj://activity/categories/0"));
		tabs.add(new CategoryTab(String.valueOf(300), Icon.trophy_variant, Resource.String(this, R.string.index__tab_popular_products).toString(), "products", "pj://activity/categories/v100/products"));

		tabAdapter.setEntries(tabs);
		tabAdapter.notifyDataSetChanged();

		viewPager.setAdapter(tabAdapter);
		slidingTabLayout.setViewPager(viewPager);
		// With three tabs and a limit of 2, every page stays within range of the current one,
		// which is what the position lookups of fragments 0 and 1 elsewhere rely on.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(selectedTab);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up login or logout changes made on other screens while this one was in the
        // background.
        updateTabs();
        refreshAlertsTab();

		// Fires once per first start. For example, guessed "a" and selected "b" sends "Changed
		// API" with the label "A to B", while equal values send "Use preselected API" with the
		// selected API.
		if (isFirstAppStart && selectedApi != null && guessedApi != null) {
			boolean usePreselectedApi = selectedApi.equals(guessedApi);
			Tracking.trackEvent("First App Start", usePreselectedApi ? "Use preselected API" : "Changed API", usePreselectedApi ? selectedApi : (guessedApi.toUpperCase() + " to " + selectedApi.toUpperCase()));
			isFirstAppStart = false;
			selectedApi = null;
			guessedApi = null;
		}

        Intercom.client().handlePushMessage();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public boolean showActionBarSearch() {
        return false;
    }

	/**
	 * Builds the Volley success callback for the list DELETE request, capturing the context,
	 * fragment and list it will need once the response arrives.
	 */
	public static Response.Listener<GsonBase> listDeleteListener(Context context, ListsFragment fragment, List deleteList) {
		return response -> deliverDeleteResponse(context, fragment, deleteList, response);
	}

	/**
	 * The response goes to the activity's own handler only when the context is an ActivityBase. A
	 * null fragment just skips the UI removal.
	 */
	public static void deliverDeleteResponse(Context context, ListsFragment fragment, List deleteList, GsonBase response) {
		if (context instanceof ActivityBase) {
			ActivityBase activity = (ActivityBase) context;
			activity.onResponse(response);
		}
		if (fragment != null) fragment.removeListFromList(deleteList);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a list-edit result with code 666 carrying a "delete_list" extra starts the delete.
		// Without that extra nothing happens.
		if (requestCode == ListsActivity.LIST_EDIT_REQUEST_CODE && resultCode == 666) {
			List deleteList = (List)data.getSerializableExtra("delete_list");
			if (deleteList == null) return;

			// The same cache id is flushed now and passed to the undo registration, which flushes it
			// again in undoDeleteSuccess.
			ListCaches.flush(ApiUri.LISTS_ME_LIST);
			int cache = ApiUri.LISTS_ME_LIST;
			ListsFragment fragment = null;
			// A missing fragment or one of another type is swallowed here, leaving fragment null.
			// The delete still goes ahead without updating the UI.
			try {
				fragment = (ListsFragment) tabAdapter.getExistingFragment(0);
				fragment.invalidateData();
			} catch (Exception ignored) {
			}

			if (fragment != null) fragment.removeListFromList(deleteList);

			// Registers the undo with the current URI, the cache id and the list name.
			// undoDeleteSuccess reads these back later.
			startOnUndoDeleteSuccess(getUri(), cache, deleteList.name);

			// Sends DELETE to me/lists/<id>. On success the listener forwards the response and
			// removes the list from the fragment.
			ApiHelper.delete(this, ApiUri.buildFrom("me", "lists", String.valueOf(deleteList.id)), listDeleteListener(this, fragment, deleteList));
		}
	}

    @Override
    public void onActivityResultAlert(int requestCode, int resultCode, Alert alert) {
        // Only a non-null alert refreshes the start page's alert module.
        if(alert != null) {
            refreshAlertsTab();
        }
    }

    @Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(final int position) {
		// Recording the position before tracking makes trackScreen report the page just selected.
		selectedTab = position;
		trackScreen();
	}

	@Override
	public void onPageScrollStateChanged(final int state) {

	}

	@Override
	public void onProductChange(final int position, final Product product) {
		Navigation.Helper.products(this, product);
	}

	@Override
	public void onCategoryChange(final int position, final Category category) {
		showCategoryTab(category);
	}

	@Override
	public void onCategoryTouch(final Category category) {

	}

	/**
	 * Opens the navigation drawer.
	 *
	 * @param view
	 *            The view.
	 */
	private void openDrawer(View view) {
		getDrawerLayout().openDrawer(Gravity.START);
	}

	/**
	 * Start the search
	 *
	 * @param view
	 *            The view.
	 */
	private void openSearch(View view) {
		Navigation.Helper.search(this, null);
	}

	private void startVoiceSearch(View view) {
		startGlobalVoiceSearch();
	}

	private void startBarcodeScan(View view) {
		Navigation.Helper.scanBarcode(this);
	}

	/**
	 * The null check lives only here. closeDrawer assumes a drawer exists and runs on a later pass
	 * of the drawer view's message queue.
	 */
	public final void postCloseDrawer(){
		if (getDrawerLayout() != null)
			getDrawerLayout().post(this::closeDrawer);
	}

	private void closeDrawer(){
		getDrawerLayout().closeDrawers();
	}

	/**
	 * Track tabs change as screen
	 */
	public final void trackScreen() {
		String title = null;
		// Position 0 gives "Index - Lists", 2 gives "Index - Popular Products", and 1 or any other
		// value gives plain "Index".
		switch (selectedTab) {
			case 0:
				title = "Lists";
				break;
			case 2:
				title = "Popular Products";
				break;
		}
		screenStart("Index" + (title != null ? " - " + title : ""));
	}

    @Override
    public void undoDeleteSuccess() {
        // Acts only when an undo was registered: it flushes the stored cache if one was set, then
        // reloads the lists tab.
        if (onUndoDeleteSuccessUri != null) {
            if (onUndoDeleteSuccessFlushCache != null) {
                ListCaches.flush(onUndoDeleteSuccessFlushCache);
            }
            invalidateListsFragment();
        }
    }

	/**
	 * Returns the plain title once the onboarding entry reports itself completed. Otherwise it
	 * returns the title followed by a yellow dot.
	 */
	public final CharSequence listTabTitle() {
    	CharSequence tabTitle = Resource.String(this, R.string.index__tab_lists);

		// Display Badge?
		if(OnboardingManager.create(this, "List inventory tab title badge")
			.criteria(UserInfo.isLoggedIn()) // User must be logged in
			.onlyOnNewSession()
			.showCount(3)
			.show(null)
			.isCompleted()) {
			return tabTitle;
		}

		// Two spaces are appended and the image span covers only the last one. This leaves one
		// space between the title and the dot.
		SpannableString spanString = new SpannableString(tabTitle + "  ");
		// An ImageSpan draws its drawable within the drawable's bounds, so without setBounds the
		// dot would have no size.
		Drawable dot = ContextCompat.getDrawable(this, R.drawable.ic_yellow_dot_of_newness);
		dot.setBounds( 0, 0, dot.getIntrinsicWidth(), dot.getIntrinsicHeight() );
		spanString.setSpan(new ImageSpan(dot, ImageSpan.ALIGN_BASELINE), spanString.length() - 1, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	public void updateTabs() {
		// A logout that is still in progress counts as logged out, so the info tab returns as soon
		// as logout starts.
		if ((UserInfo.isLoggedIn() && !UserInfo.isLogoutInProgress())) {
			// When logged in, the info tab (100) at index 0 is dropped and the lists tab (150) is
			// put there unless it is already present. The else branch does the reverse. Failures
			// during removal are ignored.
			if(tabAdapter.tabExist(100)) {
				try {
					if (tabAdapter.getCount() > 0)
						tabAdapter.remove(0);
				} catch (Exception ignore) {}
			}
			if(!tabAdapter.tabExist(150))
				tabAdapter.insert(new CategoryTab(String.valueOf(150), Icon.list, Resource.String(this, R.string.index__tab_lists), "my_lists", "pj://activity/lists_me/?sort=accessed"), 0);
		} else {
			if(tabAdapter.tabExist(150)) {
				try {
					if(tabAdapter.getCount() > 0)
						tabAdapter.remove(0);
				} catch (Exception ignore) {}
			}
			if(!tabAdapter.tabExist(100))
				tabAdapter.insert(new CategoryTab(String.valueOf(100), Icon.list, Resource.String(this, R.string.index__tab_lists), "info", "pj://webview/mobil/info.php?t=doc_app_android&app=android"), 0);
		}

		// Re-attaching the pager makes the tab strip rebuild its labels after an insert or
		// removal.
		slidingTabLayout.setViewPager(viewPager);
	}

	public final void selectTabFromUri(final Uri uri) {
		final String fragment = uri.getFragment();

		// Logout does not stop the checks below, so a "logout" fragment triggers logout and then
		// matches no tab.
		if(fragment != null && fragment.equals("logout")) {
			logout();
		}

		// Select which tab we should display first
		if(fragment != null && fragment.equals("top100")) {
			selectTab(2);

		} else if(fragment != null && fragment.equals("categories")) {
			// Displays the categories tab
			selectTab(1);

		} else if(fragment != null && fragment.equals("lists")) {
			selectTab(0);
		}
	}

	/**
	 * Select a specific tab from the tab list we have
	 * @param position Tab index
	 */
	public void selectTab(final int position) {
		selectedTab = position;
		// Setting the pager also fires onPageSelected, which stores the same position again and
		// tracks the screen.
		viewPager.setCurrentItem(position);
	}

	/**
	 * Opens the category tab
	 *
	 * @param category Category to show
	 */
	public void showCategoryTab(final Category category) {
		Navigation.Helper.categories(IndexActivity.this, category, true, false, false, true);
	}

    public void invalidateListsFragment() {
        try {
            // Only position 0 is checked, and only a ListsFragment there is reloaded. The info tab
            // or a failed lookup is ignored.
            FragmentBase fragment = (FragmentBase)tabAdapter.getExistingFragment(0);
            if(fragment instanceof ListsFragment)
                fragment.invalidateData();
        } catch (Exception ignore) {}
    }

    /**
     * Runs once the push-token deactivation reports back. Whatever the result, it clears list
     * caches and user data, which the branch without Google Play in logout does not do, before
     * resetting auth and recreating the fragments.
     */
    private void finishLogout(Boolean operationSuccess) {
        // Flush all cached data when logout
        ListCaches.flushAll();
        UserData.clearUserData();
        UserData.killCache(this);
        UserInfo.resetAuth(this);

        Toast.makeText(this, Resource.String(this, R.string.logout_success), Toast.LENGTH_SHORT).show();
        screenTrackEvent(new TrackerEvent("auth", "logout", "success"));

        UserInfo.logoutComplete();
        tabAdapter.invalidateAll();
    }

	/**
	 * Handle Logout
	 */
	public final void logout() {

		// Start logout
		UserInfo.logout();
		// UserInfo.logout comes before updateTabs, so the tab swap already sees logout as in
		// progress and shows the info tab.
		Intercom.client().logout();
		updateTabs();
		postCloseDrawer();

		// Clears users username
		Preferences.setString(IndexActivity.this, "username", "");

		// Without Google Play there is no push token to deactivate, so auth is reset and logout
		// completes right away.
		if(!DeviceInfo.hasGooglePlay(this)) {
			UserInfo.resetAuth(this);

			Toast.makeText(this, Resource.String(this, R.string.logout_success), Toast.LENGTH_SHORT).show();
			screenTrackEvent(new TrackerEvent("auth", "logout", "success"));

			UserInfo.logoutComplete();
			tabAdapter.invalidateAll();
		} else {
			PjPushMessagesUtil.deactivatePushToken(this).observe(this, success -> finishLogout(success));
		}

		// The Facebook session is ended right away on both branches, before any push-token result
		// arrives.
		LoginManager.getInstance().logOut();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	public boolean listenForApiSettings() {return true;}

	public class TabAdapter extends CategoryTabAdapter {

		public TabAdapter(FragmentManager fm, ArrayList<CategoryTab> entries) {
			super(fm, entries);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getDescriptor(position).title;
		}

		/**
		 * Restores the adapter state and updates the tabs
		 *
		 * @param state Saved state of application.
		 * @param loader Classloader.
		 */
		@Override
		public void restoreState(final Parcelable state, final ClassLoader loader) {
			// After the pager restores saved pages, the lists tab is brought in line with the
			// current login state.
			super.restoreState(state, loader);
			updateTabs();
		}

		/**
		 * Creates a new fragment based on the CategoryTab.
		 *
		 * @param config Tab description.
		 * @return A new fragment.
		 */
		@Override
		public FragmentBase createFragment(final CategoryTab config) {

			// Maps the tab type to its fragment. "categories" becomes ClosedMarketFragment when
			// the site's module 1 is inactive, and an unknown type gives null.
			if("my_lists".equals(config.type))
				return ListsFragment.newInstance(Uri.parse(config.uri), null, null, true);
			else if("info".equals(config.type))
				return LoginPromoFragment.Companion.newInstance(R.layout.account_login_promo_lists);
			else if("categories".equals(config.type)) {
				// User shopping in a closed market
				if (!LocaleInfo.getSite().isModuleActive(1))
					return ClosedMarketFragment.newInstance();
				else
					return StartPageFragment.newInstance(Uri.parse(config.uri));
			}
			else if ("products".equals(config.type))
				return ProductListFragment.newInstance(Uri.parse(config.uri), true, false);

			return null;
		}
	}

	/**
	 * Refresh the alerts module in the Start Page
	 */
	public final void refreshAlertsTab() {
		// Position 1 holds the start page. A ClosedMarketFragment there fails the type check, so
		// nothing is refreshed.
		FragmentBase fragment = (FragmentBase)tabAdapter.getExistingFragment(1);
		if(fragment != null && fragment instanceof StartPageFragment == true)
			((StartPageFragment)fragment).refreshAlertsModule();
	}
}
