/*
 * Gives typed access to the views of the activity_review_detail_fragment layout: twenty-one child
 * views, among them text fields, an avatar, a rating emoji image, an advert RecyclerView, reply
 * and profile containers and a group of translation controls, under a PjScrollView root. inflate
 * creates the view tree and passes it to bind; bind can also take a tree built elsewhere. bind
 * looks up every child by id in a fixed order, throws naming the first one it cannot find, and
 * otherwise casts the root and hands all twenty-two views to the constructor, which only stores
 * them.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.PjScrollView;
import se.weltania.pricespy.view.RatingBarWrapper;

import xyz.schwaab.avvylib.AvatarView;

public final class ActivityReviewDetailFragmentBinding implements ViewBinding {
  /**
   * Top of the layout tree; bind requires it to be a PjScrollView, and getRoot returns it.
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
  public final TextView textOpenDetail;

  /**
   * bind casts the view with id textRating to RatingBarWrapper, so the layout must declare that
   * type under this id or binding fails with ClassCastException.
   */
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

  /**
   * The six translation* fields are, like all others here, required: bind fails if any of them is
   * absent from the layout.
   */
  @NonNull
  public final CheckBox translationAlwaysCheckbox;

  @NonNull
  public final ImageView translationImage;

  @NonNull
  public final SwitchCompat translationSwitch;

  @NonNull
  public final LinearLayout translationSwitchBox;

  @NonNull
  public final TextView translationText;

  @NonNull
  public final FlexboxLayout translationView;

  @NonNull
  public final RelativeLayout viewUserProfileContainer;

  /**
   * Takes all twenty-two views positionally and stores them without checks; many arguments share
   * the TextView type, so passing two of them in the wrong order compiles and silently binds the
   * wrong views.
   */
  public ActivityReviewDetailFragmentBinding(@NonNull PjScrollView rootView,
      @NonNull RecyclerView advertRecyclerView, @NonNull ImageView imageRatingEmoji,
      @NonNull AvatarView imageUserAvatar, @NonNull LinearLayout layoutReplyBox,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView textOpenDetail,
      @NonNull RatingBarWrapper textRating, @NonNull TextView textRatingDescription,
      @NonNull TextView textReviewDate, @NonNull TextView textReviewReply,
      @NonNull TextView textReviewText, @NonNull TextView textReviewVerified,
      @NonNull TextView textUserContributionCount, @NonNull TextView textUsername,
      @NonNull CheckBox translationAlwaysCheckbox, @NonNull ImageView translationImage,
      @NonNull SwitchCompat translationSwitch, @NonNull LinearLayout translationSwitchBox,
      @NonNull TextView translationText, @NonNull FlexboxLayout translationView,
      @NonNull RelativeLayout viewUserProfileContainer) {
    this.rootView = rootView;
    this.advertRecyclerView = advertRecyclerView;
    this.imageRatingEmoji = imageRatingEmoji;
    this.imageUserAvatar = imageUserAvatar;
    this.layoutReplyBox = layoutReplyBox;
    this.relativeLayout = relativeLayout;
    this.textOpenDetail = textOpenDetail;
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
  public static ActivityReviewDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so the root gets layout params from parent without being
   * added, then calls addView itself when asked; attachToParent true needs a non-null parent or
   * addView throws NullPointerException.
   */
  @NonNull
  public static ActivityReviewDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_review_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a binding with all twenty-one children found or throws NullPointerException;
   * there is no partial binding with some fields null.
   */
  @NonNull
  public static ActivityReviewDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and lands on the error code, with
    // id still set by the last assignment before the failed lookup.
    missingId: {
      id = R.id.advertRecyclerView;
      // findChildViewById is generic, so each result is cast to the declared local type at
      // assignment; a view present under the right id but of another type throws
      // ClassCastException rather than the missing-view error.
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

      // Worked case: if textReviewDate and textUsername are both missing, the block breaks here
      // with id equal to R.id.textReviewDate, and textUsername is never looked up, so only the
      // first gap in this order is ever reported.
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

      // The translation views are looked up last but one, so a layout without them passes all
      // earlier checks and fails here, naming translationAlwaysCheckbox first.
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
      SwitchCompat translationSwitch = ViewBindings.findChildViewById(rootView, id);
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

      // Last lookup; once it succeeds every required child exists, and only the root cast below
      // can still fail.
      id = R.id.viewUserProfileContainer;
      RelativeLayout viewUserProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewUserProfileContainer == null) {
        break missingId;
      }

      // The root cast to PjScrollView happens only after all lookups succeeded, so a root of
      // another type is reported as ClassCastException rather than as a missing view.
      return new ActivityReviewDetailFragmentBinding((PjScrollView) rootView, advertRecyclerView,
          imageRatingEmoji, imageUserAvatar, layoutReplyBox, relativeLayout, textOpenDetail,
          textRating, textRatingDescription, textReviewDate, textReviewReply, textReviewText,
          textReviewVerified, textUserContributionCount, textUsername, translationAlwaysCheckbox,
          translationImage, translationSwitch, translationSwitchBox, translationText,
          translationView, viewUserProfileContainer);
    }
    // Converts the id left by the break into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
