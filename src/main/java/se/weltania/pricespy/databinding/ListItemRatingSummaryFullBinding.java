/*
 * Binds a rating summary list item rooted in a ConstraintLayout. The item holds a barrier, three
 * MaterialButtons, a score image, a RatingBarWrapper star bar, count and score texts, and a nested
 * binding for the distribution bars. inflate always funnels into bind, which resolves nine IDs in
 * declaration order. The last ID is turned into a ViewRatingSummaryDistributionBarsBinding rather
 * than kept as a view. The binding is constructed only when every lookup succeeds. A missing ID
 * aborts with a NullPointerException carrying that ID's resource name.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.RatingBarWrapper;

/**
 * A view binding representing list_item_rating_summary_full.xml.
 */
public final class ListItemRatingSummaryFullBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to ConstraintLayout, and the value getRoot returns.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Barrier is a ConstraintLayout helper view. It is still looked up and required like any other
     * child, so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Barrier barrierRatingSummaryScore;

    @NonNull
    public final MaterialButton buttonRatingSummaryInfo;

    @NonNull
    public final MaterialButton buttonRatingSummaryScrollToReviews;

    @NonNull
    public final MaterialButton buttonRatingSummaryWriteReview;

    @NonNull
    public final ImageView imageRatingSummaryScore;

    @NonNull
    public final RatingBarWrapper ratingBarRatingSummaryStars;

    @NonNull
    public final TextView textRatingSummaryCount;

    @NonNull
    public final TextView textRatingSummaryScore;

    /**
     * A binding object, not a view. It is built by passing the view found under
     * view_rating_summary_distro_bars to ViewRatingSummaryDistributionBarsBinding.bind.
     */
    @NonNull
    public final ViewRatingSummaryDistributionBarsBinding viewRatingSummaryDistroBars;

    /**
     * Assigns the resolved references as given with no checks. bind is the path that ensures each
     * argument is non-null.
     */
    public ListItemRatingSummaryFullBinding(@NonNull ConstraintLayout root,
            @NonNull Barrier barrierRatingSummaryScore,
            @NonNull MaterialButton buttonRatingSummaryInfo,
            @NonNull MaterialButton buttonRatingSummaryScrollToReviews,
            @NonNull MaterialButton buttonRatingSummaryWriteReview,
            @NonNull ImageView imageRatingSummaryScore,
            @NonNull RatingBarWrapper ratingBarRatingSummaryStars,
            @NonNull TextView textRatingSummaryCount,
            @NonNull TextView textRatingSummaryScore,
            @NonNull ViewRatingSummaryDistributionBarsBinding viewRatingSummaryDistroBars) {
        this.root = root;
        this.barrierRatingSummaryScore = barrierRatingSummaryScore;
        this.buttonRatingSummaryInfo = buttonRatingSummaryInfo;
        this.buttonRatingSummaryScrollToReviews = buttonRatingSummaryScrollToReviews;
        this.buttonRatingSummaryWriteReview = buttonRatingSummaryWriteReview;
        this.imageRatingSummaryScore = imageRatingSummaryScore;
        this.ratingBarRatingSummaryStars = ratingBarRatingSummaryStars;
        this.textRatingSummaryCount = textRatingSummaryCount;
        this.textRatingSummaryScore = textRatingSummaryScore;
        this.viewRatingSummaryDistroBars = viewRatingSummaryDistroBars;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemRatingSummaryFullBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent, no attachment: the root is created without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemRatingSummaryFullBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then calling addView lets a non-null parent provide layout
        // params either way. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.list_item_rating_summary_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemRatingSummaryFullBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it pointing at the first absent view.
        // For example, if image_rating_summary_score is missing, the first four lookups succeed,
        // the fifth breaks, and rating_bar_rating_summary_stars onward are never searched.
        missingId: {
            id = R.id.barrier_rating_summary_score;
            Barrier barrierRatingSummaryScore = ViewBindings.findChildViewById(rootView, id);
            if (barrierRatingSummaryScore == null) {
                break missingId;
            }

            id = R.id.button_rating_summary_info;
            MaterialButton buttonRatingSummaryInfo = ViewBindings.findChildViewById(rootView, id);
            if (buttonRatingSummaryInfo == null) {
                break missingId;
            }

            id = R.id.button_rating_summary_scroll_to_reviews;
            MaterialButton buttonRatingSummaryScrollToReviews = ViewBindings.findChildViewById(rootView, id);
            if (buttonRatingSummaryScrollToReviews == null) {
                break missingId;
            }

            id = R.id.button_rating_summary_write_review;
            MaterialButton buttonRatingSummaryWriteReview = ViewBindings.findChildViewById(rootView, id);
            if (buttonRatingSummaryWriteReview == null) {
                break missingId;
            }

            id = R.id.image_rating_summary_score;
            ImageView imageRatingSummaryScore = ViewBindings.findChildViewById(rootView, id);
            if (imageRatingSummaryScore == null) {
                break missingId;
            }

            id = R.id.rating_bar_rating_summary_stars;
            RatingBarWrapper ratingBarRatingSummaryStars = ViewBindings.findChildViewById(rootView, id);
            if (ratingBarRatingSummaryStars == null) {
                break missingId;
            }

            id = R.id.text_rating_summary_count;
            TextView textRatingSummaryCount = ViewBindings.findChildViewById(rootView, id);
            if (textRatingSummaryCount == null) {
                break missingId;
            }

            id = R.id.text_rating_summary_score;
            TextView textRatingSummaryScore = ViewBindings.findChildViewById(rootView, id);
            if (textRatingSummaryScore == null) {
                break missingId;
            }

            id = R.id.view_rating_summary_distro_bars;
            // Fetched as a plain View because it is only handed on to the nested binding's bind in
            // the next step.
            View viewRatingSummaryDistroBars = ViewBindings.findChildViewById(rootView, id);
            if (viewRatingSummaryDistroBars == null) {
                break missingId;
            }
            // Runs only after all eight direct lookups succeeded. Anything the nested bind throws
            // propagates from here uncaught.
            ViewRatingSummaryDistributionBarsBinding binding_viewRatingSummaryDistroBars = ViewRatingSummaryDistributionBarsBinding.bind(viewRatingSummaryDistroBars);

            // The ConstraintLayout cast throws ClassCastException if the root has another type.
            return new ListItemRatingSummaryFullBinding((ConstraintLayout) rootView,
                    barrierRatingSummaryScore, buttonRatingSummaryInfo,
                    buttonRatingSummaryScrollToReviews, buttonRatingSummaryWriteReview,
                    imageRatingSummaryScore, ratingBarRatingSummaryStars, textRatingSummaryCount,
                    textRatingSummaryScore, binding_viewRatingSummaryDistroBars);
        }
        // Reached only through a break. getResourceName turns the remembered integer ID into a
        // readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
