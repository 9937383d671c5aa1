/*
 * Wraps the list_item_list_latest_used layout, whose only bound view is its LinearLayout root. The
 * binding therefore carries no child fields, and bind does no id lookups.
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

public final class ListItemListLatestUsedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public ListItemListLatestUsedBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemListLatestUsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemListLatestUsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_list_latest_used, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemListLatestUsedBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard against a null root, and it
    // throws before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root view is not a LinearLayout.
    return new ListItemListLatestUsedBinding((LinearLayout) rootView);
  }
}
