/*
 * Inflates view_settings_oblera_logo through either inflate overload and passes the resulting root
 * to bind, which wraps it as a LinearLayout.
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

/**
 * Holds only the root of view_settings_oblera_logo. No child views are bound, so bind checks
 * nothing but the root itself.
 */
public final class ViewSettingsObleraLogoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public ViewSettingsObleraLogoBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewSettingsObleraLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsObleraLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the logo layout itself and not the
    // parent.
    View root = inflater.inflate(R.layout.view_settings_oblera_logo, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsObleraLogoBinding bind(@NonNull View rootView) {
    // Without this check a null rootView would get through the cast below, because casting null
    // never throws, and the binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root of the inflated tree is not a LinearLayout.
    return new ViewSettingsObleraLogoBinding((LinearLayout) rootView);
  }
}
