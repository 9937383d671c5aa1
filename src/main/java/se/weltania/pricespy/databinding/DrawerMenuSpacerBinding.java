/*
 * Wraps the drawer menu spacer layout, a LinearLayout with no bound children, so callers can
 * inflate it and get its root through getRoot.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.R;

public final class DrawerMenuSpacerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public DrawerMenuSpacerBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DrawerMenuSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params, and addView below attaches
    // the root when asked.
    View root = inflater.inflate(R.layout.drawer_menu_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuSpacerBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is the only thing that rejects a
    // null root; casting null would succeed and store null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DrawerMenuSpacerBinding((LinearLayout) rootView);
  }
}
