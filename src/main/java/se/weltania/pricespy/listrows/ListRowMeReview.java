/*
 * Shows one of the user's own reviews as a recycler row. initViewHolder looks up the child views
 * once, and populateItem fills in the review text, rating, like score, avatar, name and date on
 * each bind. Tapping the edit icon reports the row to the ListRowListener. Tapping the item box
 * navigates to the reviewed item's URI. A plain row click (onRowClick) opens the review detail for
 * the reviewed product or store, falling back to the hosting activity's primary data when the
 * review carries neither.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.api.model.store.Store;
import se.weltania.pricespy.api.model.userReview.UserReview;
import se.weltania.pricespy.third_party.EllipsizingTextView;
import se.weltania.pricespy.user.UserData;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.TextHelper;
import se.weltania.pricespy.util.TextUtil;
import se.weltania.pricespy.view.RatingBarWrapper;
import se.weltania.pricespy.view.RelativeLayoutSelectorOnTop;
import se.weltania.pricespy.volley.MyVolley;

public class ListRowMeReview extends RecycleRow<ListRowMeReview.ViewHolderChild> implements EllipsizingTextView.EllipsizeListener {

    /**
     * Set only by the listener constructor; it stays null with the other constructors, and edit
     * clicks are then ignored.
     */
    public ListRowListener listener;

    public ListRowMeReview() {
    }

    /**
     * Binds the review to the me_review_item layout and keeps deleteListener as the row's
     * listener.
     */
    public ListRowMeReview(Context ctx, UserReview UserReview, ListRowListener deleteListener) {
        this(ctx, R.layout.me_review_item, UserReview);
        this.listener = deleteListener;
    }

    public ListRowMeReview(Context context, int layoutResId, UserReview review) {
        super(context, layoutResId, review);
    }

    @Override
    public UserReview getItem() {
        return (UserReview) item;
    }

    @Override
    public ViewHolderChild initViewHolder(View view) {
        ViewHolderChild holder = new ViewHolderChild(view);
        holder.usernameView = (TextView) view.findViewById(R.id.textUsername);
        holder.reviewTextView = (EllipsizingTextView) view.findViewById(R.id.textReviewText);
        holder.avatarView = (ImageView) view.findViewById(R.id.imageUserAvatar);
        ViewGroup reviewBox = (ViewGroup) view.findViewById(R.id.reviewBox);
        holder.itemBox = (RelativeLayoutSelectorOnTop) view.findViewById(R.id.reviewItem);
        holder.ratingBar = (RatingBarWrapper) view.findViewById(R.id.textRating);
        holder.ratingDescriptionView = (TextView) view.findViewById(R.id.textRatingDescription);
        holder.likeScoreView = (TextView) view.findViewById(R.id.textLikeScore);
        holder.dateView = (TextView) view.findViewById(R.id.textReviewDate);
        holder.openDetailView = (TextView) view.findViewById(R.id.textOpenDetail);
        return holder;
    }

    @Override
    public long getItemId() {
        // The id comes from the review's own id hash, so a review keeps the same id whichever row
        // object wraps it.
        return getItem().getIdHash();
    }

    @Override
    public Type getType() {
        return Type.CONTENT;
    }

    @Override
    public void ellipsizeStateChanged(final boolean ellipsized) {

    }

    public class ViewHolderChild extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView usernameView;
        public TextView ratingDescriptionView;
        public EllipsizingTextView reviewTextView;
        public RatingBarWrapper ratingBar;
        public TextView likeScoreView;
        public TextView dateView;
        public TextView openDetailView;
        public RelativeLayoutSelectorOnTop itemBox;

        public ViewHolderChild(View view) {
            super(view);


        }
    }

    @Override
    public void populateItem(final ViewHolderChild holder) {

        holder.reviewTextView.setEllipsizeListener(this);
        // The raw review text is HTML-entity-decoded first, then passed through
        // TextUtil.trimNewLinesToOne before it is shown.
        String reviewText = TextUtil.trimNewLinesToOne(TextUtil.decodeHtmlEntitites(getItem().getReviewText()));
        holder.reviewTextView.setText(reviewText);

        // Boolean.TRUE.equals treats a null underInvestigation as false. Only an explicit true
        // prepends the notice, followed by a blank line.
        if (Boolean.TRUE.equals(getItem().underInvestigation)) {
            holder.reviewTextView.setText(Resource.String(getContext(), R.string.user_review__under_investigation) + "\n\n" + reviewText);
        } else {
            holder.reviewTextView.setText(reviewText);
        }

        // The edit control is drawn as an icon glyph rather than as a text label.
        holder.openDetailView.setText(TextHelper.TextIcon(getContext(), Icon.edit));
        holder.openDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onEditClick(ListRowMeReview.this);
            }
        });

        holder.itemBox.setForegroundDrawable(getContext().getResources().getDrawable(R.drawable.material_selector_no_bg));
        // Tapping the item box opens the reviewed item through its URI. This is separate from
        // onRowClick, which opens the review detail.
        holder.itemBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.start(getContext(), getItem().getItemUri());
            }
        });

        holder.ratingBar.setRating(getItem().rating);
        // The description text is derived from the same rating value that drives the rating bar,
        // so the two always match.
        holder.ratingDescriptionView.setText(Resource.Helper.getRatingDescription(getContext(), getItem().rating));
        holder.likeScoreView.setText(getItem().getLikeScoreText(getContext()));

        String imageUrl = getItem().getImage();
        int placeholder = getItem().getPlaceHolderImage();
        // The same placeholder drawable is passed for both image fallback arguments.
        MyVolley.getImage(holder.avatarView, imageUrl, placeholder, placeholder, true);

        holder.usernameView.setText(getItem().getName());
        holder.dateView.setText(getItem().getUpdatedAtRelative());
    }

    // region OnRowClick
    @Override
    public void onRowClick(View view) {

        // The review's own product or store wins. Only when one is missing is the activity's
        // primary data tried for it.
        Product product = getItem().product;
        Store store = getItem().store;
        if (product == null) {
            try {
                // If the context is not an ActivityBase, or the primary data is not a Product (for
                // example a Store), the cast throws, the exception is swallowed, and product stays
                // null.
                product = (Product) ((ActivityBase) getContext()).getPrimaryData();
            } catch (Exception e) {
            }
        }
        if (store == null) {
            try {
                store = (Store) ((ActivityBase) getContext()).getPrimaryData();
            } catch (Exception e) {
            }
        }

        // Product takes precedence over store. If neither could be found, the click does nothing.
        if (product != null) {
            Navigation.Helper.productUserReviewDetail(getContext(), product, getItem(), null, UserData.getUserData());
        } else if (store != null) {
            Navigation.Helper.storeUserReviewDetail(getContext(), store, getItem(), null, UserData.getUserData());
        }
    }

    /**
     * Only onEditClick is invoked by this row's own code.
     */
    public interface ListRowListener {
        void onEditClick(RecycleRow row);

        void onDelete(RecycleRow row);
    }

}
