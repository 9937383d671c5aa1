/*
 * Wraps the product_actionbar_text layout, whose whole tree is a single TextView, so the binding
 * has no child lookups and holds only that root.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.R;

public final class ProductActionbarTextBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ProductActionbarTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductActionbarTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductActionbarTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_actionbar_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductActionbarTextBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException carrying the parameter name, before
    // the cast. A non-null root that is not a TextView fails the cast with ClassCastException
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ProductActionbarTextBinding((TextView) rootView);
  }
}
