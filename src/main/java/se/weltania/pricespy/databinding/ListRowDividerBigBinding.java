/*
 * Binds the list_row_divider_big layout, which exposes only its root view. inflate inflates the
 * layout, attaches it on request and passes it to bind. bind has no children to look up, so its
 * only check is that the root is non-null.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import se.weltania.pricespy.R;

public final class ListRowDividerBigBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ListRowDividerBigBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowDividerBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowDividerBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params while still
    // returning the root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_row_divider_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowDividerBigBinding bind(@NonNull View rootView) {
    // There is no id lookup here, so a null root is the only failure, reported as a
    // NullPointerException with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    return new ListRowDividerBigBinding(rootView);
  }
}
