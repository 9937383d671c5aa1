/*
 * Wraps the list_row_module_compose layout, whose root is a single ComposeView with no child views
 * to look up. inflate builds it, and bind null-checks and casts the root.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.R;

public final class ListRowModuleComposeBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  public ListRowModuleComposeBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowModuleComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowModuleComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.list_row_module_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowModuleComposeBinding bind(@NonNull View rootView) {
    // This null check stands in for id lookups; the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a ComposeView.
    return new ListRowModuleComposeBinding((ComposeView) rootView);
  }
}
