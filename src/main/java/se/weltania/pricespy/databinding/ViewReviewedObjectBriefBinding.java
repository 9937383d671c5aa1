/*
 * Binds the view_reviewed_object_brief layout: a ConstraintLayout root with a
 * ListOptimizedImageView and text views for name, price, rating count and score. inflate produces
 * the tree and passes the root to bind, which fetches the five children by id in that order. A
 * binding is created only when all five are present; otherwise bind throws with the first missing
 * id.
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
import se.weltania.pricespy.view.ListOptimizedImageView;

public final class ViewReviewedObjectBriefBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the custom image class, so if a view with this id has another class, the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final ListOptimizedImageView imageReviewedObject;

  @NonNull
  public final TextView textReviewedObjectName;

  @NonNull
  public final TextView textReviewedObjectPrice;

  @NonNull
  public final TextView textReviewedObjectRatingCount;

  @NonNull
  public final TextView textReviewedObjectScore;

  /**
   * Stores the five children and the root as given; bind calls it only after every lookup returned
   * non-null.
   */
  public ViewReviewedObjectBriefBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListOptimizedImageView imageReviewedObject,
      @NonNull TextView textReviewedObjectName, @NonNull TextView textReviewedObjectPrice,
      @NonNull TextView textReviewedObjectRatingCount,
      @NonNull TextView textReviewedObjectScore) {
    this.rootView = rootView;
    this.imageReviewedObject = imageReviewedObject;
    this.textReviewedObjectName = textReviewedObjectName;
    this.textReviewedObjectPrice = textReviewedObjectPrice;
    this.textReviewedObjectRatingCount = textReviewedObjectRatingCount;
    this.textReviewedObjectScore = textReviewedObjectScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReviewedObjectBriefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReviewedObjectBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, so bind searches the
    // inflated tree and not parent's.
    View root = inflater.inflate(R.layout.view_reviewed_object_brief, parent, false);
    // The view is attached here by hand, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReviewedObjectBriefBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the first missing view.
    int id;
    // Lookups go image, name, price, rating count, score; if only the score view is absent, the
    // first four succeed and the message names text_reviewed_object_score.
    missingId: {
      id = R.id.image_reviewed_object;
      ListOptimizedImageView imageReviewedObject = ViewBindings.findChildViewById(rootView, id);
      if (imageReviewedObject == null) {
        break missingId;
      }

      id = R.id.text_reviewed_object_name;
      TextView textReviewedObjectName = ViewBindings.findChildViewById(rootView, id);
      if (textReviewedObjectName == null) {
        break missingId;
      }

      id = R.id.text_reviewed_object_price;
      TextView textReviewedObjectPrice = ViewBindings.findChildViewById(rootView, id);
      if (textReviewedObjectPrice == null) {
        break missingId;
      }

      id = R.id.text_reviewed_object_rating_count;
      TextView textReviewedObjectRatingCount = ViewBindings.findChildViewById(rootView, id);
      if (textReviewedObjectRatingCount == null) {
        break missingId;
      }

      id = R.id.text_reviewed_object_score;
      TextView textReviewedObjectScore = ViewBindings.findChildViewById(rootView, id);
      if (textReviewedObjectScore == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout passes
      // every lookup and fails only here.
      return new ViewReviewedObjectBriefBinding((ConstraintLayout) rootView, imageReviewedObject,
          textReviewedObjectName, textReviewedObjectPrice, textReviewedObjectRatingCount,
          textReviewedObjectScore);
    }
    // Runs only after a break; getResourceName turns the stored int id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
