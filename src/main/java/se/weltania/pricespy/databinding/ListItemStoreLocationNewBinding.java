/*
 * Binds the list_item_store_location_new layout to typed fields: a LinearLayout root, TextViews
 * for address, store info and shop text, ImageViews for call, map, mail and shop logo, a
 * LinearLayout named buttonRow and a RelativeLayout named logoOrText. inflate builds the tree and
 * delegates to bind, which resolves the nine children by ID in a fixed order. The first child that
 * bind cannot find stops the lookups and raises a NullPointerException naming it, so a returned
 * binding has every field set.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ListItemStoreLocationNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView buttonCall;

  @NonNull
  public final ImageView buttonGoToMap;

  @NonNull
  public final ImageView buttonMail;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final RelativeLayout logoOrText;

  @NonNull
  public final ImageView physicalShopLogo;

  @NonNull
  public final TextView physicalShopText;

  @NonNull
  public final TextView storeInfo;

  /**
   * Only assigns fields and checks no argument, so the guarantees come from bind.
   */
  public ListItemStoreLocationNewBinding(@NonNull LinearLayout root, @NonNull TextView address,
      @NonNull ImageView buttonCall, @NonNull ImageView buttonGoToMap,
      @NonNull ImageView buttonMail, @NonNull LinearLayout buttonRow,
      @NonNull RelativeLayout logoOrText, @NonNull ImageView physicalShopLogo,
      @NonNull TextView physicalShopText, @NonNull TextView storeInfo) {
    this.root = root;
    this.address = address;
    this.buttonCall = buttonCall;
    this.buttonGoToMap = buttonGoToMap;
    this.buttonMail = buttonMail;
    this.buttonRow = buttonRow;
    this.logoOrText = logoOrText;
    this.physicalShopLogo = physicalShopLogo;
    this.physicalShopText = physicalShopText;
    this.storeInfo = storeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemStoreLocationNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStoreLocationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the layout's root, not the parent, comes back and
    // can be handed to bind.
    View root = inflater.inflate(R.layout.list_item_store_location_new, parent, false);
    // Adds the root to the parent by hand when asked, and in that case the parent must be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStoreLocationNewBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the root's descendants, so nested views such as
    // physical_shop_logo are found at any depth, but the root itself is never matched.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.button_call;
      ImageView buttonCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.button_go_to_map;
      ImageView buttonGoToMap = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoToMap == null) {
        break missingId;
      }

      id = R.id.button_mail;
      ImageView buttonMail = ViewBindings.findChildViewById(rootView, id);
      if (buttonMail == null) {
        break missingId;
      }

      // findChildViewById returns its result as the declared type, so if the layout puts another
      // widget type under button_row or logo_or_text, this assignment throws ClassCastException
      // before the null check is reached.
      id = R.id.button_row;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.logo_or_text;
      RelativeLayout logoOrText = ViewBindings.findChildViewById(rootView, id);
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

      // All nine lookups have succeeded by this point, and the root cast requires a LinearLayout
      // at the top of the layout.
      return new ListItemStoreLocationNewBinding((LinearLayout) rootView, address, buttonCall,
          buttonGoToMap, buttonMail, buttonRow, logoOrText, physicalShopLogo, physicalShopText,
          storeInfo);
    }
    // id still holds the ID tried last, so if only store_info were absent, the message would end
    // with the resource name for id/store_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
