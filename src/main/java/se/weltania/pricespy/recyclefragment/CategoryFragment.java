/*
 * Shows one level of a category tree as a recycler list and splices promotional campaign rows into
 * it. onUriChange takes the category id from the second URI path segment and requests the category
 * list. onResponse turns that list into ListRowCategory rows through parseResponse, then calls
 * loadCampaigns, which fetches campaigns and passes them to insertCampaignRows. The flags
 * campaignsLoaded and campaignsAdded carry state across these calls: campaignsAdded blocks a
 * second insertion. A campaign reply that arrives before any rows exist clears campaignsLoaded, so
 * the next list response fetches the campaigns again. Loading starts in onActivityCreated, or,
 * when loadOnDemand is set, on the first setMenuVisibility(true).
 */
package se.weltania.pricespy.recyclefragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.start.IndexActivity;
import se.weltania.pricespy.ad.AppNexusData;
import se.weltania.pricespy.adapter.RecyclerAdapter;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.campaigns.Campaign;
import se.weltania.pricespy.api.model.campaigns.CampaignList;
import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.api.model.category.CategoryList;
import se.weltania.pricespy.listrows.ListRowCategory;
import se.weltania.pricespy.listrows.ListRowEmptyContentRecycle;
import se.weltania.pricespy.listrows.ModuleCampaign;
import se.weltania.pricespy.listrows.RecycleRow;
import se.weltania.pricespy.user.PreferencesCache;
import se.weltania.pricespy.util.CampaignManager;
import se.weltania.pricespy.util.FragmentBuilder;
import se.weltania.pricespy.util.debug.Log;
import se.weltania.pricespy.util.debug.PjCrashLog;

public class CategoryFragment extends FragmentListBaseRecycle<RecycleRow> implements Response.Listener<CategoryList> {

	public Category category;
	public String categoryId;
	public OnCategoryChangeListener categoryChangeListener;
	/**
	 * Set by onUriChange and read by onResponse to decide whether the reply is written to
	 * PreferencesCache.
	 */
	public boolean highPriorityRequest = false;
	public boolean campaignsLoaded = false;
	public boolean campaignsAdded = false;
	public boolean loadOnDemand = false;
	/**
	 * Set on the first delivered response, so setMenuVisibility stops triggering loads afterwards.
	 */
	public boolean responseReceived = false;
	public CampaignManager campaignManager;
	public CampaignList campaigns;
	public RecyclerView recyclerView;
	public RecyclerAdapter adapter;
	/**
	 * Shared by every category row built in buildCategoryRows.
	 */
	public RecycleRow.OnItemClickListener itemClickListener = row -> onRowClick(row);

	public CategoryFragment() {
		campaignManager = CampaignManager.getInstance();
	}

	public static CategoryFragment newInstance(Uri uri) {
		return (CategoryFragment) new FragmentBuilder(new CategoryFragment())
				.uri(uri)
				.build();
	}

	/**
	 * Packs the URI, the loadOnDemand flag and the serialized category into the arguments.
	 * onActivityCreated and onCreate read them back.
	 */
	public static CategoryFragment newInstance(Uri uri, Category category, boolean loadOnDemand) {
		return (CategoryFragment) new FragmentBuilder(new CategoryFragment())
				.uri(uri)
				.putBoolean("loadOnDemand", loadOnDemand)
				.serializable(category)
				.build();
	}

	/**
	 * Passes the tapped category to the hosting activity with position 0. The cast assumes the
	 * activity implements OnCategoryChangeListener.
	 */
	private void onRowClick(RecycleRow row) {
		if (row != null && row.getItem() != null && row.getItem() instanceof Category) {
			Category category = (Category) row.getItem();
			((CategoryFragment.OnCategoryChangeListener) getLifecycleActivity()).onCategoryChange(0, category);
		}
	}

	@Override
	public void clear() {
		super.clear();
		// Refreshes the adapter so the view matches the list that super.clear emptied.
		notifyDataSetChanged();
	}

	@Override
	public String getAdKeyValue() {
		return getPlacementIdentifier();
	}

	@Override
	public RecyclerAdapter getAdapter() {
		return adapter;
	}

	@Override
	public AppNexusData getAppNexusData() {
		return new AppNexusData(category, null, getAdKeyValue());
	}

	@Override public String getPageType() {
		if (isRoot()) {
			return "index";
		}
		return "category";

	}

	/**
	 * Root pages use "root", other pages use the category id, and this value also serves as the ad
	 * key.
	 */
	@Override
	public String getPlacementIdentifier() {
		if (isRoot()) {
			return "root";
		} else if (category != null && !TextUtils.isEmpty(category.id)) {
			return category.id;
		} else {
			return "";
		}
	}

