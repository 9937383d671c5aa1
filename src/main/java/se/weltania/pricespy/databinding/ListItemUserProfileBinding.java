/*
 * Binds the list_item_user_profile layout: a ConstraintLayout root holding a MaterialButton, an
 * AvatarView, five TextViews, a plain View and three LinearLayouts, each exposed as a public final
 * field. Callers either inflate the layout, which routes through bind, or call bind on a view they
 * already have. bind resolves the eleven ids one at a time in a fixed sequence and builds the
 * binding only when every lookup has succeeded, so no instance leaves bind with a null field. When
 * a lookup fails, control leaves the labeled block and a single throw reports the id that was
 * being checked.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;

import xyz.schwaab.avvylib.AvatarView;

public final class ListItemUserProfileBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonOpenSchProfile;

  @NonNull
  public final AvatarView imageListItemUserProfile;

  @NonNull
  public final TextView textListItemUserProfileContributionsCount;

  @NonNull
  public final TextView textListItemUserProfileHelpfulCount;

  @NonNull
  public final TextView textListItemUserProfileMemberSince;

  @NonNull
  public final TextView textListItemUserProfileName;

  @NonNull
  public final TextView textListItemUserProfileViewsCount;

  /**
   * Declared as a plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewListItemUserProfileBackground;

  @NonNull
  public final LinearLayout viewListItemUserProfileContributionsContainer;

  @NonNull
  public final LinearLayout viewListItemUserProfileHelpfulContainer;

  @NonNull
  public final LinearLayout viewListItemUserProfileViewsContainer;

  /**
   * Assigns the views exactly as given with no null checks; only bind guarantees non-null values,
   * by checking all eleven before calling here.
   */
  public ListItemUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonOpenSchProfile, @NonNull AvatarView imageListItemUserProfile,
      @NonNull TextView textListItemUserProfileContributionsCount,
      @NonNull TextView textListItemUserProfileHelpfulCount,
      @NonNull TextView textListItemUserProfileMemberSince,
      @NonNull TextView textListItemUserProfileName,
      @NonNull TextView textListItemUserProfileViewsCount,
      @NonNull View viewListItemUserProfileBackground,
      @NonNull LinearLayout viewListItemUserProfileContributionsContainer,
      @NonNull LinearLayout viewListItemUserProfileHelpfulContainer,
      @NonNull LinearLayout viewListItemUserProfileViewsContainer) {
    this.rootView = rootView;
    this.buttonOpenSchProfile = buttonOpenSchProfile;
    this.imageListItemUserProfile = imageListItemUserProfile;
    this.textListItemUserProfileContributionsCount = textListItemUserProfileContributionsCount;
    this.textListItemUserProfileHelpfulCount = textListItemUserProfileHelpfulCount;
    this.textListItemUserProfileMemberSince = textListItemUserProfileMemberSince;
    this.textListItemUserProfileName = textListItemUserProfileName;
    this.textListItemUserProfileViewsCount = textListItemUserProfileViewsCount;
    this.viewListItemUserProfileBackground = viewListItemUserProfileBackground;
    this.viewListItemUserProfileContributionsContainer = viewListItemUserProfileContributionsContainer;
    this.viewListItemUserProfileHelpfulContainer = viewListItemUserProfileHelpfulContainer;
    this.viewListItemUserProfileViewsContainer = viewListItemUserProfileViewsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving layout params to whoever adds the
    // root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching happens by hand below,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserProfileBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The button is checked first; if it and later views are all absent, the exception names
      // button_open_sch_profile.
      id = R.id.button_open_sch_profile;
      MaterialButton buttonOpenSchProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenSchProfile == null) {
        break missingId;
      }

      id = R.id.image_list_item_user_profile;
      // A view that has this id but is not an AvatarView throws ClassCastException on this
      // assignment rather than being reported as missing.
      AvatarView imageListItemUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageListItemUserProfile == null) {
        break missingId;
      }

      id = R.id.text_list_item_user_profile_contributions_count;
      TextView textListItemUserProfileContributionsCount = ViewBindings.findChildViewById(rootView, id);
      if (textListItemUserProfileContributionsCount == null) {
        break missingId;
      }

      id = R.id.text_list_item_user_profile_helpful_count;
      TextView textListItemUserProfileHelpfulCount = ViewBindings.findChildViewById(rootView, id);
      if (textListItemUserProfileHelpfulCount == null) {
        break missingId;
      }

      id = R.id.text_list_item_user_profile_member_since;
      TextView textListItemUserProfileMemberSince = ViewBindings.findChildViewById(rootView, id);
      if (textListItemUserProfileMemberSince == null) {
        break missingId;
      }

      id = R.id.text_list_item_user_profile_name;
      TextView textListItemUserProfileName = ViewBindings.findChildViewById(rootView, id);
      if (textListItemUserProfileName == null) {
        break missingId;
      }

      id = R.id.text_list_item_user_profile_views_count;
      TextView textListItemUserProfileViewsCount = ViewBindings.findChildViewById(rootView, id);
      if (textListItemUserProfileViewsCount == null) {
        break missingId;
      }

      // The background id is checked after all five text views, so a layout missing both the name
      // text and the background reports the name.
      id = R.id.view_list_item_user_profile_background;
      View viewListItemUserProfileBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewListItemUserProfileBackground == null) {
        break missingId;
      }

      id = R.id.view_list_item_user_profile_contributions_container;
      LinearLayout viewListItemUserProfileContributionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewListItemUserProfileContributionsContainer == null) {
        break missingId;
      }

      id = R.id.view_list_item_user_profile_helpful_container;
      LinearLayout viewListItemUserProfileHelpfulContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewListItemUserProfileHelpfulContainer == null) {
        break missingId;
      }

      // Last of the eleven lookups; reaching the return below means every id resolved.
      id = R.id.view_list_item_user_profile_views_container;
      LinearLayout viewListItemUserProfileViewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewListItemUserProfileViewsContainer == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout itself, otherwise this cast throws ClassCastException
      // even though all children were found.
      return new ListItemUserProfileBinding((ConstraintLayout) rootView, buttonOpenSchProfile,
          imageListItemUserProfile, textListItemUserProfileContributionsCount,
          textListItemUserProfileHelpfulCount, textListItemUserProfileMemberSince,
          textListItemUserProfileName, textListItemUserProfileViewsCount,
          viewListItemUserProfileBackground, viewListItemUserProfileContributionsContainer,
          viewListItemUserProfileHelpfulContainer, viewListItemUserProfileViewsContainer);
    }
    // Looks up the text name of whichever id was being checked when the block was left, so the
    // message reads like package:id/text_list_item_user_profile_name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
