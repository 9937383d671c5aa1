/*
 * Binds the list-item settings layout to a holder for six action buttons, a comment editor, an
 * item image, four text views and two LinearLayout sections. inflate creates the tree from the
 * layout resource and hands it to bind, which resolves all fourteen children in a fixed order
 * before building the holder. Any missing child stops the lookup and raises a NullPointerException
 * naming that ID, so bind never returns a holder with a partial set of views.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.ListOptimizedImageView;
import se.weltania.pricespy.view.PlainEditText;

public final class FragmentListItemSettingsBinding implements ViewBinding {
  /**
   * The inflated LinearLayout itself; it is the object bind received, not a child found by ID.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton buttonListItemDelete;

  @NonNull
  public final MaterialButton buttonListItemMinus;

  @NonNull
  public final MaterialButton buttonListItemPlus;

  @NonNull
  public final MaterialButton buttonListItemProductAlert;

  @NonNull
  public final MaterialButton buttonListItemProductShare;

  @NonNull
  public final MaterialButton buttonListItemSave;

  @NonNull
  public final PlainEditText editListItemSettingsComment;

  @NonNull
  public final ListOptimizedImageView imageListItem;

  @NonNull
  public final TextView textListItemDetail;

  @NonNull
  public final TextView textListItemName;

  @NonNull
  public final TextView textListItemPrice;

  @NonNull
  public final TextView textListItemQuantity;

  @NonNull
  public final LinearLayout viewListItemSettingsProductActions;

  @NonNull
  public final LinearLayout viewListItemSettingsProductPrice;

  /**
   * Stores references only; bind is the path that checks each argument was found, so direct
   * callers must supply non-null views themselves.
   */
  public FragmentListItemSettingsBinding(@NonNull LinearLayout root,
      @NonNull MaterialButton buttonListItemDelete, @NonNull MaterialButton buttonListItemMinus,
      @NonNull MaterialButton buttonListItemPlus,
      @NonNull MaterialButton buttonListItemProductAlert,
      @NonNull MaterialButton buttonListItemProductShare, @NonNull MaterialButton buttonListItemSave,
      @NonNull PlainEditText editListItemSettingsComment,
      @NonNull ListOptimizedImageView imageListItem, @NonNull TextView textListItemDetail,
      @NonNull TextView textListItemName, @NonNull TextView textListItemPrice,
      @NonNull TextView textListItemQuantity,
      @NonNull LinearLayout viewListItemSettingsProductActions,
      @NonNull LinearLayout viewListItemSettingsProductPrice) {
    this.root = root;
    this.buttonListItemDelete = buttonListItemDelete;
    this.buttonListItemMinus = buttonListItemMinus;
    this.buttonListItemPlus = buttonListItemPlus;
    this.buttonListItemProductAlert = buttonListItemProductAlert;
    this.buttonListItemProductShare = buttonListItemProductShare;
    this.buttonListItemSave = buttonListItemSave;
    this.editListItemSettingsComment = editListItemSettingsComment;
    this.imageListItem = imageListItem;
    this.textListItemDetail = textListItemDetail;
    this.textListItemName = textListItemName;
    this.textListItemPrice = textListItemPrice;
    this.textListItemQuantity = textListItemQuantity;
    this.viewListItemSettingsProductActions = viewListItemSettingsProductActions;
    this.viewListItemSettingsProductPrice = viewListItemSettingsProductPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentListItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent while still returning the root, which bind needs as its search base.
    View root = inflater.inflate(R.layout.fragment_list_item_settings, parent, false);
    // Adds the root to parent only on request; when attachToParent is true parent must be non-null
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListItemSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order of the constructor's parameters, and id is overwritten before
    // each; after a break it holds the first absent ID, for example button_list_item_save if the
    // delete through share buttons were all present.
    missingId: {
      id = R.id.button_list_item_delete;
      // findChildViewById searches the children below rootView and returns null when none carries
      // the ID.
      MaterialButton buttonListItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonListItemDelete == null) {
        break missingId;
      }

      id = R.id.button_list_item_minus;
      MaterialButton buttonListItemMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonListItemMinus == null) {
        break missingId;
      }

      id = R.id.button_list_item_plus;
      MaterialButton buttonListItemPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonListItemPlus == null) {
        break missingId;
      }

      id = R.id.button_list_item_product_alert;
      MaterialButton buttonListItemProductAlert = ViewBindings.findChildViewById(rootView, id);
      if (buttonListItemProductAlert == null) {
        break missingId;
      }

      id = R.id.button_list_item_product_share;
      MaterialButton buttonListItemProductShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonListItemProductShare == null) {
        break missingId;
      }

      id = R.id.button_list_item_save;
      MaterialButton buttonListItemSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonListItemSave == null) {
        break missingId;
      }

      id = R.id.edit_list_item_settings_comment;
      // The generic lookup casts to the declared type, so a view of another class at this ID fails
      // with ClassCastException instead of the missing-ID error.
      PlainEditText editListItemSettingsComment = ViewBindings.findChildViewById(rootView, id);
      if (editListItemSettingsComment == null) {
        break missingId;
      }

      id = R.id.image_list_item;
      ListOptimizedImageView imageListItem = ViewBindings.findChildViewById(rootView, id);
      if (imageListItem == null) {
        break missingId;
      }

      id = R.id.text_list_item_detail;
      TextView textListItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (textListItemDetail == null) {
        break missingId;
      }

      id = R.id.text_list_item_name;
      TextView textListItemName = ViewBindings.findChildViewById(rootView, id);
      if (textListItemName == null) {
        break missingId;
      }

      id = R.id.text_list_item_price;
      TextView textListItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (textListItemPrice == null) {
        break missingId;
      }

      id = R.id.text_list_item_quantity;
      TextView textListItemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textListItemQuantity == null) {
        break missingId;
      }

      id = R.id.view_list_item_settings_product_actions;
      // Both LinearLayout sections are required like every button and text; none of the fourteen
      // lookups is optional.
      LinearLayout viewListItemSettingsProductActions = ViewBindings.findChildViewById(rootView, id);
      if (viewListItemSettingsProductActions == null) {
        break missingId;
      }

      id = R.id.view_list_item_settings_product_price;
      LinearLayout viewListItemSettingsProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewListItemSettingsProductPrice == null) {
        break missingId;
      }

      // Only reached when all fourteen lookups succeeded; the root cast expects a LinearLayout.
      return new FragmentListItemSettingsBinding((LinearLayout) rootView, buttonListItemDelete,
          buttonListItemMinus, buttonListItemPlus, buttonListItemProductAlert,
          buttonListItemProductShare, buttonListItemSave, editListItemSettingsComment,
          imageListItem, textListItemDetail, textListItemName, textListItemPrice,
          textListItemQuantity, viewListItemSettingsProductActions, viewListItemSettingsProductPrice);
    }
    // getResourceName maps the remembered numeric ID to its full resource name, so the exception
    // text names the entry that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
