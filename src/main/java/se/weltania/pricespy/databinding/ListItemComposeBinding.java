/*
 * Wraps the list_item_compose layout, whose root is itself a ComposeView. There are no child
 * lookups, so bind only checks the root for null and casts it.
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

public final class ListItemComposeBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  public ListItemComposeBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemComposeBinding bind(@NonNull View rootView) {
    // With no lookup that could fail first, this check is what stops a null root from passing the
    // casts and being stored. The exception message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // composeView is the root itself, so composeView and rootView refer to the same object. The
    // cast throws ClassCastException when the root is not a ComposeView.
    ComposeView composeView = (ComposeView) rootView;

    return new ListItemComposeBinding((ComposeView) rootView, composeView);
  }
}
