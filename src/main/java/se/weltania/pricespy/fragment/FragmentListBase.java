/*
 * Base list fragment that keeps rows of type T in one in-place list, fills it from API responses
 * and shows it through an adapter that setAdapter wraps in an EndlessAdapter while endless paging
 * is on. A response goes through onResponse, which resets the error count, stores the paging meta
 * and decides whether more pages exist. The subclass hands rows to setItems, which replaces the
 * list, or appends to it when the load came from onEndlessLoad. notifyDataSetChanged then calls
 * the subclass hook and refreshes the adapter. Failures put a single error row with a retry
 * action. Scroll position is saved with the instance state and restored on resume, and in a
 * ScrollTabHolder activity the list gets a floating header spacer.
 */
package se.weltania.pricespy.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;

import se.weltania.pricespy.Config;
import se.weltania.pricespy.PjApplication;
import se.weltania.pricespy.R;
import se.weltania.pricespy.adapter.EndlessAdapter;
import se.weltania.pricespy.adapter.ListViewMixedAdapter;
import se.weltania.pricespy.api.model.GsonBase;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.ListBase;
import se.weltania.pricespy.api.model.Meta;
import se.weltania.pricespy.interfaces.FragmentListBaseInterface;
import se.weltania.pricespy.listrows.ListRow;
import se.weltania.pricespy.listrows.ListRowError;
import se.weltania.pricespy.model.ListViewState;
import se.weltania.pricespy.recyclefragment.ScrollTabHolder;
import se.weltania.pricespy.user.DeviceInfo;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.debug.Log;
import se.weltania.pricespy.util.debug.PjCrashLog;
import se.weltania.pricespy.view.FloatingListView;

public abstract class FragmentListBase<T> extends FragmentBase implements FragmentListBaseInterface<T>, EndlessAdapter.OnEndlessListener, FragmentBase.OnUriChangeListener, AbsListView.OnScrollListener, ScrollTabHolder {

    /**
     * Stored only by initSwipeRefresh; onResponse uses it to stop the refresh spinner.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Rows shown by the adapter; the methods here mutate this list in place rather than replacing
     * it.
     */
    public ArrayList<T> items = new ArrayList<>();

    protected ScrollTabHolder mScrollTabHolder;
    /**
     * Holds index, top and total from saveScrollState; resumeScrollState scrolls back to index and
     * top.
     */
    public ListViewState listScrollState = new ListViewState();
    /**
     * True once real rows are set; addRow clears it so a lone empty or error row counts as a
     * placeholder that injectListRow replaces.
     */
    public boolean contentLoaded = false;
    /**
     * Base uri used for endless paging. When null, the paging url is loaded as is.
     */
    public String baseUriString = null;
    /**
     * Set by onEndlessLoad so that setItems appends the next page; onResponse clears it again
     * before handing on to the superclass, so rows must be set before that call.
     */
    protected boolean loadedByEndless = false;
    /**
     * Becomes true only when setAdapter runs with a list view present; onResponse throws if
     * endless paging is on and this is still false.
     */
    public boolean adapterSet = false;

    /**
     * Meta of the latest response; its paging.next is the link onEndlessLoad follows, and
     * invalidateData clears it.
     */
    public Meta lastMeta;
    public EndlessAdapter endlessAdapter;

    /**
     * Counts retries since the last successful response: the retry click raises it and onResponse
     * resets it to 0, and getListRowError checks it against 3.
     */
    public int errorCount = 0;
    /**
     * Comes from the "no_api_call" argument or setApiCalls; when true, onStart shows the empty row
     * instead of waiting for data.
     */
    public boolean noApiCall = false;

