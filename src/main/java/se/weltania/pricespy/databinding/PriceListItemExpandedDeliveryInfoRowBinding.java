/*
 * Binds the price_list_item_expanded_delivery_info_row layout to typed fields: a RelativeLayout
 * root, the buttonReadMore and text TextViews, and an icon ImageView. inflate creates the row and
 * passes its root to bind. bind looks up the three children in order and either builds the binding
 * or throws, naming the first absent id.
 */
package se.weltania.pricespy.databinding;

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

import se.weltania.pricespy.R;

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
    // attachToRoot is false so the returned view is the row's own root. Attaching afterwards lets
    // bind work on that same view whether or not a parent was given.
    View root = inflater.inflate(R.layout.price_list_item_expanded_delivery_info_row, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceListItemExpandedDeliveryInfoRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run buttonReadMore, then icon, then text. If both icon and text are absent, only
    // icon is reported, because the block exits at the first null.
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

      // Throws ClassCastException if the root is not a RelativeLayout, after all three lookups
      // have passed.
      return new PriceListItemExpandedDeliveryInfoRowBinding((RelativeLayout) rootView,
          buttonReadMore, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
