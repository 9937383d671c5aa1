/*
 * Binds the price_list_filter_header layout, whose RelativeLayout root holds a CheckBox, an
 * IconView and a Spinner. Both inflate overloads end in bind, which finds the three children by id
 * and passes them to the constructor, so every field of a returned binding is non-null. A layout
 * missing any of these ids fails inside bind with a NullPointerException naming that id, not later
 * when a field is read.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.products.R;
import se.weltania.pricespy.view.IconView;

public final class PriceListFilterHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox inclShippingCheckbox;

  @NonNull
  public final IconView spinnerFilter;

  @NonNull
  public final Spinner spinnerShopMode;

  public PriceListFilterHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox inclShippingCheckbox, @NonNull IconView spinnerFilter,
      @NonNull Spinner spinnerShopMode) {
    this.rootView = rootView;
    this.inclShippingCheckbox = inclShippingCheckbox;
    this.spinnerFilter = spinnerFilter;
    this.spinnerShopMode = spinnerShopMode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceListFilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false and added by hand afterwards, so parent
   * supplies only layout parameters. Passing true with a null parent throws a NullPointerException
   * at addView.
   */
  @NonNull
  public static PriceListFilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.price_list_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order and stop at the first missing view, so only that one id is
   * reported even when several are absent.
   */
  @NonNull
  public static PriceListFilterHeaderBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.inclShippingCheckbox;
      CheckBox inclShippingCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (inclShippingCheckbox == null) {
        break missingId;
      }

      id = R.id.spinnerFilter;
      IconView spinnerFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFilter == null) {
        break missingId;
      }

      id = R.id.spinnerShopMode;
      Spinner spinnerShopMode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerShopMode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new PriceListFilterHeaderBinding((RelativeLayout) rootView, inclShippingCheckbox,
          spinnerFilter, spinnerShopMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
