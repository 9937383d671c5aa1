/*
 * Inflates the drawer_menu_user layout or binds an existing view, holding its RelativeLayout root,
 * an AvatarView and a TextView. Both inflate overloads end in bind, which finds imageAvatar, then
 * textName, and builds the holder only if both exist.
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

public final class DrawerMenuUserBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Its type comes from the avvylib library. If the view under this id is of another class, the
   * assignment in bind throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final AvatarView imageAvatar;

  @NonNull
  public final TextView textName;

  public DrawerMenuUserBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView imageAvatar,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.imageAvatar = imageAvatar;
    this.textName = textName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; adding it to parent is a separate step
    // that needs parent to be non-null.
    View root = inflater.inflate(R.layout.drawer_menu_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuUserBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imageAvatar;
      AvatarView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // Reached only when both children were found; the cast fails with ClassCastException if the
      // root is not a RelativeLayout.
      return new DrawerMenuUserBinding((RelativeLayout) rootView, imageAvatar, textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
