/*
 * Wraps a dropdown item layout whose root is a CheckBox. The root and text1 refer to the same
 * CheckBox, so checked state or text set through either field shows on that one view. Both inflate
 * overloads end in bind, which does no child lookup.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.products.R;

public final class PriceListFilterJunkDropdownItemBinding implements ViewBinding {
  @NonNull
  public final CheckBox rootView;

  @NonNull
  public final CheckBox text1;

  public PriceListFilterJunkDropdownItemBinding(@NonNull CheckBox rootView,
      @NonNull CheckBox text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceListFilterJunkDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceListFilterJunkDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.price_list_filter_junk_dropdown_item, parent, false);
    if (attachToParent) {
      // Parent supplies only layout parameters to the inflater. A true flag with a null parent
      // throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceListFilterJunkDropdownItemBinding bind(@NonNull View rootView) {
    // The annotation is not checked at run time, so this is the point where a null argument fails,
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is not a CheckBox.
    CheckBox text1 = (CheckBox) rootView;

    return new PriceListFilterJunkDropdownItemBinding((CheckBox) rootView, text1);
  }
}
