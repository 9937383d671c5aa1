/*
 * Binds the categories container layout, which exposes only its LinearLayout root. inflate loads
 * list_item_container_categories, and bind only checks that root for null and casts it.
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

public final class ListItemContainerCategoriesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ListItemContainerCategoriesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemContainerCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemContainerCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent to get layout params, but attaches only through addView when
    // requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_container_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemContainerCategoriesBinding bind(@NonNull View rootView) {
    // There are no child views to look up, so this check is what stops a null root from being
    // stored in the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ListItemContainerCategoriesBinding((LinearLayout) rootView);
  }
}