    /**
     * Retry action placed on error rows: it clears the rows and refreshes the adapter so the old
     * error row disappears, then requests getUri() again and counts the attempt.
     */
    protected View.OnClickListener onErrorRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() == null) {
                return;
            }

            try {
                clear();
                if (getAdapter() != null) {
                    getAdapter().notifyDataSetChanged();
                }
                api.GET(getUri());

                FragmentListBase.setErrorCount(FragmentListBase.this, FragmentListBase.getErrorCount(FragmentListBase.this) + 1);
            } catch (Exception ex) {
                Log.printStackTrace(ex);
            }
        }
    };

    /**
     * Recomputed from each list response; onEndlessLoad requests nothing while it is false.
     */
    public boolean endlesshasNextPage = true;

    /**
     * Installed by setAdapter only when no long-click listener exists; it hands the click to the
     * row when the row is a ListRow and otherwise leaves it unhandled.
     */
    protected AdapterView.OnItemLongClickListener defaultOnLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof ListRow) {
                return ((ListRow) item).onLongRowClick(view);
            }
            return false;
        }
    };

    /**
     * Adds after the existing rows, which is how setItems adds a further page during endless
     * loading.
     */
    public void appendItems(ArrayList<T> items) {
        this.items.addAll(items);
        contentLoaded = true;
        notifyDataSetChanged();
    }

    public void appendItems(T[] items) {

        this.items.addAll(new ArrayList<T>(Arrays.asList(items)));
        contentLoaded = true;
        notifyDataSetChanged();
    }

    /**
     * Uses the full-width row layout (listLayout false).
     */
    public ListRowError getListRowError(VolleyError error) {
        return getListRowError(error, false);
    }

    public static int getErrorCount(FragmentListBase fragmentListBase) {
        return fragmentListBase.errorCount;
    }

    public static void setErrorCount(FragmentListBase fragmentListBase, int errorCount) {
        fragmentListBase.errorCount = errorCount;
    }

    /**
     * Timeouts and missing connections get the no-internet message and anything else gets the
     * generic one. Automatic reporting needs a non-null error that is not a NoConnectionError, at
     * least 3 retries, and either crash reporting or developer mode. The exception is logged with
     * the API uri only when errorCount is exactly 3. At 4, 5 and later the report option is shown
     * but nothing more is logged.
     */
    public ListRowError getListRowError(VolleyError error, boolean listLayout) {
        ListRowError listRowError = null;
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            listRowError = new ListRowError(getActivity(), R.string.no_content__internet_missing_title, R.string.no_content__internet_missing_description, onErrorRetryClickListener, listLayout);
        } else {
            listRowError = new ListRowError(getActivity(), R.string.no_content__error_title, R.string.no_content__error_description, onErrorRetryClickListener, listLayout);
        }

        if (error != null && !(error instanceof NoConnectionError) && errorCount >= 3 && (PjCrashLog.isCrashReportingActive() || Config.isDeveloperMode())) {
            if (errorCount == 3) {
                PjCrashLog.logException(new Exception("api-url: " + getApiUri(), error));
            }
            listRowError.setShowAutomaticErrorReport(true);
        }

        return listRowError;
    }

    public boolean adapterIsSet() {
        return adapterSet;
    }

    /**
     * Replaces every row with this single one, or leaves the list empty if it is null, and marks
     * the content as not loaded so the row is treated as a placeholder.
     */
    public void addRow(T row) {
        items.clear();
            if (row != null) {
                items.add(row);
            }
        this.contentLoaded = false;
        notifyDataSetChanged();
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        if(getListview() == null) {
            return;
        }

        // A zero offset leaves the list alone once it is already past row 0. Otherwise row 1, the
        // first row under the floating header, is placed at offset scrollHeight.
        if(scrollHeight == 0 && getListview().getFirstVisiblePosition() >= 1) return;
        scrollTo(1, scrollHeight);
    }

    @Override
    public boolean hasContent() {
        return contentLoaded;
    }

    public void hasContent(boolean en) {
        this.contentLoaded = en;
    }

    @Override
    public void clear() {
        items.clear();
    }

    public int count() {
        return items.size();
    }

    public FloatingListView createListView() {
        FloatingListView fl = new FloatingListView(getActivity());
        fl.setLayoutParams(new FloatingListView.LayoutParams(FloatingListView.LayoutParams.MATCH_PARENT, FloatingListView.LayoutParams.MATCH_PARENT));
        fl.setSelector(R.drawable.menu_list_selector);
        return fl;
    }

    /**
     * Walks positions 0 to items.size()-1 asking the adapter for each id, and removes the first
     * item whose id equals rowid. This assumes adapter positions line up with the items list.
     */
    public void deleteHeaderRow(int rowid) {
        for (int i = 0; i < getItems().size(); i++) {

            if (getAdapter().getItemId(i) == rowid) {
                items.remove(getAdapter().getItem(i));
                break;
            }
        }
    }

    public void deleteListRow(T listRow) {
        items.remove(listRow);
    }

    public boolean endlessEnabled() {
        return true;
    }

    public EndlessAdapter getEndlessAdapter() {
        return endlessAdapter;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public Meta getLastMeta() {
        return lastMeta;
    }

    public ListViewState getListScrollState() {
        return listScrollState;
    }

    /**
     * Casts the adapter item, relying on getRowPosition returning only positions that hold a
     * ListRow.
     */
    public ListRow getRowItem(ItemBase item) {

        Integer position = getRowPosition(item);
        if (null != position) {
            return (ListRow) getAdapter().getItem(position);
        }
        return null;
    }

    /**
     * Returns the position of the row with the item's id.
     *
     * @param item
     * @return null if row not exist (by id) or the row is not a {@link ListRow}.
     */
    public Integer getRowPosition(ItemBase item) {
        // Stops at the first position whose id equals the item's id hash, so a matching row that
        // is not a ListRow yields null even if a later row also matches.
        for (int i = 0; i < getItems().size(); i++) {
            if (getAdapter().getItemId(i) == item.getIdHash()) {
                if (getAdapter().getItem(i) instanceof ListRow) {
                    return i;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * onActivityCreated checks this so the floating header and footer are not added a second time.
     */
    public boolean hasHeaderViews() {
        return getListview() instanceof ListView && ((ListView)getListview()).getHeaderViewsCount() > 0;
    }

    /**
     * v is kept only if it is itself a SwipeRefreshLayout. In a floatable activity a scroll
     * listener allows pull-to-refresh only when the list is at its very top. An AbsListView holds
     * one scroll listener, so whichever of this method and onActivityCreated runs later replaces
     * the other's listener.
     */
    public void initSwipeRefresh(View v, boolean floatActivity, SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        if (v instanceof SwipeRefreshLayout) {
            swipeRefreshLayout = (SwipeRefreshLayout) v;
            swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
            swipeRefreshLayout.setEnabled(true);
        }

        if (null != swipeRefreshLayout && floatActivity && getListview() != null && getListview() instanceof AbsListView) {
            ((AbsListView) getListview()).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (null != swipeRefreshLayout) {
                        // An empty list counts as top 0, so refresh stays enabled. For example,
                        // first item 0 with its top at -12 px disables refresh until it is
                        // scrolled fully into view.
                        int topRowVerticalPosition = (absListView == null || absListView.getChildCount() == 0) ? 0 : absListView.getChildAt(0).getTop();
                        swipeRefreshLayout.setEnabled((firstVisibleItem == 0 && (topRowVerticalPosition >= 0)));
                    }
                }
            });
        }
    }

    /**
     * Without loaded content the placeholder row is dropped and this row becomes the only one. The
     * adapter is not notified here, so callers must refresh it.
     */
    public void injectListRow(int position, T listRow) {
        if (hasContent()) {
            items.add(position, listRow);
        } else {
            items.clear();
            items.add(listRow);
            hasContent(true);
        }
    }

    /**
     * Drops rows and paging meta, removes the cached response for the API uri (failures are
     * ignored), shows the emptied list and then fetches again if the api is ready.
     */
    @Override
    public void invalidateData() {
        resetList();
        lastMeta = null;

        try {
            PjApplication.Companion.getInstance().getCache().remove(getApiUri());
        } catch (Exception e) {
            // Do Nothing
        }

        notifyDataSetChanged();

        if (api.isReadyToRun()) {
            api.GET();
        }
    }

    /**
     * Floating header mode is used only when the hosting activity itself implements
     * ScrollTabHolder.
     */
    public boolean isFloatableActivity() {
        return getActivity() instanceof ScrollTabHolder;
    }

    public boolean itemsIsSet() {
        return items != null && count() > 0;
    }

    /**
     * Scrolls and records index and top with total 0, so the next resume returns to this spot.
     */
    public void listviewScrollTo(int index, int positionDp, int offset) {
        scrollTo(index, positionDp);
        listScrollState.set(index, positionDp, 0);
    }

    public boolean loadedByEndless() {
        return loadedByEndless;
    }

    /**
     * The subclass hook gets the new count before the adapter redraws.
     */
    public void notifyDataSetChanged() {
        onItemsChanged(count());
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Needs an existing list view; the refresh runs on its handler after time milliseconds.
     */
    public void notifyDataSetChangedRunnable(int time) {
        getListview().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, time);
    }

    /**
     * Links a FloatingListView back to this fragment. In a floatable activity whose list has no
     * headers yet, it registers the activity as scroll holder and routes list scrolling to it. It
     * also adds a header and a footer of header_height pixels, which is why adjustScroll and
     * onResume treat row 1 as the first content row.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getListview() != null && getListview() instanceof FloatingListView) {
            ((FloatingListView) getListview()).setFragment(this);
        }
        if (isFloatableActivity() && null != getListview() && !hasHeaderViews()) {
            if (getListview() instanceof FloatingListView && getActivityBase() instanceof ScrollTabHolder) {
                setScrollTabHolder((ScrollTabHolder) getActivityBase());
                FloatingListView fListview = (FloatingListView) getListview();
                fListview.setFloatingModeActive(isFloatableActivity());
                fListview.setOnScrollListener(this);
                fListview.addHeader(Resource.DimensionPX(getActivity(), R.dimen.header_height));
                fListview.addFooter(Resource.DimensionPX(getActivity(), R.dimen.header_height));
            }
        }
    }

    /**
     * Reads the "no_api_call" argument only when both arguments and api exist, and passes it on so
     * requests are blocked from the start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && api != null) {
            noApiCall = getArguments().getBoolean("no_api_call", false);
            api.preventApiCalls(noApiCall);
        }

    }

    /**
     * Marks the coming response as a further page. Without a base uri the next link is requested
     * unchanged; otherwise only its encoded query is kept and attached to the base. For example,
     * next "api/items?page=2" with base "api/search" requests "api/search?page=2".
     */
    @Override
    public void onEndlessLoad() {
        loadedByEndless = true;

        if (endlesshasNextPage && getLastMeta() != null && getLastMeta().paging != null) {
            if (baseUriString == null) {
                api.GETrawUrl(getLastMeta().paging.next);
            } else {
                String q = Uri.parse(getLastMeta().paging.next).getEncodedQuery();
                Uri uri = Uri.parse(baseUriString + "?" + q);
                api.GET(uri);
            }
        }
    }

    /**
     * Shows an error row only when no rows exist and the adapter is a ListViewMixedAdapter; the
     * row is cast to T unchecked.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        if (!itemsIsSet() && getAdapter() instanceof ListViewMixedAdapter) {
            addRow((T) getListRowError(error));
        }
    }

    /**
     * Order matters here: the empty check runs before new rows would arrive from the superclass,
     * so subclasses must set rows first. An empty result shows the empty row and drops its cached
     * response so the next visit fetches again.
     */
    @Override
    public void onResponse(GsonBase response) {
        errorCount = 0;
        if (!itemsIsSet()) {
            addEmptyRow();
            try {
                PjApplication.Companion.getInstance().getCache().remove(getApiUri());
            } catch (Exception e) {
                // Do Nothing
            }
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // With endless paging on, the adapter must have been set through setAdapter before any
        // response arrives.
        if (endlessEnabled() && !adapterIsSet()) {
            throw new IllegalArgumentException("endlessEnabled() is enabled but FragmentListBase.setGraphAdapter(date) is not used in " + FragmentListBase.this.getClass().getSimpleName());
        }

        lastMeta = response.meta;
        if (endlessEnabled() && adapterIsSet()) {
            if (response instanceof ListBase) {
                int count = ((ListBase) response).getItemsCount();
                // More pages exist only when this page had items and meta carries a next link; a
                // page with 0 items ends paging even if a next link is present.
                endlesshasNextPage = (count != 0 && getLastMeta() != null && getLastMeta().paging != null && getLastMeta().paging.next != null);
                endlessAdapter.setMorePages(endlesshasNextPage);
            }
            loadedByEndless = false;
        }

        super.onResponse(response);
    }

    /**
     * After a rotation into landscape in floating mode with the saved index below 1, the list
     * jumps to row 1 at offset 0; otherwise the saved position is restored.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFloatableActivity() && getActivityBase().activityCreatedByOrientationChange() && DeviceInfo.isLandscape(getActivity()) && listScrollState.index < 1) {
            listviewScrollTo(1, 0, 0);
        } else {
            resumeScrollState();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Captures the position from the live list before the state is saved.
        saveScrollState();
        super.onSaveInstanceState(outState);
    }

    /**
     * Passes this fragment along so the holder knows which list scrolled.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollTabHolder != null) {
            mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, this);
        }
    }

    @Override
    public void onScroll(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount, Fragment byFragment) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * With API calls blocked no response will come, so the empty row is shown directly.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (noApiCall) {
            addEmptyRow();
        }
    }

    @Override
    public void onUriChange(Uri uri) {

    }


    /**
     * Displays a ListRowEmpty with default message
     */
    public final void addEmptyRow() {
        addRow(onEmptyResponse());
    }

    /**
     * Estimates pixels scrolled, assuming every row is as tall as the first visible one: top -30,
     * first position 5 and height 100 give 470. A null view gives 0.
     */
    public final int computeItemOffset(View listItem, int firstVisibleItem) {
        int offset = 0;
        if (listItem != null) {
            offset = listItem.getTop() + firstVisibleItem * listItem.getHeight();
        }
        return offset;
    }

    /**
     * The paging flag is cleared too, so the next setItems replaces the rows instead of appending.
     */
    public void resetList() {
        if (null != items) {
            items.clear();
        }
        loadedByEndless = false;
    }

    /**
     * Called from onResume to put the rows on the same scroll possition
     */
    public void resumeScrollState() {

        // Any exception, such as a missing list view, is ignored, leaving the list where it is.
        try {
            scrollTo(listScrollState.index, listScrollState.top);
        } catch (Exception ex) {
        }
    }

    /**
     * A NullPointerException from a missing list view is ignored and leaves the previous state.
     */
    public final void saveScrollState() {
        try {
            View firstChild = getListview().getChildAt(0);
            int firstVisiblePosition = getListview().getFirstVisiblePosition();
            int top = (firstChild != null) ? firstChild.getTop() : 0;
            listScrollState.set(getListview().getFirstVisiblePosition(), top, computeItemOffset(firstChild, firstVisiblePosition));
        } catch (NullPointerException e) {
            // Do Nothing
        }
    }

    /**
     * Only a ListView honours the pixel offset; other list types just select the index.
     */
    public void scrollTo(int index, int offset) {
        if (getListview() instanceof ListView) {
            ((ListView) getListview()).setSelectionFromTop(index, offset);
        } else {
            getListview().setSelection(index);
        }
    }

    /**
     * Use this to set the listviews adapter. When endless loading is enabled the adapter is wrapped in an {@link EndlessAdapter}.
     *
     * @param adapter
     */
    public void setAdapter(ListAdapter adapter) {
        // Without a list view nothing happens and adapterSet stays false. The first call creates
        // the EndlessAdapter, or adopts one that is passed in. Later calls put a plain adapter
        // inside the existing wrapper, so the same EndlessAdapter and listener are kept, while a
        // later EndlessAdapter argument is ignored.
        if (getListview() != null) {

            if (endlessEnabled()) {

                if (endlessAdapter == null) {
                    if (adapter instanceof EndlessAdapter) {
                        endlessAdapter = (EndlessAdapter) adapter;
                    } else {
                        endlessAdapter = new EndlessAdapter(getActivity(), adapter, this);
                    }
                } else {
                    if (!(adapter instanceof EndlessAdapter)) {
                        endlessAdapter.setWrappedAdapter(adapter);
                    }
                }

                getListview().setAdapter(endlessAdapter);
            } else {
                getListview().setAdapter(adapter);
            }

            if (getListview().getOnItemLongClickListener() == null) {
                getListview().setOnItemLongClickListener(defaultOnLongClickListener);
            }

            adapterSet = true;
        }
    }

    /**
     * Turns the flag around and passes it to the api at once.
     */
    public void setApiCalls(boolean enabled) {
        noApiCall = !enabled;
        api.preventApiCalls(noApiCall);
    }

    public void setBaseUriString(String baseUrlString) {
        this.baseUriString = baseUrlString;
    }

    /**
     * Copies the values into the current listScrollState instead of replacing the reference.
     *
     * @param savedState
     */
    public void setListScrollState(ListViewState savedState) {
        listScrollState.set(savedState.index, savedState.top, savedState.total);
    }

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        mScrollTabHolder = scrollTabHolder;
    }

    /**
     * Null is ignored. During endless loading the rows are appended (20 existing plus a page of 20
     * gives 40); otherwise they replace the current rows.
     */
    public void setItems(ArrayList<T> items) {
        if (items == null) return;
        if (loadedByEndless()) {
            appendItems(items);
        } else {
            this.items.clear();
            this.items.addAll(items);
            contentLoaded = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Same rule as the list version: null is ignored, and rows are appended during endless loading
     * or replace the list otherwise.
     */
    public void setItems(T[] items) {
        if (items == null) return;
        if (loadedByEndless()) {
            appendItems(items);
        } else {
            this.items.clear();
            this.items.addAll(new ArrayList<T>(Arrays.asList(items)));
            contentLoaded = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the position that was updated, or null when no ListRow with that id exists.
     */
    public Integer updateListRow(ItemBase item) {
        Integer position = getRowPosition(item);
        if (null != position) {
            ((ListRow) getAdapter().getItem(position)).setItem(item);
        }
        return position;
    }
}
