/*
 * Wraps the list_row_store_list_item layout in an object that exposes its ConstraintLayout root
 * and seven child views as final fields. Callers either inflate, which builds the tree and passes
 * it to bind, or call bind on an existing tree. bind searches under the root for the children in a
 * fixed order and returns a binding only when none is missing. Otherwise it throws, naming the
 * first absent id. The child ids and types are the same as in the search row binding; only the
 * inflated layout resource differs.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Every view reference is final and is set once by the constructor.
 */
public final class ListRowStoreListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Barrier barrierItemActions;

  @NonNull
  public final MaterialButton buttonListItemMoreMenu;

  @NonNull
  public final MaterialButton buttonListItemSave;

  /**
   * The lookup in bind returns a generic view, so a different class at image_list_item surfaces as
   * ClassCastException there.
   */
  @NonNull
  public final ListOptimizedImageView imageListItem;

  @NonNull
  public final TextView textListItemComment;

  @NonNull
  public final TextView textListItemDetail;

  @NonNull
  public final TextView textListItemName;

  public ListRowStoreListItemBinding(@NonNull ConstraintLayout root,
      @NonNull Barrier barrierItemActions, @NonNull MaterialButton buttonListItemMoreMenu,
      @NonNull MaterialButton buttonListItemSave, @NonNull ListOptimizedImageView imageListItem,
      @NonNull TextView textListItemComment, @NonNull TextView textListItemDetail,
      @NonNull TextView textListItemName) {
    this.root = root;
    this.barrierItemActions = barrierItemActions;
    this.buttonListItemMoreMenu = buttonListItemMoreMenu;
    this.buttonListItemSave = buttonListItemSave;
    this.imageListItem = imageListItem;
    this.textListItemComment = textListItemComment;
    this.textListItemDetail = textListItemDetail;
    this.textListItemName = textListItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates detached, leaving the caller to attach getRoot() to a container.
   */
  @NonNull
  public static ListRowStoreListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowStoreListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row rather than the parent. Any parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.list_row_store_list_item, parent, false);
    // A true flag with a null parent throws when addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowStoreListItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // Example: if button_list_item_save is absent, the barrier and more-menu lookups succeed. The
    // third breaks with id set to R.id.button_list_item_save, and the last four are never
    // searched.
    missingId: {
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

      // Only reached once all seven lookups returned views. A root that is not a ConstraintLayout
      // fails this cast with ClassCastException.
      return new ListRowStoreListItemBinding((ConstraintLayout) rootView, barrierItemActions,
          buttonListItemMoreMenu, buttonListItemSave, imageListItem, textListItemComment,
          textListItemDetail, textListItemName);
    }
    // Looks up the name behind the failing id, so the exception message identifies the view in
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
