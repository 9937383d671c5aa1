/*
 * Lists a product's expert reviews in a RecyclerView. The adapter is created in onCreate and the
 * recycler is found in onCreateView. onActivityCreated then attaches the adapter and sends a GET
 * for ExpertReviewList unless rows are already set. onResponse first reads the activity's product
 * for ad targeting, then parseResponse builds the header and review rows. Swipe actions,
 * swipe-to-refresh and sorting are all turned off.
 */
package se.weltania.pricespy.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import java.util.ArrayList;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.ad.AppNexusData;
import se.weltania.pricespy.adapter.RecyclerAdapter;
import se.weltania.pricespy.api.model.expertReview.ExpertReview;
import se.weltania.pricespy.api.model.expertReview.ExpertReviewList;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.listrows.ListRowEmptyContentRecycle;
import se.weltania.pricespy.listrows.ListRowExpertReview;
import se.weltania.pricespy.listrows.RecycleRow;
import se.weltania.pricespy.listrows.RecycleRowHeader;
import se.weltania.pricespy.recyclefragment.FragmentListSortableBaseRecycle;
import se.weltania.pricespy.util.FragmentBuilder;
import se.weltania.pricespy.util.debug.Log;

public class ProductExpertReviewsList extends FragmentListSortableBaseRecycle<RecycleRow> implements Response.Listener<ExpertReviewList> {

    public RecyclerView recyclerView;
    public RecyclerAdapter adapter;

    /**
     * Persists across responses, so the previews header appears only once even when later pages
     * also hold previews.
     */
    public boolean previewsHeaderAdded = false;
    /**
     * Null until the first response; until then getAppNexusData sends a null category and product.
     */
    public Product product;


    public static ProductExpertReviewsList newInstance(Uri uri) {
        ProductExpertReviewsList frag = new ProductExpertReviewsList();
        frag = (ProductExpertReviewsList) new FragmentBuilder(frag).uri(uri).build();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new RecyclerAdapter(this);

    }

    @Override
    public AppNexusData getAppNexusData() {
        return new AppNexusData(product != null ? product.category : null, product, getAdKeyValue());
    }

    @Override
    public String getAdKeyValue() {
        return "";
    }

    @Override
    public boolean isSwipeable(RecycleRow item) {
        return false;
    }

    @Override
    public void onSwiped(RecycleRow item) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = v.findViewById(R.id.productList);
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAdapter(adapter);
        api.setRequest(ExpertReviewList.class);
        // The request goes out only when no rows are set.
        if (!itemsIsSet()) {
            api.GET(ExpertReviewList.class);
        }
    }

    @Override
    public void onItemsChanged(int k) {
        Log.d("onItemsChanged count: " + k + " adapter has been notified");
    }


    /**
     * Builds rows from one page. The main header is added only on a non-endless load whose first
     * item is not a preview, and a null isPreview counts as not a preview. For [full, full,
     * preview] the rows are header, full, full, previews header, preview. If the first item is a
     * preview, the previews header comes first and the main header is skipped. Null reviews are
     * skipped.
     */
    public void parseResponse(ExpertReviewList response) {
        ArrayList<RecycleRow> newItems = new ArrayList<>();
        if (response.getItemsCount() > 0) {

            ExpertReview firstItem = response.items[0];
            if (!loadedByEndless() && firstItem != null && (firstItem.isPreview == null || !firstItem.isPreview)) {
                newItems.add(new RecycleRowHeader(getLifecycleActivity(), R.string.expert_reviews));
            }
            for (ExpertReview review : response.items) {
                if (review != null) {
                    if (!previewsHeaderAdded && Boolean.TRUE.equals(review.isPreview)) {
                        newItems.add(new RecycleRowHeader(getLifecycleActivity(), R.string.expert_reviews__previews_header));
                        previewsHeaderAdded = true;
                    }
                    newItems.add(new ListRowExpertReview(getLifecycleActivity(), review));
                }
            }
        }

        setItems(newItems);

    }

    @Override
    public RecyclerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onResponse(ExpertReviewList response) {
        if (getLifecycleActivity() == null) {
            return;
        }

        // Primary data that is missing or is not a Product throws here, and that exception is
        // ignored, leaving product as it was.
        try {
            product = (Product) getActivityBase().getPrimaryData();
        } catch (Exception e) {
        }


        // Rows are built before the base class sees the response.
        parseResponse(response);
        super.onResponse(response);
    }

    @Override
    public RecycleRow onEmptyResponse() {
        return new ListRowEmptyContentRecycle(getLifecycleActivity(), Icon.review, R.string.no_content__expert_reviews_title, R.string.no_content__expert_reviews_description);
    }

    @Override
    public String apiSortArrayKeyName() {
        return null;
    }

    @Override
    public String getAdPlacementName() {
        return "product_expert_review_list";
    }

    @Override
    public String apiSortUrl() {
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean isSwipeToRefreshEnabled() {
        return false;
    }

    @Override
    public String getPageType() {
        return "product_expert_review_list";
    }
}
