/*
 * Holds the view_header_placeholder layout, whose LinearLayout root is the only view exposed. Both
 * inflate overloads hand the inflated tree to bind, which rejects null and casts the root.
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

public final class ViewHeaderPlaceholderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ViewHeaderPlaceholderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching keeps parent's layout params on the root while
    // returning the root itself. attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_header_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderPlaceholderBinding bind(@NonNull View rootView) {
    // Without this check, a null argument would pass the cast below and yield a binding with a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the passed root is not a LinearLayout.
    return new ViewHeaderPlaceholderBinding((LinearLayout) rootView);
  }
}
