/*
 * Runs a RecyclerView list that is filled from API responses and places advert rows between its
 * items. onResponse resets the error and endless flags, stores the paging meta, hands the data to
 * the superclass, restores any saved scroll state and scrolls to the top unless the page came from
 * endless scrolling. When the list nears its end, the scroll listener calls onEndlessLoad, which
 * sets loadedByEndless so that later setItems calls append instead of replace, and requests each
 * next-page URL once. Items that arrive before the activity and adapter exist wait in pendingItems
 * until onActivityCreated. addAdvert and getDynamicAdIndex share lastAdPosition and adsAddedCount,
 * so each ad is placed relative to the one before it.
 */
package se.weltania.pricespy.recyclefragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import se.weltania.pricespy.Config;
import se.weltania.pricespy.PjApplication;
import se.weltania.pricespy.R;
import se.weltania.pricespy.ad.AdViewInterface;
import se.weltania.pricespy.ad.AppNexusPlacements;
import se.weltania.pricespy.adapter.EndlessAdapter;
import se.weltania.pricespy.adapter.RecyclerAdapter;
import se.weltania.pricespy.adapter.RecyclerEndlessOnScrollListener;
import se.weltania.pricespy.api.ApiSettings;
import se.weltania.pricespy.api.model.GsonBase;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.Meta;
import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.api.model.settings.Modules;
import se.weltania.pricespy.fragment.FragmentBase;
import se.weltania.pricespy.interfaces.RecycleFragmentListBaseInterface;
import se.weltania.pricespy.listrows.ExpandableRecycleRow;
import se.weltania.pricespy.listrows.ExpandableRecycleRowChild;
import se.weltania.pricespy.listrows.ListRowCategory;
import se.weltania.pricespy.listrows.ListRowErrorRecycle;
import se.weltania.pricespy.listrows.RecycleRow;
import se.weltania.pricespy.util.MathUtil;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.debug.GlobalTimeBenchmark;
import se.weltania.pricespy.util.debug.Log;
import se.weltania.pricespy.util.debug.PjCrashLog;
import se.weltania.pricespy.view.PreloadLinearLayoutManager;

/**
 * T is the row type accepted by setRow and expand. Rows handed to setItems or appendItems may be
 * any RecycleRow.
 */
public abstract class FragmentListBaseRecycle<T extends RecycleRow> extends FragmentBase implements RecycleFragmentListBaseInterface<T>, EndlessAdapter.OnEndlessListener, FragmentBase.OnUriChangeListener, ScrollTabHolder {
  public String lastNextPageUrl;
  protected boolean loadedByEndless = false;
  protected String searchQuery = "";
  /**
   * Adapter index of the last inserted advert. Starting at -100 lets the first ad pass the
   * distance check in addAdvert: with a minimum distance of 8 the threshold is -92, which any
   * index meets.
   */
  protected int lastAdPosition = -100;
  public int errorCount = 0;
  protected SwipeRefreshLayout swipeRefreshLayout;
  protected Parcelable resumedListParceable;
  /**
   * Holds rows that arrived while there was no activity or adapter. onActivityCreated applies them
   * and then sets this back to null.
   */
  public List<RecycleRow> pendingItems = null;
  public boolean apiCallsPrevented = false;
  public ScrollTabHolder scrollTabHolder;
  public Meta lastMeta;
  public RecyclerView.LayoutManager layoutManager;

