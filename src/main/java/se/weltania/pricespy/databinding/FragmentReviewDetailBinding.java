/*
 * Gives typed access to the root and twenty child views of the fragment_review_detail layout. The
 * views cover a rating, review text, date and reply area, a user avatar and profile container, a
 * RecyclerView, and a group of translation controls. Callers reach an instance through inflate,
 * which creates the layout and hands its root to bind, or through bind on an already inflated
 * root. bind checks the children one by one in field order and throws on the first id that cannot
 * be found, so a returned binding never holds a null view. Apart from these final references, no
 * state is kept.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.materialswitch.MaterialSwitch;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.PjScrollView;
import se.weltania.pricespy.view.RatingBarWrapper;

import xyz.schwaab.avvylib.AvatarView;

public final class FragmentReviewDetailBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the PjScrollView type. bind casts the given root to that class,
   * so the layout's top view must be a PjScrollView or a subclass of it.
   */
  @NonNull
  public final PjScrollView rootView;

  @NonNull
  public final RecyclerView advertRecyclerView;

  @NonNull
  public final ImageView imageRatingEmoji;

  @NonNull
  public final AvatarView imageUserAvatar;

  @NonNull
  public final LinearLayout layoutReplyBox;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RatingBarWrapper textRating;

  @NonNull
  public final TextView textRatingDescription;

  @NonNull
  public final TextView textReviewDate;

  @NonNull
  public final TextView textReviewReply;

  @NonNull
  public final TextView textReviewText;

  @NonNull
  public final TextView textReviewVerified;

  @NonNull
  public final TextView textUserContributionCount;

  @NonNull
  public final TextView textUsername;

  @NonNull
  public final CheckBox translationAlwaysCheckbox;

  @NonNull
  public final ImageView translationImage;

  @NonNull
  public final MaterialSwitch translationSwitch;

  @NonNull
  public final LinearLayout translationSwitchBox;

  @NonNull
  public final TextView translationText;

  @NonNull
  public final FlexboxLayout translationView;

  @NonNull
  public final RelativeLayout viewUserProfileContainer;

  /**
   * Eight parameters are TextViews and several others share a type. Swapping two of them here or
   * in the call from bind would still compile but would connect a field to the wrong view, so
   * argument order has to match field order exactly. No null checks happen here; bind is what
   * ensures every argument exists.
   */
  public FragmentReviewDetailBinding(@NonNull PjScrollView rootView,
      @NonNull RecyclerView advertRecyclerView, @NonNull ImageView imageRatingEmoji,
      @NonNull AvatarView imageUserAvatar, @NonNull LinearLayout layoutReplyBox,
      @NonNull RelativeLayout relativeLayout, @NonNull RatingBarWrapper textRating,
      @NonNull TextView textRatingDescription, @NonNull TextView textReviewDate,
      @NonNull TextView textReviewReply, @NonNull TextView textReviewText,
      @NonNull TextView textReviewVerified, @NonNull TextView textUserContributionCount,
      @NonNull TextView textUsername, @NonNull CheckBox translationAlwaysCheckbox,
      @NonNull ImageView translationImage, @NonNull MaterialSwitch translationSwitch,
      @NonNull LinearLayout translationSwitchBox, @NonNull TextView translationText,
      @NonNull FlexboxLayout translationView, @NonNull RelativeLayout viewUserProfileContainer) {
    this.rootView = rootView;
    this.advertRecyclerView = advertRecyclerView;
    this.imageRatingEmoji = imageRatingEmoji;
    this.imageUserAvatar = imageUserAvatar;
    this.layoutReplyBox = layoutReplyBox;
    this.relativeLayout = relativeLayout;
    this.textRating = textRating;
    this.textRatingDescription = textRatingDescription;
    this.textReviewDate = textReviewDate;
    this.textReviewReply = textReviewReply;
    this.textReviewText = textReviewText;
    this.textReviewVerified = textReviewVerified;
    this.textUserContributionCount = textUserContributionCount;
    this.textUsername = textUsername;
    this.translationAlwaysCheckbox = translationAlwaysCheckbox;
    this.translationImage = translationImage;
    this.translationSwitch = translationSwitch;
    this.translationSwitchBox = translationSwitchBox;
    this.translationText = translationText;
    this.translationView = translationView;
    this.viewUserProfileContainer = viewUserProfileContainer;
  }

  @Override
  @NonNull
  public PjScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and leaves it detached. The root's XML layout parameters
    // are not applied, since there is no parent to create them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false even when the caller asks for it. The inflater then returns the
    // layout's own root, which is what bind must search and cast, while a non-null parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_review_detail, parent, false);
    // Adding by hand needs parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so views created this way go through the same checks as a root
    // passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static FragmentReviewDetailBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so its value after a break is the id of the view that was
    // missing.
    int id;
    // Leaving this labeled block early is the only way to reach the exception below. Finishing it
    // means the constructor has already returned.
    missingId: {
      // Lookups run in the same order as the fields, and only the first absent view is reported.
      // For example, if textReviewDate and translationView are both missing, the loop stops at
      // textReviewDate, and translationView is never looked up.
      id = R.id.advertRecyclerView;
      RecyclerView advertRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (advertRecyclerView == null) {
        break missingId;
      }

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

      id = R.id.layoutReplyBox;
      LinearLayout layoutReplyBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplyBox == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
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

      id = R.id.textReviewReply;
      TextView textReviewReply = ViewBindings.findChildViewById(rootView, id);
      if (textReviewReply == null) {
        break missingId;
      }

      id = R.id.textReviewText;
      TextView textReviewText = ViewBindings.findChildViewById(rootView, id);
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

      // The translation group takes five lookups in a row, from translationAlwaysCheckbox to
      // translationView. Each one must be present, even though the review may not need a
      // translation.
      id = R.id.translationAlwaysCheckbox;
      CheckBox translationAlwaysCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (translationAlwaysCheckbox == null) {
        break missingId;
      }

      id = R.id.translationImage;
      ImageView translationImage = ViewBindings.findChildViewById(rootView, id);
      if (translationImage == null) {
        break missingId;
      }

      id = R.id.translationSwitch;
      MaterialSwitch translationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (translationSwitch == null) {
        break missingId;
      }

      id = R.id.translationSwitchBox;
      LinearLayout translationSwitchBox = ViewBindings.findChildViewById(rootView, id);
      if (translationSwitchBox == null) {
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

      // The cast happens only after all twenty children are found. A root of the wrong type
      // therefore fails with ClassCastException and not with the missing-view message.
      return new FragmentReviewDetailBinding((PjScrollView) rootView, advertRecyclerView,
          imageRatingEmoji, imageUserAvatar, layoutReplyBox, relativeLayout, textRating,
          textRatingDescription, textReviewDate, textReviewReply, textReviewText,
          textReviewVerified, textUserContributionCount, textUsername, translationAlwaysCheckbox,
          translationImage, translationSwitch, translationSwitchBox, translationText, translationView,
          viewUserProfileContainer);
    }
    // Resolves the numeric id into its full resource name, so the error shows a readable view
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so it reaches the caller right away instead of failing later
    // on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
