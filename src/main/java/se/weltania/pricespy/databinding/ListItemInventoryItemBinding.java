/*
 * Gives typed access to the views of the inventory item row layout, so callers skip their own id
 * lookups. Either inflate overload builds the tree from R.layout.list_item_inventory_item and
 * passes its root to bind. bind finds eleven child views by id and hands them, with the root, to
 * the constructor. bind also works on a tree inflated elsewhere. Nothing is shared between
 * instances; each binding holds final references to one tree.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.ListOptimizedImageView;
import se.weltania.pricespy.view.RatingBarWrapper;

public final class ListItemInventoryItemBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value of getRoot. bind casts the view it is given to
   * ConstraintLayout, so a tree with any other root type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonListItemInventoryReview;

  @NonNull
  public final MaterialButton buttonListItemMoreMenu;

  @NonNull
  public final ListOptimizedImageView imageListItemInventoryItem;

  @NonNull
  public final TextView textListItemInventoryCategory;

  @NonNull
  public final TextView textListItemInventoryComment;

  @NonNull
  public final TextView textListItemInventoryName;

  @NonNull
  public final TextView textListItemInventoryPrice;

  @NonNull
  public final TextView textListItemInventoryQuantity;

  @NonNull
  public final TextView textListItemInventoryRatingSeparator;

  @NonNull
  public final TextView textListItemInventoryTrend;

  @NonNull
  public final RatingBarWrapper viewListItemInventoryRatingBar;

  /**
   * Stores the views as given and checks none of them. The non-null promise of the fields rests on
   * bind, which only calls this after every lookup has succeeded.
   */
  public ListItemInventoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonListItemInventoryReview,
      @NonNull MaterialButton buttonListItemMoreMenu,
      @NonNull ListOptimizedImageView imageListItemInventoryItem,
      @NonNull TextView textListItemInventoryCategory, @NonNull TextView textListItemInventoryComment,
      @NonNull TextView textListItemInventoryName, @NonNull TextView textListItemInventoryPrice,
      @NonNull TextView textListItemInventoryQuantity,
      @NonNull TextView textListItemInventoryRatingSeparator,
      @NonNull TextView textListItemInventoryTrend,
      @NonNull RatingBarWrapper viewListItemInventoryRatingBar) {
    this.rootView = rootView;
    this.buttonListItemInventoryReview = buttonListItemInventoryReview;
    this.buttonListItemMoreMenu = buttonListItemMoreMenu;
    this.imageListItemInventoryItem = imageListItemInventoryItem;
    this.textListItemInventoryCategory = textListItemInventoryCategory;
    this.textListItemInventoryComment = textListItemInventoryComment;
    this.textListItemInventoryName = textListItemInventoryName;
    this.textListItemInventoryPrice = textListItemInventoryPrice;
    this.textListItemInventoryQuantity = textListItemInventoryQuantity;
    this.textListItemInventoryRatingSeparator = textListItemInventoryRatingSeparator;
    this.textListItemInventoryTrend = textListItemInventoryTrend;
    this.viewListItemInventoryRatingBar = viewListItemInventoryRatingBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no layout params type to build, so the layout attributes on
   * the root element of the XML are not applied to the returned root.
   */
  @NonNull
  public static ListItemInventoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInventoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params of the parent's
    // type without adding the view; the next step adds it only on request.
    View root = inflater.inflate(R.layout.list_item_inventory_item, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and stops at the first one not found. If both the
   * more-menu button and the trend text are absent, only the more-menu id is reported.
   */
  @NonNull
  public static ListItemInventoryItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.button_list_item_inventory_review;
      // The lookup returns the view cast to the variable's type. A view with the right id but a
      // different class therefore fails with ClassCastException before it reaches the null check.
      MaterialButton buttonListItemInventoryReview = ViewBindings.findChildViewById(rootView, id);
      if (buttonListItemInventoryReview == null) {
        break missingId;
      }

      id = R.id.button_list_item_more_menu;
      MaterialButton buttonListItemMoreMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonListItemMoreMenu == null) {
        break missingId;
      }

      id = R.id.image_list_item_inventory_item;
      ListOptimizedImageView imageListItemInventoryItem = ViewBindings.findChildViewById(rootView, id);
      if (imageListItemInventoryItem == null) {
        break missingId;
      }

      id = R.id.text_list_item_inventory_category;
      TextView textListItemInventoryCategory = ViewBindings.findChildViewById(rootView, id);
      if (textListItemInventoryCategory == null) {
        break missingId;
      }

      id = R.id.text_list_item_inventory_comment;
      TextView textListItemInventoryComment = ViewBindings.findChildViewById(rootView, id);
      if (textListItemInventoryComment == null) {
        break missingId;
      }

      id = R.id.text_list_item_inventory_name;
      TextView textListItemInventoryName = ViewBindings.findChildViewById(rootView, id);
      if (textListItemInventoryName == null) {
        break missingId;
      }

      id = R.id.text_list_item_inventory_price;
      TextView textListItemInventoryPrice = ViewBindings.findChildViewById(rootView, id);
      if (textListItemInventoryPrice == null) {
        break missingId;
      }

      id = R.id.text_list_item_inventory_quantity;
      TextView textListItemInventoryQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textListItemInventoryQuantity == null) {
        break missingId;
      }

      id = R.id.text_list_item_inventory_rating_separator;
      TextView textListItemInventoryRatingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (textListItemInventoryRatingSeparator == null) {
        break missingId;
      }

      id = R.id.text_list_item_inventory_trend;
      TextView textListItemInventoryTrend = ViewBindings.findChildViewById(rootView, id);
      if (textListItemInventoryTrend == null) {
        break missingId;
      }

      id = R.id.view_list_item_inventory_rating_bar;
      RatingBarWrapper viewListItemInventoryRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (viewListItemInventoryRatingBar == null) {
        break missingId;
      }

      return new ListItemInventoryItemBinding((ConstraintLayout) rootView,
          buttonListItemInventoryReview, buttonListItemMoreMenu, imageListItemInventoryItem,
          textListItemInventoryCategory, textListItemInventoryComment, textListItemInventoryName,
          textListItemInventoryPrice, textListItemInventoryQuantity,
          textListItemInventoryRatingSeparator, textListItemInventoryTrend,
          viewListItemInventoryRatingBar);
    }
    // Reached only through a break, with id holding the first missing view. getResourceName
    // renders it as package:id/name, so a missing trend text yields a message ending in
    // id/text_list_item_inventory_trend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
