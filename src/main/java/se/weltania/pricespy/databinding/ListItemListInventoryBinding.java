/*
 * Gives typed access to the views of the inventory list row layout: two image views plus a title
 * text and a detail text. The inflate overloads build the tree from
 * R.layout.list_item_list_inventory and pass its root to bind. bind finds the four views by id and
 * hands them, with the root, to the constructor. bind also accepts a tree inflated elsewhere.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ListItemListInventoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageListItemDetails;

  @NonNull
  public final ImageView imageListItemMyProducts;

  @NonNull
  public final TextView textListItemDetail;

  @NonNull
  public final TextView textListItemTitle;

  /**
   * Stores the four children unchecked; bind only calls this after every lookup found a view.
   */
  public ListItemListInventoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageListItemDetails, @NonNull ImageView imageListItemMyProducts,
      @NonNull TextView textListItemDetail, @NonNull TextView textListItemTitle) {
    this.rootView = rootView;
    this.imageListItemDetails = imageListItemDetails;
    this.imageListItemMyProducts = imageListItemMyProducts;
    this.textListItemDetail = textListItemDetail;
    this.textListItemTitle = textListItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemListInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemListInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. The view is added below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_list_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemListInventoryBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookups go in a fixed order and the first miss ends them, so a missing details image is
    // reported even if the title text is missing too.
    missingId: {
      id = R.id.image_list_item_details;
      ImageView imageListItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageListItemDetails == null) {
        break missingId;
      }

      id = R.id.image_list_item_my_products;
      ImageView imageListItemMyProducts = ViewBindings.findChildViewById(rootView, id);
      if (imageListItemMyProducts == null) {
        break missingId;
      }

      id = R.id.text_list_item_detail;
      TextView textListItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (textListItemDetail == null) {
        break missingId;
      }

      id = R.id.text_list_item_title;
      TextView textListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textListItemTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ListItemListInventoryBinding((ConstraintLayout) rootView, imageListItemDetails,
          imageListItemMyProducts, textListItemDetail, textListItemTitle);
    }
    // id holds the first missing view; getResourceName renders it as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
