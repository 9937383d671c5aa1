/*
 * Binds the products container layout, which exposes only its LinearLayout root. inflate loads
 * list_item_container_products, and bind only checks that root for null and casts it.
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

public final class ListItemContainerProductsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ListItemContainerProductsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemContainerProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemContainerProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching layout params. Attaching is done only
    // by addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_container_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemContainerProductsBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard against a null root being stored in the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ListItemContainerProductsBinding((LinearLayout) rootView);
  }
}
