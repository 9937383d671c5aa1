/*
 * Binds the expert avatar layout, a RelativeLayout wrapping a single AvatarView from avvylib.
 * inflate inflates R.layout.view_expert_profile_avatar and passes the root to bind, which looks up
 * the avatar and throws naming its id if it is absent.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

import xyz.schwaab.avvylib.AvatarView;

public final class ViewExpertProfileAvatarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  public ViewExpertProfileAvatarBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView avatarView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertProfileAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertProfileAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added separately below so that bind receives
    // the root itself.
    View root = inflater.inflate(R.layout.view_expert_profile_avatar, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertProfileAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarView;
      // Searched beneath rootView; a view with this id but another class fails with
      // ClassCastException rather than the missing-id error.
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ViewExpertProfileAvatarBinding((RelativeLayout) rootView, avatarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
