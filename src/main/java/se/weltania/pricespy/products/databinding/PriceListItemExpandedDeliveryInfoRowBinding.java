/*
 * Binds the price_list_item_expanded_delivery_info_row layout: a RelativeLayout root with a
 * TextView under buttonReadMore, an ImageView under icon and a TextView under text. Both inflate
 * overloads end in bind, which resolves the three children in that order and passes them to the
 * constructor. A returned binding therefore holds all three views. A layout missing any of them
 * fails during bind with a NullPointerException naming the first missing id.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.products.R;

public final class PriceListItemExpandedDeliveryInfoRowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView buttonReadMore;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  public PriceListItemExpandedDeliveryInfoRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonReadMore, @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.buttonReadMore = buttonReadMore;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceListItemExpandedDeliveryInfoRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceListItemExpandedDeliveryInfoRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout parameters to the inflater, and the view is added by hand
    // afterwards when requested. A true flag with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.price_list_item_expanded_delivery_info_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceListItemExpandedDeliveryInfoRowBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. Example: a layout
    // with buttonReadMore and icon but no text passes two checks, id holds R.id.text, and the
    // exception names that resource.
    missingId: {
      id = R.id.buttonReadMore;
      TextView buttonReadMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonReadMore == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new PriceListItemExpandedDeliveryInfoRowBinding((RelativeLayout) rootView,
          buttonReadMore, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
