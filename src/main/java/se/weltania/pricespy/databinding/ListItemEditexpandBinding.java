/*
 * Binds the views of the list_item_editexpand layout into one object of final fields. The layout
 * is a RelativeLayout holding decrease and increase IconViews, a delete IconView, save and undo
 * Buttons, and two PlainEditText fields. Either inflate overload builds the view tree and hands
 * its root to bind. bind resolves each required child by id and fails fast, naming the first one
 * it cannot find. Callers then reach the views through the fields and getRoot instead of repeated
 * id lookups.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.PlainEditText;

public final class ListItemEditexpandBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final IconView buttonDecListItemQuantity;

  @NonNull
  public final IconView buttonDelete;

  @NonNull
  public final IconView buttonIncListItemQuantity;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Button buttonUndo;

  @NonNull
  public final PlainEditText editListItemComment;

  @NonNull
  public final PlainEditText itemQuantitiy;

  @NonNull
  public final LinearLayout numberStepper;

  /**
   * Holds the same RelativeLayout object as root, because bind passes rootView for both, so the
   * two fields are two names for the layout's top view.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  public ListItemEditexpandBinding(@NonNull RelativeLayout root,
      @NonNull IconView buttonDecListItemQuantity, @NonNull IconView buttonDelete,
      @NonNull IconView buttonIncListItemQuantity, @NonNull Button buttonSave,
      @NonNull Button buttonUndo, @NonNull PlainEditText editListItemComment,
      @NonNull PlainEditText itemQuantitiy, @NonNull LinearLayout numberStepper,
      @NonNull RelativeLayout relativeLayout) {
    this.root = root;
    this.buttonDecListItemQuantity = buttonDecListItemQuantity;
    this.buttonDelete = buttonDelete;
    this.buttonIncListItemQuantity = buttonIncListItemQuantity;
    this.buttonSave = buttonSave;
    this.buttonUndo = buttonUndo;
    this.editListItemComment = editListItemComment;
    this.itemQuantitiy = itemQuantitiy;
    this.numberStepper = numberStepper;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemEditexpandBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the XML root get no parent LayoutParams, and the
    // returned view is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEditexpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams for the root.
    // Attachment is always false here, so the addView below is the only place that attaches, and
    // it runs only when asked.
    View root = inflater.inflate(R.layout.list_item_editexpand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEditexpandBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names exactly the view
    // that was not found.
    int id;
    // Each lookup runs in the declared order and leaves this labeled block at the first null.
    // Reaching the return means all eight children were found.
    missingId: {
      id = R.id.buttonDecListItemQuantity;
      IconView buttonDecListItemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecListItemQuantity == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      IconView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonIncListItemQuantity;
      IconView buttonIncListItemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (buttonIncListItemQuantity == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttonUndo;
      Button buttonUndo = ViewBindings.findChildViewById(rootView, id);
      if (buttonUndo == null) {
        break missingId;
      }

      id = R.id.editListItemComment;
      PlainEditText editListItemComment = ViewBindings.findChildViewById(rootView, id);
      if (editListItemComment == null) {
        break missingId;
      }

      id = R.id.itemQuantitiy;
      PlainEditText itemQuantitiy = ViewBindings.findChildViewById(rootView, id);
      if (itemQuantitiy == null) {
        break missingId;
      }

      id = R.id.numberStepper;
      LinearLayout numberStepper = ViewBindings.findChildViewById(rootView, id);
      if (numberStepper == null) {
        break missingId;
      }

      // The top view itself is this field and is not looked up. The cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      return new ListItemEditexpandBinding((RelativeLayout) rootView, buttonDecListItemQuantity,
          buttonDelete, buttonIncListItemQuantity, buttonSave, buttonUndo, editListItemComment,
          itemQuantitiy, numberStepper, relativeLayout);
    }
    // For example, if both buttonSave and buttonUndo are absent, id still holds R.id.buttonSave
    // because it is checked first, so the message names only that view in package:id/buttonSave
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
