/*
 * Lists the reviews of a UserReviewList response in a swipe-to-refresh RecyclerView and lets the
 * user edit them. onActivityCreated sets the adapter and requests the list if no items are
 * present; onResponse builds rows through parseResponse and then hands over to the base class.
 * Tapping edit starts the review editor and registers a local broadcast receiver, which removes or
 * updates the edited row when the result arrives. The editingRow field links the edit click to
 * that later broadcast.
 */
package se.weltania.pricespy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;

import java.util.ArrayList;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.ad.AppNexusData;
import se.weltania.pricespy.adapter.RecyclerAdapter;
import se.weltania.pricespy.api.model.userReview.UserReview;
import se.weltania.pricespy.api.model.userReview.UserReviewList;
import se.weltania.pricespy.listrows.ListRowEmptyContentRecycle;
import se.weltania.pricespy.listrows.ListRowMeReview;
import se.weltania.pricespy.listrows.RecycleRow;
import se.weltania.pricespy.recyclefragment.FragmentListSortableBaseRecycle;
import se.weltania.pricespy.util.FragmentBuilder;

public class UserMeReviewsList extends FragmentListSortableBaseRecycle<RecycleRow> implements Response.Listener<UserReviewList>, SwipeRefreshLayout.OnRefreshListener, ListRowMeReview.ListRowListener{

    public RecyclerView recyclerView;
    public RecyclerAdapter adapter;

    /**
     * Creates the fragment through FragmentBuilder with the given URI attached.
     */
    public static UserMeReviewsList newInstance(Uri url) {
        FragmentBuilder builder      = new FragmentBuilder(new UserMeReviewsList());
        return (UserMeReviewsList) builder.uri(url)
                .build();
    }

    @Override
    public RecycleRow onEmptyResponse() {
        // Row the base class shows when the response holds no reviews: a review icon with a title
        // and description.
        return new ListRowEmptyContentRecycle(getLifecycleActivity(), Icon.review, R.string.no_content__user_reviews_title, R.string.no_content__user_reviews_description);
    }

    @Override
    public boolean isSwipeToRefreshEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecycleRow row) {

    }

    @Override
    public RecyclerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new RecyclerAdapter(this);
        setAdapter(adapter);
        // The request type is set before any GET; the GET runs only when no items are set, so
        // existing rows are not fetched again.
        api.setRequest(UserReviewList.class);

        if(!itemsIsSet()) {
            api.GET(UserReviewList.class);
        }

    }

    /**
     * Row under edit: set in onEditClick and read by the receiver when the update broadcast
     * arrives.
     */
    public RecycleRow editingRow;
    public BroadcastReceiver reviewUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The extra bundle either flags a deletion, which removes the row and refreshes the
            // list, or carries the edited UserReview under its simple class name, whose rating and
            // text are copied onto the row's item before the row is redrawn.
            Bundle b = intent.getBundleExtra("bundle");
            if(b.getBoolean("isDeletedReview", false)){
                getItems().remove(editingRow);
                notifyDataSetChanged();
            }else {
                UserReview ur = (UserReview) b.getSerializable(UserReview.class.getSimpleName());
                ((UserReview) editingRow.getItem()).rating = ur.rating;
                ((UserReview) editingRow.getItem()).reviewText = ur.reviewText;
                editingRow.invalidate();
            }
            LocalBroadcastManager.getInstance(getLifecycleActivity()).unregisterReceiver(reviewUpdateReceiver);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.items_list, container, false);

        // The list view comes from the items_list layout; getRecyclerView returns it to the base
        // class.
        recyclerView = view.findViewById(R.id.listView);

        // Swipe refresh is enabled with this fragment as listener, so a pull calls onRefresh.
        initSwipeRefresh(view, true, this);

        return view;
    }

    @Override
    public void onDelete(RecycleRow row) {

    }

    @Override
    public String apiSortUrl() {
        return null;
    }

    @Override
    public String apiSortArrayKeyName() {
        return null;
    }

    @Override
    public void onItemsChanged(int itemCount) {
        new StringBuilder().append("onItemsChanged count: ").append(itemCount).append(" adapter has been notified");
    }

    @Override
    public String getAdPlacementName() {
        return "me_reviews_list";
    }

    @Override
    public String getAdKeyValue() {
        return "";
    }


    /**
     * Builds one ListRowMeReview per non-null review, with this fragment as row listener; for
     * example, three reviews with one null give two rows.
     */
    public void parseResponse(UserReviewList r){
        ArrayList<RecycleRow> items = new ArrayList<>();
        if(r.getItemsCount() > 0) {

            for (UserReview o : r.items) {
                if (o != null) {
                    items.add(new ListRowMeReview(getLifecycleActivity(), o, this));
                }
            }

        }
            // setItems runs even when there are no reviews, so an empty response replaces earlier
            // rows with an empty list.
            setItems(items);

    }

    @Override
    public void onResponse(UserReviewList response) {

        // Responses that arrive after the fragment has lost its activity are dropped, because rows
        // need an activity context.
        if(getLifecycleActivity()==null){
            return;
        }
          new StringBuilder().append("onResponse class: ").append(response);
          parseResponse(response);
          // Base-class handling runs only after the new rows are set.
          super.onResponse(response);
    }

    @Override
    public String getPageType() {
        return "product_user_review_list";
    }

    @Override
    public void onEditClick(RecycleRow row) {

        // Only rows that hold a UserReview open the editor and become the edited row.
        if(row.getItem() instanceof UserReview){
            ((UserReview)row.getItem()).startEditActivity(getLifecycleActivity(), false);
            editingRow = row;
            // Registered once per edit, and unregistered when a broadcast arrives or on destroy.
            LocalBroadcastManager.getInstance(getLifecycleActivity()).registerReceiver(reviewUpdateReceiver, new IntentFilter("updateReviewList"));

        }
    }

    @Override
    public void onRefresh() {
        // A pull to refresh hands the reload to the base class through invalidateData.
        invalidateData();
    }

    @Override
    public AppNexusData getAppNexusData() {
        return null;
    }



    @Override
     public boolean isSwipeable(RecycleRow row) {
        // Rows never accept swipes, which is why onSwiped and onDelete have no body.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No broadcast is handled after destroy. LocalBroadcastManager ignores unregistering a
        // receiver that is not registered.
        LocalBroadcastManager.getInstance(getLifecycleActivity()).unregisterReceiver(reviewUpdateReceiver);
    }
}
