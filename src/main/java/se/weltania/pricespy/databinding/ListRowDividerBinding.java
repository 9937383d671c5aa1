/*
 * Wraps the list_row_divider layout, whose root is a MaterialDivider with no child views to look
 * up; inflate builds it and bind only null-checks and casts the root.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

import se.weltania.pricespy.R;

public final class ListRowDividerBinding implements ViewBinding {
  @NonNull
  public final MaterialDivider rootView;

  public ListRowDividerBinding(@NonNull MaterialDivider rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialDivider getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.list_row_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowDividerBinding bind(@NonNull View rootView) {
    // This null check stands in for the id lookups other bindings do; the message is just the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a MaterialDivider, for example when it comes
    // from a different layout.
    return new ListRowDividerBinding((MaterialDivider) rootView);
  }
}
