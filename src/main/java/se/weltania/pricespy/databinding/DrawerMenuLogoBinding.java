/*
 * Inflates the drawer_menu_logo layout or binds an existing view, keeping its LinearLayout root
 * and one ImageView. inflate passes the new root to bind, which requires the image child and then
 * builds the holder.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class DrawerMenuLogoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  public DrawerMenuLogoBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLogo) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout attributes that depend on a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root for bind; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.drawer_menu_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuLogoBinding bind(@NonNull View rootView) {
    // Looks up the child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even though imgLogo was
      // found.
      return new DrawerMenuLogoBinding((LinearLayout) rootView, imgLogo);
    }
    // getResourceName gives the full name, of the form package:id/imgLogo, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
