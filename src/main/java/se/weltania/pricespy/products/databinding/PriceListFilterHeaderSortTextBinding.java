/*
 * Wraps a layout whose root is itself a TextView, so the root and text1 hold the same object and
 * bind needs no child lookups. Both inflate overloads end in bind, which only checks for null and
 * casts.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.products.R;

public final class PriceListFilterHeaderSortTextBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text1;

  public PriceListFilterHeaderSortTextBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceListFilterHeaderSortTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceListFilterHeaderSortTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.price_list_filter_header_sort_text, parent, false);
    // Parent is used only for layout parameters during inflation. Passing true with a null parent
    // throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceListFilterHeaderSortTextBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this check is what turns a null
    // argument into a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is not searched: it is cast and used as text1, and a root of any other type
    // throws ClassCastException.
    TextView text1 = (TextView) rootView;

    return new PriceListFilterHeaderSortTextBinding((TextView) rootView, text1);
  }
}
