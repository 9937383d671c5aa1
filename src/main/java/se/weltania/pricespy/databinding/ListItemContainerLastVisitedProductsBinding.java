/*
 * Binds the last-visited-products container layout, which exposes only its LinearLayout root.
 * inflate loads list_item_container_last_visited_products and passes the root to bind, which only
 * checks it for null and casts it.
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

public final class ListItemContainerLastVisitedProductsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ListItemContainerLastVisitedProductsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemContainerLastVisitedProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemContainerLastVisitedProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attachment comes from addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_container_last_visited_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemContainerLastVisitedProductsBinding bind(@NonNull View rootView) {
    // No child lookups follow, so without this check a null root would be cast and stored without
    // any error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new ListItemContainerLastVisitedProductsBinding((LinearLayout) rootView);
  }
}
