/*
 * Collects the ten child views of a review item, plus its LinearLayout root, into final fields so
 * callers fill avatar, name, rating, text and score without their own lookups. bind looks the
 * children up one id at a time in a fixed order and stops at the first absent one, throwing a
 * NullPointerException that names it. Only when all ten are found is the holder built. The inflate
 * overloads load me_review_item and feed its root into bind, so both entry points give the same
 * checks.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.third_party.EllipsizingTextView;
import se.weltania.pricespy.view.RatingBarWrapper;
import se.weltania.pricespy.view.RelativeLayoutSelectorOnTop;

public final class MeReviewItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageUserAvatar;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout reviewBox;

  @NonNull
  public final RelativeLayoutSelectorOnTop reviewItem;

  @NonNull
  public final TextView textLikeScore;

  @NonNull
  public final TextView textOpenDetail;

  @NonNull
  public final RatingBarWrapper textRating;

  @NonNull
  public final TextView textRatingDescription;

  @NonNull
  public final EllipsizingTextView textReviewText;

  @NonNull
  public final TextView textUsername;

  /**
   * Takes every view already resolved and does no lookups or checks of its own, so calling it
   * directly skips the guarantee bind gives that each field refers to a real child.
   */
  public MeReviewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageUserAvatar,
      @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout reviewBox,
      @NonNull RelativeLayoutSelectorOnTop reviewItem, @NonNull TextView textLikeScore,
      @NonNull TextView textOpenDetail, @NonNull RatingBarWrapper textRating,
      @NonNull TextView textRatingDescription, @NonNull EllipsizingTextView textReviewText,
      @NonNull TextView textUsername) {
    this.rootView = rootView;
    this.imageUserAvatar = imageUserAvatar;
    this.relativeLayout = relativeLayout;
    this.reviewBox = reviewBox;
    this.reviewItem = reviewItem;
    this.textLikeScore = textLikeScore;
    this.textOpenDetail = textOpenDetail;
    this.textRating = textRating;
    this.textRatingDescription = textRatingDescription;
    this.textReviewText = textReviewText;
    this.textUsername = textUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeReviewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and the first miss wins: if both textRating and textUsername
      // are absent, the error names textRating only, because the block exits before textUsername
      // is tried.
      id = R.id.imageUserAvatar;
      ImageView imageUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageUserAvatar == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.reviewBox;
      LinearLayout reviewBox = ViewBindings.findChildViewById(rootView, id);
      if (reviewBox == null) {
        break missingId;
      }

      id = R.id.reviewItem;
      // The found view is assigned to the declared custom type, so an id placed on a different
      // view class in the layout surfaces as a ClassCastException here rather than the missing-id
      // error.
      RelativeLayoutSelectorOnTop reviewItem = ViewBindings.findChildViewById(rootView, id);
      if (reviewItem == null) {
        break missingId;
      }

      id = R.id.textLikeScore;
      TextView textLikeScore = ViewBindings.findChildViewById(rootView, id);
      if (textLikeScore == null) {
        break missingId;
      }

      id = R.id.textOpenDetail;
      TextView textOpenDetail = ViewBindings.findChildViewById(rootView, id);
      if (textOpenDetail == null) {
        break missingId;
      }

      id = R.id.textRating;
      RatingBarWrapper textRating = ViewBindings.findChildViewById(rootView, id);
      if (textRating == null) {
        break missingId;
      }

      id = R.id.textRatingDescription;
      TextView textRatingDescription = ViewBindings.findChildViewById(rootView, id);
      if (textRatingDescription == null) {
        break missingId;
      }

      id = R.id.textReviewText;
      EllipsizingTextView textReviewText = ViewBindings.findChildViewById(rootView, id);
      if (textReviewText == null) {
        break missingId;
      }

      id = R.id.textUsername;
      TextView textUsername = ViewBindings.findChildViewById(rootView, id);
      if (textUsername == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match getRoot's return type, and the eleven views are
      // passed in the order the constructor declares them.
      return new MeReviewItemBinding((LinearLayout) rootView, imageUserAvatar, relativeLayout,
          reviewBox, reviewItem, textLikeScore, textOpenDetail, textRating, textRatingDescription,
          textReviewText, textUsername);
    }
    // Resource names are resolved only on failure, so a successful bind never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MeReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the item root itself, which bind needs as its search root; the
    // optional addView below then attaches it.
    View root = inflater.inflate(R.layout.me_review_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
