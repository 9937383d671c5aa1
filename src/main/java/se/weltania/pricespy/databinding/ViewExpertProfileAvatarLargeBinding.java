/*
 * Binds the large expert avatar layout to typed fields: a RelativeLayout root holding an
 * AvatarView and a name TextView. Both inflate overloads funnel into bind. bind looks up the two
 * children by id in a fixed order and constructs the binding only once each is found. The first
 * missing id ends the lookup with a NullPointerException naming that resource.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

import xyz.schwaab.avvylib.AvatarView;

public final class ViewExpertProfileAvatarLargeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final TextView textExpertName;

  public ViewExpertProfileAvatarLargeBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView avatarView, @NonNull TextView textExpertName) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.textExpertName = textExpertName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertProfileAvatarLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertProfileAvatarLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout params. Attaching separately
    // keeps root as the inflated view, not the parent that inflate returns when it attaches. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_expert_profile_avatar_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertProfileAvatarLargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.textExpertName;
      TextView textExpertName = ViewBindings.findChildViewById(rootView, id);
      if (textExpertName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ViewExpertProfileAvatarLargeBinding((RelativeLayout) rootView, avatarView,
          textExpertName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