  /**
   * Passes each vertical scroll delta to the scrollTabHolder, if one is set. onActivityCreated
   * registers it only for non-dialog fragments whose activity is a ScrollTabHolder.
   */
  public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      if(scrollTabHolder != null)
        scrollTabHolder.onScroll(recyclerView, dy, 0,0, FragmentListBaseRecycle.this);
    }
  };
  public RecyclerView.OnScrollListener endlessScrollListener;
  public String baseUriString = null;
  public boolean endlessDisabled = false;


  /**
   * A null list is ignored. Without an activity or adapter the list is parked in pendingItems and
   * replaces any list parked before it.
   */
  public void setItems(List<RecycleRow> items) {
    if(items == null) return;

    if (getActivity() == null || getAdapter() == null) {
      pendingItems = items;
      new StringBuilder().append("Pending items: set items ").append(items.size());
      return;
    }

    new StringBuilder().append("loadedByEndless: ").append(loadedByEndless()).append(" ").append(items.size());

    // After an endless-scroll request the new page is added below the existing rows. Otherwise the
    // adapter data is replaced and the list jumps back to position 0.
    if (loadedByEndless()) {
      appendItems(items);
    } else {
      getAdapter().setData(items);
      getLayoutManager().scrollToPosition(0);
    }
  }

  public void appendItems(List<RecycleRow> items) {
    getAdapter().appendItems(items);
  }


  /**
   * Does nothing unless rootView itself is the SwipeRefreshLayout. Each refresh first runs
   * onRefreshTrigger, which destroys the ads, and then calls the optional caller listener.
   */
  public void initSwipeRefresh(View rootView, boolean autoHideOnScrollToTop, final SwipeRefreshLayout.OnRefreshListener refreshListener) {
    if (rootView instanceof SwipeRefreshLayout) {
      swipeRefreshLayout = (SwipeRefreshLayout) rootView;
      swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
          onRefreshTrigger();
          if(refreshListener != null) refreshListener.onRefresh();
        }
      });

      swipeRefreshLayout.setEnabled(true);

      // With auto-hide, the enabled flag is worked out again on every scroll event.
      // Pull-to-refresh is possible only when the subclass allows it and the list is scrolled
      // fully to the top.
      if(swipeRefreshLayout != null && autoHideOnScrollToTop) {
        if(getRecyclerView() != null) {
          getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
              super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
              if(swipeRefreshLayout != null)
                swipeRefreshLayout.setEnabled(isSwipeToRefreshEnabled() && isRecyclerViewAtTop());
            }
          });
        }
      }
    }
  }

  @Override
  public boolean hasContent() {
    // True only when the adapter holds at least one row and is in its normal state. Loading, error
    // and empty states therefore block ad insertion.
    return getItems().size() > 0 && getAdapter().isStateNormal();
  }

  /**
   * Inserts the adverts for this page into the list and loads them.
   */
  @Override
  public void insertAd() {
    // Don't load if we're not supposed to
    if (!useAdverts()) return;
    // Ads are inserted only when this page uses adverts, ads are active and the ad placements have
    // been received.
    if (!ApiSettings.isAdsActive()) return;
    new StringBuilder().append("insertAd(): hasContent()").append(hasContent()).append(" | onApiSettingsReceived: " ).append(onApiSettingsReceived).append(" | onAdPlacementReceived: ").append(onAdPlacementReceived);
    // Don't load if not enabled
    if (ApiSettings.isAdsActive() && !onAdPlacementReceived) return;
    if(hasContent() && isAdPlacementEnabled() && countAdsToShow() > 0) {

      /*
       * Pick ads to show.
       */

      // Skip if we already have ads
      boolean hasAds = hasAdvert();
      // Fixed placements are inserted only when no advert exists yet, so a second call does not
      // duplicate them. placementCount numbers them from 1 in the order getAdPlacementsForThisPage
      // returns them.
      if(!hasAds) {

        int placementCount = 0;
        for(Modules.Ads.AdditionalPlacement placement : getAdPlacementsForThisPage()) {
          placementCount++;
          int fromPosition = getAdPosition(placement);
          AdViewInterface avi = createAdvert(placement, placementCount, searchQuery);
          if(avi != null) addAdvert(fromPosition, avi, placement);
        }

      }


      // Add dynamic ad... Only add if no ad present or if we've loaded
      // more things due to endless scroll.
      Modules.Ads.AdditionalPlacement dynamicAd = getDynamicAdvert();
      if(dynamicAd != null) {
        // The dynamic ad is spread through the list the first time, and again after each endless
        // page so the appended rows also get ads.
        if (!hasAds || loadedByEndless()) {

          // TODO should make debug only
          int fromPosition = Config.isDeveloperMode() ? 2 : 3;

          AdViewInterface avi = createAdvert(dynamicAd, fromPosition, searchQuery);
          if(avi != null) {
            // Each pass works out the next index from lastAdPosition, which addAdvert updates, and
            // from adsAddedCount. The loop ends once that index reaches the end of the list.
            int addPos = getDynamicAdIndex(dynamicAd);
            while (addPos < getItems().size()) {
              new StringBuilder().append("Dynamic placement. insert at: ").append(addPos).append(" ads Added: ").append(adsAddedCount).append(" delta-lastAdPosition: ").append(addPos - lastAdPosition);
              addAdvert(addPos, avi, dynamicAd);
              adsAddedCount++;
              // Ads added for an endless page are loaded right away. The loop below loads them
              // only while a load is pending.
              if(loadedByEndless) {
                avi.setUserVisibleHint(getUserVisibleHint());
                avi.load(getAdapter(), getUri());
              }
              addPos = getDynamicAdIndex(dynamicAd);
            }
          }
        }
      }

      /**
       * Make sure user can see the returned view. Load if it needs to.
       */
      for(AdViewInterface avi : adverts) {
        // Every advert gets the fragment's current visibility, and all of them are loaded when a
        // load is pending.
        avi.setUserVisibleHint(getUserVisibleHint());
        if(isAdLoadPending()) avi.load(getAdapter(), getUri());
      }

    }

  }

  /**
   * The index is lastAdPosition + adsAddedCount × increment + distance + getAdvertsAddedCount() +
   * 1. A distance of zero or less becomes 6, and a negative increment becomes 0. Example: last ad
   * at 10, 2 ads added, increment 1, distance 6, 3 adverts counted gives 10 + 2 + 6 + 3 + 1 = 22.
   */
  public int getDynamicAdIndex(Modules.Ads.AdditionalPlacement dynamicAd) {

    int dynamic_distance_between = dynamicAd.placementDistanceBetween;
    int dynamic_distance_add     = dynamicAd.placementDistanceIncrement;
    if (dynamic_distance_between == 0 || dynamic_distance_between < 0) dynamic_distance_between = 6; // default when not set
    if (dynamic_distance_add < 0) dynamic_distance_add = 0; // must not be negative

    int adPos = lastAdPosition + (adsAddedCount * dynamic_distance_add) + dynamic_distance_between + getAdvertsAddedCount() + 1;

    return adPos;
  }

  public void addAdvert(int position, final AdViewInterface adView, Modules.Ads.AdditionalPlacement placement) {

    // Auto add after existing row if there are too many products on the page. TODO: Measure if current rows will push ad to next screen
    int rowIndex = findClosestAppropriatePlaceToAddFullWidthRow(Math.min(getItems().size(), position));
    // The ad is dropped if it would land closer than the minimum distance to the previous ad.
    // Example: last ad at 5 and a minimum of 8 means the index must be at least 13.
    if(rowIndex < (lastAdPosition + getMinDistanceBetweenAds())) {
      new StringBuilder().append(placement.placement).append(" - Not enough distance between ads. LastAdPosition: ").append(lastAdPosition).append(" Wanted to insert new ad position #").append(rowIndex).append(" (minDistanceBetweenAds: ").append(getMinDistanceBetweenAds()).append(")");
      return;
    }

    // With this option set, the ad is dropped when the list is too short to reach the requested
    // position.
    if(placement.activePlacement.options.containsKey(Modules.Ads.Placement.IGNORE_IF_POSITION_EXCEEDS_ITEM_COUNT) && (Boolean)placement.activePlacement.options.get(Modules.Ads.Placement.IGNORE_IF_POSITION_EXCEEDS_ITEM_COUNT)) {
      if(rowIndex < position) {
        new StringBuilder().append("Too few items to show '").append(placement.placement).append("' because IGNORE_IF_POSITION_EXCEEDS_ITEM_COUNT. ").append(rowIndex).append("<").append(position);
        return;
      }
    }


    new StringBuilder().append("Insert ad ").append(ApiSettings.getAdNetwork()).append(" '").append(placement.placement).append("' at index: ").append(rowIndex).append(" position from API: ").append(position);
    getAdapter().addItem(rowIndex, (RecycleRow) adView );
    addAdvert(adView);
    // Later distance checks and dynamic-index calculations count from this index.
    lastAdPosition = rowIndex;
  }


  /**
   * Moves the non-dynamic adverts to their requested positions.
   */
  public void updateAdPositions() {

    if(!useAdverts()) return;
    if(!isAdPlacementEnabled()) return;

    // Starting at -1 means the first advert is always placed without a distance check.
    int lastPosition = -1; // allow to skip if the first for some reason is on 0.
    for(AdViewInterface avi : adverts) {

      if(avi.getPlacement() == null) continue; // Skip no placement for us. If we should not set these, don't add AdInterface
      if (!(avi instanceof RecycleRow)) continue; // Only rows can be moved in the list.
      if (avi.getPlacement().isDynamic()) continue; // Dont move dynamic ads.

      int fromPosition = getAdPosition(avi.getPlacement());
      // Each moved advert's new position becomes the reference for the next one, so adverts are
      // checked against each other in list order.
      lastPosition = updateItemPosition((RecycleRow)avi, fromPosition, lastPosition, getMinDistanceBetweenAds());
      new StringBuilder().append("updateAdPositions: requested position: ").append(fromPosition).append(" . New position: ").append(lastPosition);
    }
  }

  /**
   * Moves a row to the closest full width position of the requested one,
   * unless it would end up too close to the previously added position.
   *
   * @return the new position, or the previously added position if the row was not re-added
   */
  public int updateItemPosition(RecycleRow row, int requestedPosition, int previouslyAddedPosition, int minDistance) {
    // The row is removed before the new index is computed, so the grid-width scan does not count
    // the row itself.
    int oldIndex = getItems().indexOf(row);
    getItems().remove(row);
    // The index is capped at one past the current item count.
    int newIndex = Math.min(findClosestAppropriatePlaceToAddFullWidthRow(requestedPosition), getItems().size() + 1);
    new StringBuilder().append("updateAdPositions updateItemPosition ").append(row).append(" from ").append(oldIndex).append(" to ").append(newIndex);
    try {
      // The row goes back only if the list is not empty and there is no previous position, or
      // minDistance is zero or less, or the index is at least getMinDistanceBetweenAds() past the
      // previous position. The gap is always read from getMinDistanceBetweenAds(); minDistance
      // only decides whether the check runs.
      if (count() != 0 && (previouslyAddedPosition < 0 || minDistance <= 0 || newIndex >= getMinDistanceBetweenAds() + previouslyAddedPosition)) {
        getAdapter().addItem(newIndex, row, false);
        if (oldIndex > -1) {
          getAdapter().notifyItemMoved(oldIndex, newIndex);
        } else {
          getAdapter().notifyItemInserted(newIndex);
        }
        return newIndex;
      }
      new StringBuilder().append("updateAdPositions Too close with ").append(newIndex).append(" to previouslyAddedPosition at ").append(previouslyAddedPosition);
      // A row that is too close stays out of the list, and the previous position is returned so
      // the next advert is measured from it.
      getAdapter().notifyItemRemoved(oldIndex);
      return previouslyAddedPosition;
    } catch (IndexOutOfBoundsException e) {
      PjCrashLog.logException(e);
      return 0;
    }
  }

  public int minDistanceBetweenAds = -1;

  /**
   * Read lazily from the ad module's app setting. If the setting is absent or not an integer, the
   * value stays -1 and is read again on the next call. With -1, an ad needs only to be at or after
   * lastAdPosition - 1.
   */
  public int getMinDistanceBetweenAds() {
    if(minDistanceBetweenAds == -1) {
      try {
        if(ApiSettings.getAdModule().isAppSettingSet("minimum_distance_between_ads")) minDistanceBetweenAds = Integer.parseInt(ApiSettings.getAdModule().getAppSetting("minimum_distance_between_ads", "8"));
      } catch(Exception ie) {
        // keep the current value
      }
    }
    return minDistanceBetweenAds;
  }

  /**
   * Decides what row to add this on the screen.
   */
  public int findClosestAppropriatePlaceToAddFullWidthRow(int requestedPosition) {
    return runAnalyzeOfRows(requestedPosition);
  }

  public int adsAddedCount = 0;



  /**
   * If the adapter cannot be reached, a new empty list is returned. Changes made to that list
   * never reach the adapter.
   */
  public ArrayList<RecycleRow> getItems() {
    try {
      return getAdapter().getItems();
    } catch(Exception x) {
      return new ArrayList<RecycleRow>(); // crash proof. TODO: CONSIDER REMOVE
    }
  }

  /**
   * Adds up the width of each row, where a full-width row counts 1 and any other row counts 1 /
   * span count. It returns the first index at or after requestedPosition whose preceding width
   * passes MathUtil.isDoubleEvenNumber. Example: span 2 with only half-width rows and a request
   * for 3 gives widths of 1.5, 2.0 and 2.5 before indexes 3, 4 and 5, and these are tested in that
   * order.
   */
  public int runAnalyzeOfRows(int requestedPosition) {
    // Each row takes a fraction of the full width: a full width row takes 1.0,
    // other rows take 1 / span count of a grid layout.
    double currentGridRowWidth = 0;

    // check if we have a defined layout
    double defaultRowWidth = 1.0;
    // Linear layouts keep the width of 1.0, so every row fills a full line.
    if(getLayoutManager() instanceof GridLayoutManager) {
      defaultRowWidth = 1d / (double) ((GridLayoutManager) getLayoutManager()).getSpanCount();
    }

    int dataIndex = -1;
    for (RecycleRow row : getAdapter().getItems()) { // does not include header
      dataIndex++;

      // A request of -1 never matches, so the scan falls through to the end of the list.
      if (requestedPosition != -1 && dataIndex >= requestedPosition) {
        new StringBuilder().append("requestedPosition = ").append(requestedPosition);
        // we don't want to split a row onto 2 rows. so check if
        // according to our layout it's an even number
        if (MathUtil.isDoubleEvenNumber(currentGridRowWidth)) {

          String description = "";
          ItemBase item;
          if(row instanceof ListRowCategory && (item = ((ListRowCategory) row).getItem()) != null && item instanceof Category) description = ((Category) item).name;

          new StringBuilder().append(description).append(" Add full row here, at position ").append(dataIndex);
          // The data index is shifted by the header count so it can be used as an adapter
          // position.
          return dataIndex + getAdapter().countHeaders();
        }
      }

      currentGridRowWidth += (row.shouldAlwaysBeFullWidth() ? 1f : defaultRowWidth);
    }

    // If no fitting place is found, the ad goes after all headers and rows.
    return getAdapter().countHeaders() + getAdapter().getItems().size();
  }

  /**
   * setupSuccessState clears this flag on the next successful response.
   */
  public void disableEndlessUntilNextCall() {
    endlessDisabled = true;
  }

  public boolean isEndlessDisabledUntilNextCall(){
    return endlessDisabled;
  }

  public Meta getLastMeta() {
    return lastMeta;
  }

  public void setLastMeta(GsonBase result) {
    if(result != null) this.lastMeta = result.meta;
  }

  public RecyclerView.LayoutManager getLayoutManager() {
    return layoutManager;
  }

  /**
   * Subclasses learn the new real item count before the adapter redraws.
   */
  public void notifyDataSetChanged() {
    onItemsChanged(count());
    if(getAdapter() != null) getAdapter().notifyDataSetChanged();
  }

  /**
   * Returns 0 when there is no adapter or the count cannot be read.
   */
  public int count() {
    try {
      return getAdapter().getRealItemCount();
    } catch(Exception x) {
      return 0;
    }
  }

  /**
   * Rows are inserted by data index in getItems(), but the notifications use getRowIndex, the
   * adapter position. The parent row is also refreshed so it can redraw its expanded state.
   */
  public void expand(final ExpandableRecycleRow parentItem, final T itemToAdd) {
    getItems().add(getItems().indexOf(parentItem)+1, itemToAdd);
    int positionOfParent = getAdapter().getRowIndex(parentItem);
    getAdapter().notifyItemInserted(positionOfParent + 1);
    getAdapter().notifyItemChanged(positionOfParent);
  }

  public void expand(final ExpandableRecycleRow parentItem, final ArrayList<T> items) {
    getItems().addAll(getItems().indexOf(parentItem)+1, items );
    int positionOfParent = getAdapter().getRowIndex(parentItem);
    getAdapter().notifyItemRangeInserted(positionOfParent + 1, items.size());
    getAdapter().notifyItemChanged(positionOfParent);
  }

  /**
   * Walks the list backwards so that removing a row does not shift the rows still to be visited.
   * Each child's adapter position is read before it is removed, and the notification uses it.
   */
  public void collapse(final ExpandableRecycleRow parentItem) {

    for(int i= getItems().size()-1; i>= 0; i--) {
      RecycleRow item = getItems().get(i);
      if(item instanceof ExpandableRecycleRowChild) {
        ExpandableRecycleRowChild child = (ExpandableRecycleRowChild) item;
        if(child.getParentId() == parentItem.getItemId()) {
          int dataIndx = getAdapter().getRowIndex(child);
          getItems().remove(i);
          getAdapter().notifyItemRemoved(dataIndx);
          new StringBuilder().append("notifyItemRemoved index ").append(dataIndx).append(" ").append(child);
        }
      }
    }

    getAdapter().notifyItemChanged(getAdapter().getRowIndex(parentItem));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The "no_api_call" argument switches off API calls for this fragment; onStart then shows the
    // empty state.
    if(getArguments() != null && api != null) {
      apiCallsPrevented = getArguments().getBoolean("no_api_call", false);
      api.preventApiCalls(apiCallsPrevented);
    }
    GlobalTimeBenchmark.ping(this, "FragmentOnCreate");
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // All list setup happens here, because the RecyclerView must already exist. Setting the layout
    // manager also rebuilds the endless scroll listener.
    if (getRecyclerView() != null) {
      getRecyclerView().setHasFixedSize(true);
      getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
      setLayoutManager(createLayoutManager());

      // The top and bottom padding equal the header height. With clipToPadding off, rows scroll
      // underneath the header.
      if(!getShowsDialog() && getActivity() instanceof ScrollTabHolder && getAdapter() != null) {
        setScrollTabHolder((ScrollTabHolder) getActivityBase());
        int headerHeight = Resource.DimensionPX(getActivity(), R.dimen.header_height);
        getRecyclerView().setPadding(0, headerHeight, 0, headerHeight);
        getRecyclerView().setClipToPadding(false);
        getRecyclerView().removeOnScrollListener(scrollListener); // avoid adding the listener twice
        getRecyclerView().addOnScrollListener(scrollListener);
      }

      // Keep the saved layout manager state so it can be restored
      // once the list content has been received.
      if(savedInstanceState != null && savedInstanceState.containsKey("layoutManagerState")) {
        // The layout state is stored here and applied later by setupResumedList, once a response
        // has filled the list.
        resumedListParceable = savedInstanceState.getParcelable("layoutManagerState");
      } else {
        resumedListParceable = null;
      }

      // Rows that arrived before the view was ready are applied now that the adapter can accept
      // them.
      if(pendingItems != null) {
        setItems(pendingItems);
        pendingItems = null;
      }

      new StringBuilder().append("Pending items: ").append(pendingItems);

    }
  }

  /**
   * When ads are used, extra layout space is reserved from the ad preload distance, so rows
   * further off screen, such as ad rows, are laid out early.
   */
  public RecyclerView.LayoutManager createLayoutManager() {
    PreloadLinearLayoutManager layoutManager = new PreloadLinearLayoutManager(getActivity());
    if (useAdverts())
      layoutManager.setExtraLayoutSpace(AppNexusPlacements.getPreloadDistance(getActivity()));
    return layoutManager;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    if(isRecyclerAndLayoutManagerSet()) {
      // The state is saved only when both the RecyclerView and its layout manager exist.
      // onActivityCreated reads it back under the same key.
      outState.putParcelable("layoutManagerState", getRecyclerView().getLayoutManager().onSaveInstanceState());
    }
    super.onSaveInstanceState(outState);
  }

  /**
   * Override in subclasses
   */
  public boolean isSwipeToRefreshEnabled() {
    return true;
  }

  /**
   * Run this when we're done loading
   */
  public void attemptScrollToTop() {
    if (getRecyclerView() == null) {
      return;
    }

    // Rows added by an endless page keep the user's position. The scroll is posted so it runs
    // after the new data has been laid out.
    if(!loadedByEndless) {
      getRecyclerView().post(new Runnable() {
        @Override
        public void run() {
          scrollToTop();
        }
      });
    }
  }

  /**
   * Returns 0 if the layout manager is not a LinearLayoutManager (GridLayoutManager is one) or is
   * missing.
   */
  public final int getFirstCompletelyVisiblePosition() {
    try {
      return ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    } catch(Exception x) {
      return 0;
    }
  }

  public void scrollToTop() {
    if (getRecyclerView() == null) return;
    getRecyclerView().scrollToPosition(0);
  }

  /**
   * Replaces the whole list with one row, or with nothing when item is null, and then redraws.
   */
  public void setRow(T item) {
    clear();
    if(item != null) getItems().add(item);
    notifyDataSetChanged();
  }

  @Override
  public void clear() {
    // prevent nullpointer
    if(getAdapter() == null || getAdapter().getItems() == null) return;
    getAdapter().getItems().clear();
  }

  /**
   * A retry clears the rows, shows the loading state, requests the current URI again and raises
   * errorCount, which decides whether an error report is made.
   */
  public View.OnClickListener getOnErrorRetryClickListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(getActivity() == null) return;
        try {
          clear();
          if(getAdapter() != null) {
            getAdapter().setStateLoading();
            getAdapter().notifyDataSetChanged();
          }
          api.GET(getUri());
          errorCount++;
        } catch(Exception x) {Log.printStackTrace(x); }
      }
    };
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    super.onErrorResponse(volleyError);
    // The error row replaces the list only when there are no rows yet, so a failed endless page
    // keeps the rows already shown.
    if(!itemsIsSet()) {
      getAdapter().setStateError();
      setRow((T)getRecycleRowError(volleyError));
    }
  }

  public RecycleRow getRecycleRowError(VolleyError volleyError) {
    return getRecycleRowError(volleyError, false);
  }

  public RecycleRow getRecycleRowError(VolleyError volleyError, boolean useRetryButton) {
    ListRowErrorRecycle errorRecycleView;
    // Timeouts and missing connections get the no-internet text. Any other error gets the general
    // error text.
    if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
      errorRecycleView = new ListRowErrorRecycle(getActivity(), R.string.no_content__internet_missing_title, R.string.no_content__internet_missing_description, getOnErrorRetryClickListener(), useRetryButton);
    } else {
      errorRecycleView = new ListRowErrorRecycle(getActivity(), R.string.no_content__error_title, R.string.no_content__error_description, getOnErrorRetryClickListener(), useRetryButton);
    }

    // TODO Test if crashes are reported correctly
    if(volleyError != null && !(volleyError instanceof NoConnectionError) && errorCount >= 3 && (PjCrashLog.isCrashReportingActive() || Config.isDeveloperMode())) {
      if(errorCount == 3) PjCrashLog.logException(new Exception("api-url: " + getApiUri(), volleyError));
      errorRecycleView.setShowAutomaticErrorReport(true);
    }

    return errorRecycleView;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();

    // When API calls are prevented, no response will arrive, so the adapter is put into its empty
    // state.
    if(apiCallsPrevented) getAdapter().setStateEmpty();
  }

  /**
   * A next page exists only when the last meta has paging with a non-null next URL.
   */
  public boolean hasMorePages() {
    return getLastMeta() != null && getLastMeta().paging != null && getLastMeta().paging.next != null;
  }

  @Override
  public void onEndlessLoad() {

    // A next URL equal to lastNextPageUrl is skipped, so repeated scroll events near the end do
    // not request the same page twice.
    if(!endlessDisabled && hasMorePages() && !getLastMeta().paging.next.equals(lastNextPageUrl)) {

      // Is user quickly scrolling we need to wait on the adapter
      // to sync the state from an endless which causes getdata to
      // overwrite state.
      getRecyclerView().post(new Runnable() {
        @Override
        public void run() {
          getAdapter().setStateEndlessLoading();
          getAdapter().notifyDataSetChanged();
        }
      });


      loadedByEndless = true;

      // Without a base URI, the next URL is requested as given. With one, the next URL's encoded
      // query is joined to baseUriString after "?", so the paging parameters stay and the base
      // path changes.
      if(baseUriString == null) {
        new StringBuilder().append("End reached. Load RAW ").append(getLastMeta().paging.next);
        api.GETrawUrl(getLastMeta().paging.next);
      } else {
        new StringBuilder().append("End reached. Load modified ").append(getLastMeta().paging.next);
        Uri url = Uri.parse(baseUriString + "?" + Uri.parse(getLastMeta().paging.next).getEncodedQuery());
        api.GET(url);
      }

      // Stored after the request so that later scroll events for the same page are ignored.
      lastNextPageUrl = getLastMeta().paging.next;

    }

  }

  @Override
  public void onScroll(View view, int scrollPosition, int toolbarHeight, int pagePosition, Fragment fromFragment) {
  }

  public boolean isRecyclerAndLayoutManagerSet() {
    return getRecyclerView() != null && getRecyclerView().getLayoutManager() != null;
  }

  public boolean isRecyclerViewAtTop() {
    // True only when the first fully visible position is 0 or less and the vertical scroll offset
    // is exactly 0.
    return getFirstCompletelyVisiblePosition() <= 0 && getRecyclerView().computeVerticalScrollOffset() == 0;
  }

  /**
   * The listener is built around the current layoutManager field, so it is rebuilt whenever
   * setLayoutManager runs. A load is skipped while the adapter is already loading.
   */
  public void reloadEndlessScrollListener() {
    getRecyclerView().removeOnScrollListener(endlessScrollListener);
    endlessScrollListener = new RecyclerEndlessOnScrollListener(layoutManager) {
      @Override
      public void onLoadMore(int currentPage) {
        if(getAdapter() != null && !getAdapter().isStateLoading()) {
          onEndlessLoad();
        }
      }
    };
    getRecyclerView().addOnScrollListener(endlessScrollListener);
  }

  /**
   * The adapter is told to redraw only if there were rows before. The endless state is reset so
   * the next setItems replaces the list and every page can be requested again.
   */
  public void resetList() {
    int itemCount = count();
    clear();
    if(itemCount > 0) notifyDataSetChanged();
    loadedByEndless = false;
    lastNextPageUrl = null;
  }

  /**
   * Also forgets the paging meta and the cached response for this API URI, then requests fresh
   * data if the API is ready to run.
   */
  @Override
  public void invalidateData() {
    resetList();
    lastMeta = null;
    try {
      PjApplication.Companion.getInstance().getCache().remove(getApiUri());
    } catch (Exception e) {
    }

    notifyDataSetChanged();

    if(api.isReadyToRun()) api.GET();
  }

  public boolean loadedByEndless() {
    return loadedByEndless;
  }

  @Override
  public void onUriChange(Uri uri) {
  }

  /**
   * Ads are destroyed on refresh so that insertAd places new ones when the reloaded content
   * arrives.
   */
  public void onRefreshTrigger() {
    adDestroy();
  }

  public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
    this.scrollTabHolder = scrollTabHolder;
  }

  /**
   * A positive height scrolls item 0 up by that many pixels, so the list lines up with the
   * collapsed header. Zero or negative heights leave the list unchanged.
   */
  @Override
  public void adjustScroll(int scrollHeight) {
    if (scrollHeight == 0 || getRecyclerView() == null) return;
    if (scrollHeight > 0) {
      ((LinearLayoutManager)getLayoutManager()).scrollToPositionWithOffset(0, -scrollHeight);
    }
  }

  /**
   * Enables or prevents api calls for this fragment.
   */
  public void setApiCalls(boolean enabled) {
    // Updates the local flag and the API helper together, so onStart and the API calls stay in
    // step.
    apiCallsPrevented = !enabled;
    api.preventApiCalls(!enabled);
  }

  /**
   * Any exception while attaching the layout manager is ignored, and the field keeps the new
   * value.
   */
  public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
    this.layoutManager = layoutManager;
    try {
      if (getRecyclerView() != null) {
        getRecyclerView().setLayoutManager(this.layoutManager);
        reloadEndlessScrollListener();
      }
    } catch (Exception e) {
      // ignore
    }
  }

  public void setupResumedList() {
    // Reinsert list content from savedState if possible.
    // This must be called in the callback from the API since
    // we might not have added any items to the list yet if we
    // call the setupResumedList in onActivityCreated.
    if (resumedListParceable != null) {
      try {
        getRecyclerView().getLayoutManager().onRestoreInstanceState(resumedListParceable);
      } catch (Exception e) {
      }
      // Cleared after one use, so later responses, such as endless pages, do not restore the old
      // scroll state again.
      resumedListParceable = null;
    }
  }

  /**
   * Runs for every successful response. It clears the error count and the endless block, then
   * picks the empty or normal adapter state from whether any rows exist.
   */
  public void setupSuccessState() {

    errorCount = 0;
    endlessDisabled = false;
    if (!itemsIsSet()){
      getAdapter().setStateEmpty();
      getAdapter().notifyDataSetChanged();
      // An empty result drops the cached response for this API URI, so the next load does not
      // serve the empty data again.
      try {
        PjApplication.Companion.getInstance().getCache().remove(getApiUri());
      } catch (Exception e) {
      }

      new StringBuilder().append("Empty result. Clear Cache for ").append(getApiUri());
    }else {
      getAdapter().setStateNormal();
    }

    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void onResponse(GsonBase gsonBase) {
    GlobalTimeBenchmark.ping(this, "OnResponse");

    setupSuccessState();
    setLastMeta(gsonBase);
    super.onResponse(gsonBase);

    setupResumedList();

    // After a fresh load the list returns to the top. Endless pages keep the user's position.
    attemptScrollToTop();

  }

  public boolean itemsIsSet() {
    // False when the adapter or its item list is missing or no real rows are counted.
    return getAdapter() != null && getAdapter().getItems() != null && count() > 0;
  }

  public void setAdapter(RecyclerAdapter adapter) {
    // Setting null first detaches the old adapter, even when the same adapter instance is set
    // again.
    getRecyclerView().setAdapter(null);
    getRecyclerView().setAdapter(adapter);
  }

  /**
   * Compares the adapter's item id at each position with item.getIdHash() and returns the first
   * match. It returns null when nothing matches or when the matching item is not a RecycleRow.
   * Positions are counted up to getItems().size().
   */
  public Integer getRowPosition(ItemBase item) {
    for (int i=0; i < getItems().size(); i++) {
      if (getAdapter().getItemId(i) == item.getIdHash()) {
        if(getAdapter().getItem(i) instanceof RecycleRow) {
          return i;
        }
        new StringBuilder().append("Only RecycleRow types allowed in getRowPosition :( You have a ").append(getAdapter().getItem(i));
        return null;
      }
    }

    return null;
  }

  /**
   * A non-null base makes onEndlessLoad rebuild each next-page URL from this base and the next
   * URL's query.
   */
  public void setBaseUriString(String baseUriString) {
    this.baseUriString = baseUriString;
  }
}