	@Override
	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override
	public void invalidateData() {
		// Empties the list, refreshes the view, then requests the same URI again.
		resetList();
		notifyDataSetChanged();
		onUriChange(getUri());
	}

	/**
	 * A category id of "0" marks the root level.
	 */
	public boolean isRoot() {
		return ("0".equals(categoryId));
	}

	/**
	 * Builds one clickable row per category in the response. A null response or a null item list
	 * gives an empty list, which is never null.
	 */
	public final ArrayList<RecycleRow> buildCategoryRows(CategoryList response) {
		ArrayList<RecycleRow> categoryRows = new ArrayList<>();
		if (response != null && response.items != null) {
			for (Category category : response.items) {
				RecycleRow<ListRowCategory.ViewHolderChild> listRow = new ListRowCategory(getLifecycleActivity(), category);
				listRow.setOnClickListener(itemClickListener);
				categoryRows.add(listRow);
			}
		}
		return categoryRows;
	}

	/**
	 * Maps a child view back to its adapter row. It returns null when the view has no adapter
	 * position or its row is not a category row.
	 */
	public final ListRowCategory getRowForView(View v) {
		int position = getRecyclerView().getChildAdapterPosition(v);
		if (position == RecyclerView.NO_POSITION) {
			return null;
		}
		RecycleRow recycleRow = getAdapter().getItem(position);
		if (recycleRow instanceof ListRowCategory) {
			return (ListRowCategory) recycleRow;
		} else
			return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The flag comes from the arguments set by newInstance, and defaults to false when absent.
		loadOnDemand = getArguments().getBoolean("loadOnDemand", false);
		api.setRequest(CategoryList.class);
		// An existing adapter is reused, so rows survive a recreated view.
		if (adapter == null) {
			adapter = new RecyclerAdapter(this);
		}
		setAdapter(adapter);
		// Reports the category under the finger on ACTION_DOWN, before the click is handled.
		recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

			@Override
			public boolean onInterceptTouchEvent(@NotNull RecyclerView rv, @NotNull MotionEvent e) {
				if (categoryChangeListener != null) {
					if (e.getAction() == MotionEvent.ACTION_DOWN) {
						try {
							View childView = rv.findChildViewUnder(e.getX(), e.getY());
							ListRowCategory listRowCategory = getRowForView(childView);
							if (listRowCategory != null && listRowCategory.getItem() != null && listRowCategory.getItem() instanceof Category) {
								categoryChangeListener.onCategoryTouch((Category) listRowCategory.getItem());
							}
						} catch (Exception ex) {
							PjCrashLog.logException(ex);
						}
					}

				}
				// Returning false lets the RecyclerView keep handling the touch normally.
				return false;
			}

			@Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

			}

