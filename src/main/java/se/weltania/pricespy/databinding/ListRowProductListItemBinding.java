/*
 * Binds the list_row_product_list_item layout to final, typed references: its root
 * ConstraintLayout and fifteen child views, so callers reach the views through fields instead of
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind can
 * also be called directly on a tree that was inflated elsewhere. It looks up each child by id in a
 * fixed order and constructs the binding only when every one is found; otherwise it throws, naming
 * the first missing id. After construction the object holds no other state and never changes which
 * views it points to.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.ListOptimizedImageView;
import se.weltania.pricespy.view.RatingBarWrapper;

/**
 * Each field is assigned once in the constructor. bind passes only lookups that returned non-null,
 * so a binding obtained through bind has every field set.
 */
public final class ListRowProductListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Barrier barrierItemActions;

  @NonNull
  public final MaterialButton buttonListItemMoreMenu;

  @NonNull
  public final MaterialButton buttonListItemReview;

  @NonNull
  public final MaterialButton buttonListItemSave;

  /**
   * The field is declared as ListOptimizedImageView, so image_list_item must be that class or a
   * subclass. Otherwise the assignment from the generic lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ListOptimizedImageView imageListItem;

  @NonNull
  public final ImageView imageListItemAlertOn;

  @NonNull
  public final ImageView imageListItemDealOn;

  @NonNull
  public final TextView textListItemComment;

  @NonNull
  public final TextView textListItemDetail;

  @NonNull
  public final TextView textListItemName;

  @NonNull
  public final TextView textListItemPrice;

  @NonNull
  public final TextView textListItemQuantity;

  @NonNull
  public final TextView textListItemRatingSeparator;

  @NonNull
  public final TextView textListItemTrend;

  @NonNull
  public final RatingBarWrapper viewListItemRatingBar;

  /**
   * Stores the given views as they are, without checking them. bind is the path that guarantees
   * each one is non-null and was found under the same root.
   */
  public ListRowProductListItemBinding(@NonNull ConstraintLayout root,
      @NonNull Barrier barrierItemActions, @NonNull MaterialButton buttonListItemMoreMenu,
      @NonNull MaterialButton buttonListItemReview, @NonNull MaterialButton buttonListItemSave,
      @NonNull ListOptimizedImageView imageListItem, @NonNull ImageView imageListItemAlertOn,
      @NonNull ImageView imageListItemDealOn, @NonNull TextView textListItemComment,
      @NonNull TextView textListItemDetail, @NonNull TextView textListItemName,
      @NonNull TextView textListItemPrice, @NonNull TextView textListItemQuantity,
      @NonNull TextView textListItemRatingSeparator, @NonNull TextView textListItemTrend,
      @NonNull RatingBarWrapper viewListItemRatingBar) {
    this.root = root;
    this.barrierItemActions = barrierItemActions;
    this.buttonListItemMoreMenu = buttonListItemMoreMenu;
    this.buttonListItemReview = buttonListItemReview;
    this.buttonListItemSave = buttonListItemSave;
    this.imageListItem = imageListItem;
    this.imageListItemAlertOn = imageListItemAlertOn;
    this.imageListItemDealOn = imageListItemDealOn;
    this.textListItemComment = textListItemComment;
    this.textListItemDetail = textListItemDetail;
    this.textListItemName = textListItemName;
    this.textListItemPrice = textListItemPrice;
    this.textListItemQuantity = textListItemQuantity;
    this.textListItemRatingSeparator = textListItemRatingSeparator;
    this.textListItemTrend = textListItemTrend;
    this.viewListItemRatingBar = viewListItemRatingBar;
  }

  /**
   * Meets the ViewBinding contract by returning the top of the inflated tree, the same object held
   * in root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and attaches nothing, so the root gets no layout params from a
   * container and the caller must add it somewhere itself.
   */
  @NonNull
  public static ListRowProductListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowProductListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the row itself rather than the parent. When
    // a parent is given, it only supplies layout params until the addView below attaches the row.
    View root = inflater.inflate(R.layout.list_row_product_list_item, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ConstraintLayout containing all fifteen ids. The root itself
   * is not matched as one of the children.
   */
  @NonNull
  public static ListRowProductListItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming exactly the view that was
    // not found. The label missingId and the later String missingId live in separate namespaces
    // and do not clash.
    missingId: {
      // Example: if image_list_item is absent, the first four lookups succeed. The fifth breaks
      // with id set to R.id.image_list_item, and the remaining ten are never searched.
      id = R.id.barrier_item_actions;
      Barrier barrierItemActions = ViewBindings.findChildViewById(rootView, id);
      if (barrierItemActions == null) {
        break missingId;
      }

      id = R.id.button_list_item_more_menu;
      MaterialButton buttonListItemMoreMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonListItemMoreMenu == null) {
        break missingId;
      }

      id = R.id.button_list_item_review;
      MaterialButton buttonListItemReview = ViewBindings.findChildViewById(rootView, id);
      if (buttonListItemReview == null) {
        break missingId;
      }

      id = R.id.button_list_item_save;
      MaterialButton buttonListItemSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonListItemSave == null) {
        break missingId;
      }

      id = R.id.image_list_item;
      ListOptimizedImageView imageListItem = ViewBindings.findChildViewById(rootView, id);
      if (imageListItem == null) {
        break missingId;
      }

      id = R.id.image_list_item_alert_on;
      ImageView imageListItemAlertOn = ViewBindings.findChildViewById(rootView, id);
      if (imageListItemAlertOn == null) {
        break missingId;
      }

      id = R.id.image_list_item_deal_on;
      ImageView imageListItemDealOn = ViewBindings.findChildViewById(rootView, id);
      if (imageListItemDealOn == null) {
        break missingId;
      }

      id = R.id.text_list_item_comment;
      TextView textListItemComment = ViewBindings.findChildViewById(rootView, id);
      if (textListItemComment == null) {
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

      id = R.id.text_list_item_rating_separator;
      TextView textListItemRatingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (textListItemRatingSeparator == null) {
        break missingId;
      }

      id = R.id.text_list_item_trend;
      TextView textListItemTrend = ViewBindings.findChildViewById(rootView, id);
      if (textListItemTrend == null) {
        break missingId;
      }

      id = R.id.view_list_item_rating_bar;
      RatingBarWrapper viewListItemRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (viewListItemRatingBar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The cast throws
      // ClassCastException if the root view is not a ConstraintLayout.
      return new ListRowProductListItemBinding((ConstraintLayout) rootView, barrierItemActions,
          buttonListItemMoreMenu, buttonListItemReview, buttonListItemSave, imageListItem,
          imageListItemAlertOn, imageListItemDealOn, textListItemComment, textListItemDetail,
          textListItemName, textListItemPrice, textListItemQuantity, textListItemRatingSeparator,
          textListItemTrend, viewListItemRatingBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the missing view by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; any missing child ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
