/*
 * Binds the list_item_user_profile_review layout: a ConstraintLayout root with a
 * UserReviewToolbar, a RatingBarWrapper, an EllipsizingTextView, a TextView and one container that
 * is itself wrapped in a ViewReviewedObjectBriefBinding. inflate produces the view tree and passes
 * it to bind, which can also take an existing view. bind resolves five ids in order, throwing with
 * the first missing id's name, and turns the container into a nested binding before building this
 * one.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.third_party.EllipsizingTextView;
import se.weltania.pricespy.view.RatingBarWrapper;
import se.weltania.pricespy.view.UserReviewToolbar;

public final class ListItemUserProfileReviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UserReviewToolbar helpfulBarListItemUserProfileReview;

  @NonNull
  public final RatingBarWrapper ratingBarListItemUserProfileReviewRating;

  @NonNull
  public final EllipsizingTextView textListItemUserProfileReviewContent;

  @NonNull
  public final TextView textListItemUserProfileReviewDate;

  /**
   * Holds the binding produced from the container view, not the container View itself.
   */
  @NonNull
  public final ViewReviewedObjectBriefBinding viewListItemUserProfileReviewObjectContainer;

  public ListItemUserProfileReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserReviewToolbar helpfulBarListItemUserProfileReview,
      @NonNull RatingBarWrapper ratingBarListItemUserProfileReviewRating,
      @NonNull EllipsizingTextView textListItemUserProfileReviewContent,
      @NonNull TextView textListItemUserProfileReviewDate,
      @NonNull ViewReviewedObjectBriefBinding viewListItemUserProfileReviewObjectContainer) {
    this.rootView = rootView;
    this.helpfulBarListItemUserProfileReview = helpfulBarListItemUserProfileReview;
    this.ratingBarListItemUserProfileReviewRating = ratingBarListItemUserProfileReviewRating;
    this.textListItemUserProfileReviewContent = textListItemUserProfileReviewContent;
    this.textListItemUserProfileReviewDate = textListItemUserProfileReviewDate;
    this.viewListItemUserProfileReviewObjectContainer = viewListItemUserProfileReviewObjectContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUserProfileReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserProfileReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below instead of by the inflater; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_user_profile_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserProfileReviewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.helpful_bar_list_item_user_profile_review;
      // Checked first, so if every required view is absent the message names
      // helpful_bar_list_item_user_profile_review.
      UserReviewToolbar helpfulBarListItemUserProfileReview = ViewBindings.findChildViewById(rootView, id);
      if (helpfulBarListItemUserProfileReview == null) {
        break missingId;
      }

      id = R.id.rating_bar_list_item_user_profile_review_rating;
      RatingBarWrapper ratingBarListItemUserProfileReviewRating = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarListItemUserProfileReviewRating == null) {
        break missingId;
      }

      id = R.id.text_list_item_user_profile_review_content;
      EllipsizingTextView textListItemUserProfileReviewContent = ViewBindings.findChildViewById(rootView, id);
      if (textListItemUserProfileReviewContent == null) {
        break missingId;
      }

      id = R.id.text_list_item_user_profile_review_date;
      TextView textListItemUserProfileReviewDate = ViewBindings.findChildViewById(rootView, id);
      if (textListItemUserProfileReviewDate == null) {
        break missingId;
      }

      id = R.id.view_list_item_user_profile_review_object_container;
      // Looked up as a plain View because it is only passed on to the nested bind call below.
      View viewListItemUserProfileReviewObjectContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewListItemUserProfileReviewObjectContainer == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates from here directly, bypassing the
      // missing-id message below.
      ViewReviewedObjectBriefBinding binding_viewListItemUserProfileReviewObjectContainer = ViewReviewedObjectBriefBinding.bind(viewListItemUserProfileReviewObjectContainer);

      // Reached only when all five lookups succeeded and the nested binding was built; rootView
      // must be a ConstraintLayout for the cast.
      return new ListItemUserProfileReviewBinding((ConstraintLayout) rootView,
          helpfulBarListItemUserProfileReview, ratingBarListItemUserProfileReviewRating,
          textListItemUserProfileReviewContent, textListItemUserProfileReviewDate,
          binding_viewListItemUserProfileReviewObjectContainer);
    }
    // id holds the last one assigned before the break, e.g.
    // R.id.text_list_item_user_profile_review_date if the toolbar, rating bar and content were
    // found but the date was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
