package se.weltania.pricespy.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a scroll down brings the end of the list within visibleThreshold
 * rows; it asks once per page, again only after the list has grown.
 */
public abstract class RecyclerEndlessOnScrollListener extends RecyclerView.OnScrollListener {
    private final RecyclerView.LayoutManager layoutManager;
    private final int visibleThreshold;
    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 1;

    public RecyclerEndlessOnScrollListener(RecyclerView.LayoutManager layoutManager) {
        this(layoutManager, 5);
    }

    public RecyclerEndlessOnScrollListener(RecyclerView.LayoutManager layoutManager, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    public abstract void onLoadMore(int currentPage);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || !(layoutManager instanceof LinearLayoutManager)) return;
        int totalItemCount = layoutManager.getItemCount();
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        onScrolledTo(lastVisible, totalItemCount);
    }

    /**
     * The paging rule: a load is asked for when the last visible row is within visibleThreshold of
     * the end and no load is pending; a pending load ends when the list has grown.
     */
    public void onScrolledTo(int lastVisiblePosition, int totalItemCount) {
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        if (totalItemCount < previousTotal) {
            // The list was reset, e.g. after a refresh.
            previousTotal = totalItemCount;
            currentPage = 1;
        }
        if (!loading && lastVisiblePosition + visibleThreshold >= totalItemCount - 1) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }
}
