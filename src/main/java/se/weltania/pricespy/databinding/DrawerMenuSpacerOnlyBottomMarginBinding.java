/*
 * Wraps the bottom-margin variant of the drawer menu spacer, a LinearLayout root with no bound
 * children; inflate creates it and bind casts it into the holder.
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

public final class DrawerMenuSpacerOnlyBottomMarginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public DrawerMenuSpacerOnlyBottomMarginBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DrawerMenuSpacerOnlyBottomMarginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuSpacerOnlyBottomMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this layout resource differs from the plain spacer binding; the flow through bind is
    // the same.
    View root = inflater.inflate(R.layout.drawer_menu_spacer_only_bottom_margin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuSpacerOnlyBottomMarginBinding bind(@NonNull View rootView) {
    // Null is rejected by hand because the cast alone would let it through and the holder would
    // carry a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DrawerMenuSpacerOnlyBottomMarginBinding((LinearLayout) rootView);
  }
}
