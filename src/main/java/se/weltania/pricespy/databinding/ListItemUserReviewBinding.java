/*
 * Gives typed access to the views of the list_item_user_review layout, so callers can reach every
 * required view of a review row without looking each one up again. inflate builds the view tree
 * from the layout and passes its root to bind. bind looks up sixteen child views by id in a fixed
 * order and gives them, together with the root, to the constructor. A tree inflated elsewhere can
 * be passed to bind directly. If any lookup fails, no binding is created and a
 * NullPointerException naming the first missing id is thrown. The root must be a LinearLayout, and
 * it is also exposed as reviewBox.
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

import com.google.android.flexbox.FlexboxLayout;

import se.weltania.pricespy.R;
import se.weltania.pricespy.third_party.EllipsizingTextView;
import se.weltania.pricespy.view.RatingBarWrapper;
import se.weltania.pricespy.view.UserReviewToolbar;

import xyz.schwaab.avvylib.AvatarView;

public final class ListItemUserReviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageRatingEmoji;

  @NonNull
  public final AvatarView imageUserAvatar;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by an
   * id lookup.
   */
  @NonNull
  public final LinearLayout reviewBox;

  @NonNull
  public final UserReviewToolbar reviewHelpfulBar;

  @NonNull
  public final ImageView textOpenDetail;

  @NonNull
  public final RatingBarWrapper textRating;

  @NonNull
  public final TextView textRatingDescription;

  @NonNull
  public final TextView textReviewDate;

  @NonNull
  public final EllipsizingTextView textReviewText;

  @NonNull
  public final TextView textReviewVerified;

  @NonNull
  public final TextView textUserContributionCount;

  @NonNull
  public final TextView textUsername;

  @NonNull
  public final ImageView translationImage;

  @NonNull
  public final TextView translationText;

  @NonNull
  public final FlexboxLayout translationView;

  @NonNull
  public final RelativeLayout viewUserProfileContainer;

  /**
   * Stores the references exactly as given and checks none of them; bind is the path that
   * guarantees every view is present before this runs.
   */
  public ListItemUserReviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageRatingEmoji, @NonNull AvatarView imageUserAvatar,
      @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout reviewBox,
      @NonNull UserReviewToolbar reviewHelpfulBar, @NonNull ImageView textOpenDetail,
      @NonNull RatingBarWrapper textRating, @NonNull TextView textRatingDescription,
      @NonNull TextView textReviewDate, @NonNull EllipsizingTextView textReviewText,
      @NonNull TextView textReviewVerified, @NonNull TextView textUserContributionCount,
      @NonNull TextView textUsername, @NonNull ImageView translationImage,
      @NonNull TextView translationText, @NonNull FlexboxLayout translationView,
      @NonNull RelativeLayout viewUserProfileContainer) {
    this.rootView = rootView;
    this.imageRatingEmoji = imageRatingEmoji;
    this.imageUserAvatar = imageUserAvatar;
    this.relativeLayout = relativeLayout;
    this.reviewBox = reviewBox;
    this.reviewHelpfulBar = reviewHelpfulBar;
    this.textOpenDetail = textOpenDetail;
    this.textRating = textRating;
    this.textRatingDescription = textRatingDescription;
    this.textReviewDate = textReviewDate;
    this.textReviewText = textReviewText;
    this.textReviewVerified = textReviewVerified;
    this.textUserContributionCount = textUserContributionCount;
    this.textUsername = textUsername;
    this.translationImage = translationImage;
    this.translationText = translationText;
    this.translationView = translationView;
    this.viewUserProfileContainer = viewUserProfileContainer;
  }

  /**
   * Returns the LinearLayout root, which is what a caller adds to a container or returns as a list
   * item view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build layout params from, so the root's layout_
   * attributes only take effect once a caller adds the view to a parent.
   */
  @NonNull
  public static ListItemUserReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.list_item_user_review, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserReviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageRatingEmoji;
      ImageView imageRatingEmoji = ViewBindings.findChildViewById(rootView, id);
      if (imageRatingEmoji == null) {
        break missingId;
      }

      id = R.id.imageUserAvatar;
      AvatarView imageUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageUserAvatar == null) {
        break missingId;
      }

      // Example: if the first two lookups succeed and this one returns null, id is left at
      // R.id.relativeLayout and control skips every later lookup.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // This cast runs only after the first three lookups pass, so a root that is not a
      // LinearLayout throws ClassCastException here instead of a missing-view error.
      LinearLayout reviewBox = (LinearLayout) rootView;

      id = R.id.reviewHelpfulBar;
      UserReviewToolbar reviewHelpfulBar = ViewBindings.findChildViewById(rootView, id);
      if (reviewHelpfulBar == null) {
        break missingId;
      }

      id = R.id.textOpenDetail;
      ImageView textOpenDetail = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.textReviewDate;
      TextView textReviewDate = ViewBindings.findChildViewById(rootView, id);
      if (textReviewDate == null) {
        break missingId;
      }

      id = R.id.textReviewText;
      EllipsizingTextView textReviewText = ViewBindings.findChildViewById(rootView, id);
      if (textReviewText == null) {
        break missingId;
      }

      id = R.id.textReviewVerified;
      TextView textReviewVerified = ViewBindings.findChildViewById(rootView, id);
      if (textReviewVerified == null) {
        break missingId;
      }

      id = R.id.textUserContributionCount;
      TextView textUserContributionCount = ViewBindings.findChildViewById(rootView, id);
      if (textUserContributionCount == null) {
        break missingId;
      }

      id = R.id.textUsername;
      TextView textUsername = ViewBindings.findChildViewById(rootView, id);
      if (textUsername == null) {
        break missingId;
      }

      id = R.id.translationImage;
      ImageView translationImage = ViewBindings.findChildViewById(rootView, id);
      if (translationImage == null) {
        break missingId;
      }

      id = R.id.translationText;
      TextView translationText = ViewBindings.findChildViewById(rootView, id);
      if (translationText == null) {
        break missingId;
      }

      id = R.id.translationView;
      FlexboxLayout translationView = ViewBindings.findChildViewById(rootView, id);
      if (translationView == null) {
        break missingId;
      }

      id = R.id.viewUserProfileContainer;
      RelativeLayout viewUserProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewUserProfileContainer == null) {
        break missingId;
      }

      // This is reached only when all sixteen lookups returned a view. The root is passed twice,
      // once as rootView and once as reviewBox, in the constructor's parameter order.
      return new ListItemUserReviewBinding((LinearLayout) rootView, imageRatingEmoji,
          imageUserAvatar, relativeLayout, reviewBox, reviewHelpfulBar, textOpenDetail, textRating,
          textRatingDescription, textReviewDate, textReviewText, textReviewVerified,
          textUserContributionCount, textUsername, translationImage, translationText, translationView,
          viewUserProfileContainer);
    }
    // id still holds the value set just before the failing break, so the message names that view's
    // resource, e.g. se.weltania.pricespy:id/textUsername.
    String missingId = rootView.getResources().getResourceName(id);
    // inflate returns bind's result directly, so this exception also reaches anyone who calls
    // either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
