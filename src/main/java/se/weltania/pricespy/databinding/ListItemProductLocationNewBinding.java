/*
 * Gives typed access to the views of the product location row layout. These are the address,
 * distance, price and store info texts, a map button, a shop logo image, a shop text, and the
 * distancePrice and logoOrText layouts. The inflate overloads build the tree from
 * R.layout.list_item_product_location_new and pass its root to bind. bind finds these nine views
 * by id and hands them, with the root, to the constructor. A binding holds final references to one
 * tree and nothing else.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;

public final class ListItemProductLocationNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final IconView buttonGoToMap;

  @NonNull
  public final TextView distance;

  @NonNull
  public final LinearLayout distancePrice;

  @NonNull
  public final ConstraintLayout logoOrText;

  @NonNull
  public final ImageView physicalShopLogo;

  @NonNull
  public final TextView physicalShopText;

  @NonNull
  public final TextView storeInfo;

  @NonNull
  public final TextView textPrice;

  /**
   * Assigns the root and the nine children as given. The non-null guarantee comes from bind, which
   * only calls this when every lookup found a view.
   */
  public ListItemProductLocationNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView address, @NonNull IconView buttonGoToMap, @NonNull TextView distance,
      @NonNull LinearLayout distancePrice, @NonNull ConstraintLayout logoOrText,
      @NonNull ImageView physicalShopLogo, @NonNull TextView physicalShopText,
      @NonNull TextView storeInfo, @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.address = address;
    this.buttonGoToMap = buttonGoToMap;
    this.distance = distance;
    this.distancePrice = distancePrice;
    this.logoOrText = logoOrText;
    this.physicalShopLogo = physicalShopLogo;
    this.physicalShopText = physicalShopText;
    this.storeInfo = storeInfo;
    this.textPrice = textPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductLocationNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root element are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductLocationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false leaves adding to the step below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_product_location_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductLocationNewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // The search covers the descendants of the root, so views nested inside logoOrText or
    // distancePrice are found as well as direct children. The first id not found ends the search.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.button_go_to_map;
      // The view with this id must be an IconView; any other class throws ClassCastException on
      // assignment.
      IconView buttonGoToMap = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoToMap == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distancePrice;
      LinearLayout distancePrice = ViewBindings.findChildViewById(rootView, id);
      if (distancePrice == null) {
        break missingId;
      }

      id = R.id.logo_or_text;
      ConstraintLayout logoOrText = ViewBindings.findChildViewById(rootView, id);
      if (logoOrText == null) {
        break missingId;
      }

      id = R.id.physical_shop_logo;
      ImageView physicalShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (physicalShopLogo == null) {
        break missingId;
      }

      id = R.id.physical_shop_text;
      TextView physicalShopText = ViewBindings.findChildViewById(rootView, id);
      if (physicalShopText == null) {
        break missingId;
      }

      id = R.id.store_info;
      TextView storeInfo = ViewBindings.findChildViewById(rootView, id);
      if (storeInfo == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout; getRoot returns it with that type.
      return new ListItemProductLocationNewBinding((LinearLayout) rootView, address, buttonGoToMap,
          distance, distancePrice, logoOrText, physicalShopLogo, physicalShopText, storeInfo,
          textPrice);
    }
    // Reached only via a break. For example, a missing textPrice, which is checked last, gives a
    // message ending in id/textPrice after all eight other lookups passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
