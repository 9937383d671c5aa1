/*
 * RecyclerView row for an expert review. It shows the reviewer name, a rounded rating, headline
 * and summary in one ellipsizing text view, an optional site logo, an external-link icon and one
 * image per award logo. It listens to the text view's ellipsize changes, keeps the latest state in
 * ellipsized and passes it to showMore, both at once and again on each bind. Clicking the row
 * records a tracking event and opens the review's external URI.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.expertReview.ExpertReview;
import se.weltania.pricespy.third_party.EllipsizingTextView;
import se.weltania.pricespy.tracking.Tracking;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.TextHelper;
import se.weltania.pricespy.view.RatingBarWrapper;
import se.weltania.pricespy.volley.MyVolley;

public class ListRowExpertReview extends RecycleRow<ListRowExpertReview.ViewHolderChild> implements EllipsizingTextView.EllipsizeListener {

    /**
     * Latest state reported by the text view; it is reused by populateItem so a rebound row keeps
     * its state.
     */
    public boolean ellipsized = false;

    public ListRowExpertReview() {}

    public ListRowExpertReview(Context context, ExpertReview expertReview) {
        this(context, R.layout.expert_review_item, expertReview);
    }

    public ListRowExpertReview(Context context, int layoutResourceId, ExpertReview ExpertReview) {
        super(context, layoutResourceId, ExpertReview);

    }

    @Override
    public ExpertReview getItem() {
        return (ExpertReview) item;
    }

    @Override
    public long getItemId() {
        return getItem().id;
    }

    @Override
    public Type getType(){
        return Type.CONTENT;
    }

    @Override
    public ViewHolderChild initViewHolder(View view) {
        ViewHolderChild vh = new ViewHolderChild(view);
        vh.reviewSite = (TextView) view.findViewById(R.id.textReviewSite);
        vh.reviewText = (EllipsizingTextView) view.findViewById(R.id.textReviewText);
        vh.siteLogo = (ImageView) view.findViewById(R.id.imageReviewSiteLogo);
        vh.outIcon = (TextView) view.findViewById(R.id.outIcon);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.reviewBox);
        vh.awards = (LinearLayout) view.findViewById(R.id.awards);

        vh.rating = (RatingBarWrapper) view.findViewById(R.id.textRating);
        TextView ratingDescr = (TextView) view.findViewById(R.id.textRatingDescription);

        return vh;
    }

    @Override
    public void populateItem(final ViewHolderChild vh) {
        // A rating of exactly 0 counts as "no rating" and hides the bar.
        if(getItem().rating == 0f) {
            vh.rating.setVisibility(View.GONE);
        } else {
            vh.rating.setVisibility(View.VISIBLE);
            // Math.round rounds half up to a whole value, so 3.5 shows 4 and 3.4 shows 3.
            vh.rating.setRating(Math.round(getItem().rating));
        }

        vh.reviewSite.setText(getItem().reviewer);


        // Headline and summary share one view on separate lines. The holder may come from another
        // row, so the row bound now becomes the listener.
        vh.reviewText.setEllipsizeListener(this);
        vh.reviewText.setText(getItem().headline + "\n" + getItem().summaryText);

        if(getItem().getLogo() == null) {
            vh.siteLogo.setVisibility(View.GONE);
        } else {
            // Minimum width is in pixels; it is set before the image loads.
            vh.siteLogo.setMinimumWidth(100);
            vh.siteLogo.setVisibility(View.VISIBLE);
            MyVolley.getImage(vh.siteLogo, getItem().getLogo(), 0, 0, true);
        }

        vh.outIcon.setText(TextHelper.TextIcon(getContext(), Icon.ext_link));

        // The container is cleared first because a recycled holder still holds the award images of
        // the row it showed before.
        vh.awards.removeAllViews();

        ExpertReview.Award[] awards = getItem().awards;
        if(awards != null){
            for (int ai = 0; ai < awards.length; ai++){
                // Awards without a logo add nothing, so the count of images can be lower than the
                // count of awards.
                if(awards[ai].logo != null){
                    ImageView imageView = new ImageView(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Ten pixels of bottom margin separate stacked award logos.
                    layoutParams.setMargins(0, 0, 0, 10);
                    vh.awards.addView(imageView, layoutParams);
                    MyVolley.getImage(imageView, awards[ai].logo, 0, 0, true);
                }
            }

        }

        // Applies the cached state straight away, before the text view reports a new one.
        showMore(ellipsized);
    }

    public void showMore(boolean show) {

    }

    @Override
    public void ellipsizeStateChanged(boolean wasEllipsized) {
        // Cached so populateItem can pass it to showMore again when the row is rebound.
        ellipsized = wasEllipsized;
        showMore(wasEllipsized);
    }

    @Override
    public void onRowClick(View v) {
        ExpertReview item = getItem();
        // Tracks the click before leaving the app, so the event is recorded even when the URL
        // opens elsewhere.
        Tracking.trackEvent("Click External", "expert_review");
        Navigation.openWebUrl(getContext(), "expert_review", item.externalUri);
    }


    public class ViewHolderChild extends RecyclerView.ViewHolder {
        public TextView reviewSite;
        public EllipsizingTextView reviewText;
        public ImageView siteLogo;
        public TextView outIcon;
        public LinearLayout awards;

        public RatingBarWrapper rating;

        public ViewHolderChild(View itemView) {
            super(itemView);
        }
    }
}