			@Override public void onTouchEvent(@NotNull RecyclerView rv, @NotNull MotionEvent e) {

			}
		});
		// Starts loading immediately unless loading waits for visibility or rows are already
		// present.
		if (!loadOnDemand && !itemsIsSet()) {
			onUriChange(getUri());
		}
	}

	@Override public void onApiSettingsLoaded() {
		// Campaigns are requested before the superclass handles the loaded settings.
		loadCampaigns();
		super.onApiSettingsLoaded();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The listener is looked up through getParentListener. Touch reports go here, while row
		// clicks go to the activity.
		categoryChangeListener = (CategoryFragment.OnCategoryChangeListener) getParentListener(OnCategoryChangeListener.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the category that newInstance serialized into the arguments.
		category = getBundleItemBase(Category.class);
		setOnUriChangeListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.category_list, container, false);
		recyclerView = (RecyclerView) v.findViewById(R.id.productList);
		return v;
	}

	@Override
	public RecycleRow onEmptyResponse() {
		return new ListRowEmptyContentRecycle(getLifecycleActivity(),
				Icon.category, R.string.no_content__categories_title, 0);
	}

	@Override
	public void onItemsChanged(int position) {

	}

	@Override
	public void onUriChange(Uri uri) {
		// A URI with fewer than two path segments is ignored, and nothing is requested.
		if (uri.getPathSegments().size() <= 1) {
			return;
		}
		categoryId = uri.getPathSegments().get(1);
		int match = ApiUri.getMatch(getUri());
		// When ApiUri.getMatch returns 100, the request is sent with HIGH priority and flagged for
		// caching in onResponse.
		if (match == 100) {
			highPriorityRequest = true;
			api.GET(getUri(), Request.Priority.HIGH);
		} else {
			highPriorityRequest = false;
			api.GET(uri);
		}
	}

	/**
	 * Has three cases. The first time, when the manager allows campaigns for this category, it
	 * marks them loaded and fetches them asynchronously. If they were fetched but never inserted,
	 * it inserts the kept list. Otherwise it does nothing that changes state.
	 */
	public final void loadCampaigns() {
		if (!campaignsLoaded && campaignManager.shouldShowCampaignsInCategory(categoryId)) {
			campaignsLoaded = true;
			campaignManager.getCampaigns(categoryId, new Response.Listener<CampaignList>() {
				@Override
				public void onResponse(CampaignList response) {
					campaigns = response;
					insertCampaignRows(campaigns);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					PjCrashLog.logException(error);
				}
			});
		} else if (campaignsLoaded && !campaignsAdded && campaigns != null) {
			// Covers campaigns that arrived before the category rows existed.
			insertCampaignRows(campaigns);
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("hasCampaignsLoaded: ").append(campaignsLoaded);
			sb.append(" | ");
			sb.append("shouldShowCampaignsInCategory: ").append(campaignManager.shouldShowCampaignsInCategory(categoryId));
		}
	}

	public void parseResponse(CategoryList response) {
		// Rows are set before super.onResponse, so the superclass sees the new items.
		ArrayList<RecycleRow> list = buildCategoryRows(response);
		setItems(list);

		super.onResponse(response);
	}

	public final void insertCampaignRows(CampaignList response) {
		// Prevents duplicate campaign rows when both onApiSettingsLoaded and onResponse reach this
		// method.
		if (campaignsAdded) {
			return;
		}
		int maxCampaigns = campaignManager.itemLimitForCategories();
		ArrayList<RecycleRow> campaignRows = new ArrayList<>();
		try {
			// Caps the count: a limit of 3 with 5 campaigns gives 3 rows. In dev mode the cap is
			// lifted to all 5.
			int campaignPlacement = Math.min(maxCampaigns, response.getItemsCount());
			if (isDev()) {
				campaignPlacement = response.getItemsCount();
			}

			campaignRows.clear();
			for (Campaign campaign : response.getItems()) {
				// Only added rows count toward the cap; skipped campaigns do not use up a slot.
				if (campaignRows.size() >= campaignPlacement) {
					break;
				}
				// The root page takes every campaign, while other categories take only offers.
				if ("0".equals(categoryId) || campaign.isOffer()) {
					campaign.category = category;
					RecycleRow listRow = new ListRowCategory(getLifecycleActivity(), campaign);
					campaignRows.add(listRow);
				}
			}
			StringBuilder sb = new StringBuilder();
			sb.append(" hasContent ").append(hasContent());
			if (hasContent()) {
				// A header is added only for a category that has a description.
				if (category != null && !TextUtils.isEmpty(category.description)) {
					Campaign campaign = response.getHighestPriorityActiveCampaign();
					getAdapter().addHeader(new ModuleCampaign(this, campaign, category.id));
				}
				// Clamps the insert index to the list size. A placement of 4 with 2 rows inserts
				// at index 2.
				int placement = Math.min(CampaignManager.getInstance().placementInCategory(getPlacementIdentifier()), getItems().size());
				getItems().addAll(placement, campaignRows);
				getAdapter().notifyDataSetChanged();
				// Scrolls to the top so campaigns inserted at index 0 are visible.
				if (placement == 0) {
					getLayoutManager().scrollToPosition(0);
				}
				campaignsAdded = true;
			} else {
				// With no rows yet, insertion is skipped and the flag is cleared so a later
				// loadCampaigns fetches again.
				campaignsLoaded = false;
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
			PjCrashLog.logException(e);
		}
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// In on-demand mode the first load happens when the fragment becomes visible.
		if (menuVisible && !responseReceived && loadOnDemand) {
			onUriChange(getUri());
		}
	}

	@Override
	public void onResponse(CategoryList response) {
		// Replies that arrive after the fragment has left its activity are dropped.
		if (getLifecycleActivity() == null) {
			return;
		}
		responseReceived = true;
		parseResponse(response);
		loadCampaigns();
		// Only high-priority replies shown inside IndexActivity are cached, with a lifetime
		// argument of 60*60*24 = 86400.
		if (highPriorityRequest && getLifecycleActivity() instanceof IndexActivity) {
			PreferencesCache.set(getLifecycleActivity(), getApiUri(), response.toJson(), 60 * 60 * 24);
		}
	}

	public interface OnCategoryChangeListener {
		void onCategoryChange(int position, Category category);

		void onCategoryTouch(Category category);
	}
}
