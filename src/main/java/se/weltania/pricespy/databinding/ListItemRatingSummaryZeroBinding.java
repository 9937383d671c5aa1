/*
 * Binds the rating summary list item shown for the zero-reviews case, rooted in a
 * ConstraintLayout. It holds info and write-review MaterialButtons, an image, and description and
 * title texts. Both inflate overloads produce the view and call bind. bind resolves the five
 * children by ID in a fixed order and builds the binding only when all are present. If any is
 * missing, bind throws a NullPointerException naming that ID.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;

/**
 * A view binding representing list_item_rating_summary_zero.xml.
 */
public final class ListItemRatingSummaryZeroBinding implements ViewBinding {

    /**
     * Same object as the view given to bind, cast to ConstraintLayout; returned as-is by getRoot.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Resolved from button_rating_summary_info, the same ID name the full rating summary binding
     * uses for its info button.
     */
    @NonNull
    public final MaterialButton buttonRatingSummaryInfo;

    @NonNull
    public final MaterialButton buttonRatingSummaryWriteReview;

    @NonNull
    public final ImageView imageRatingSummaryZeroReviews;

    @NonNull
    public final TextView textRatingSummaryDescriptionZeroReviews;

    @NonNull
    public final TextView textRatingSummaryTitleZeroReviews;

    /**
     * Stores the five children and the root without validation. Only bind guarantees they are
     * non-null.
     */
    public ListItemRatingSummaryZeroBinding(@NonNull ConstraintLayout root,
            @NonNull MaterialButton buttonRatingSummaryInfo,
            @NonNull MaterialButton buttonRatingSummaryWriteReview,
            @NonNull ImageView imageRatingSummaryZeroReviews,
            @NonNull TextView textRatingSummaryDescriptionZeroReviews,
            @NonNull TextView textRatingSummaryTitleZeroReviews) {
        this.root = root;
        this.buttonRatingSummaryInfo = buttonRatingSummaryInfo;
        this.buttonRatingSummaryWriteReview = buttonRatingSummaryWriteReview;
        this.imageRatingSummaryZeroReviews = imageRatingSummaryZeroReviews;
        this.textRatingSummaryDescriptionZeroReviews = textRatingSummaryDescriptionZeroReviews;
        this.textRatingSummaryTitleZeroReviews = textRatingSummaryTitleZeroReviews;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemRatingSummaryZeroBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root is neither attached nor given container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemRatingSummaryZeroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed to the inflater as false and applied by addView instead. parent
        // must therefore be non-null when it is true.
        View root = inflater.inflate(R.layout.list_item_rating_summary_zero, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemRatingSummaryZeroBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first records its ID, and any null result breaks out to the shared exit
        // below. The exit reports whichever ID was recorded last. For example, if
        // text_rating_summary_description_zero_reviews is absent, the three earlier lookups pass,
        // the fourth breaks, and the title lookup is skipped.
        missingId: {
            id = R.id.button_rating_summary_info;
            MaterialButton buttonRatingSummaryInfo = ViewBindings.findChildViewById(rootView, id);
            if (buttonRatingSummaryInfo == null) {
                break missingId;
            }

            id = R.id.button_rating_summary_write_review;
            MaterialButton buttonRatingSummaryWriteReview = ViewBindings.findChildViewById(rootView, id);
            if (buttonRatingSummaryWriteReview == null) {
                break missingId;
            }

            id = R.id.image_rating_summary_zero_reviews;
            ImageView imageRatingSummaryZeroReviews = ViewBindings.findChildViewById(rootView, id);
            if (imageRatingSummaryZeroReviews == null) {
                break missingId;
            }

            id = R.id.text_rating_summary_description_zero_reviews;
            TextView textRatingSummaryDescriptionZeroReviews = ViewBindings.findChildViewById(rootView, id);
            if (textRatingSummaryDescriptionZeroReviews == null) {
                break missingId;
            }

            id = R.id.text_rating_summary_title_zero_reviews;
            TextView textRatingSummaryTitleZeroReviews = ViewBindings.findChildViewById(rootView, id);
            if (textRatingSummaryTitleZeroReviews == null) {
                break missingId;
            }

            // Reached only when all five lookups returned views. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ListItemRatingSummaryZeroBinding((ConstraintLayout) rootView,
                    buttonRatingSummaryInfo, buttonRatingSummaryWriteReview,
                    imageRatingSummaryZeroReviews, textRatingSummaryDescriptionZeroReviews,
                    textRatingSummaryTitleZeroReviews);
        }
        // getResourceName converts the stored integer into the resource's full name so the message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
