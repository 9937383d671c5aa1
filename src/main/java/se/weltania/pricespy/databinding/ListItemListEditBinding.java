/*
 * Gives typed access to the views of the list edit form layout: a name and a comment field, a
 * privacy checkbox, a visibility radio group, save, abort and delete buttons, a drag help text and
 * the bottomButtons layout. The inflate overloads build the tree from R.layout.list_item_list_edit
 * and pass its root to bind. bind finds these nine views by id and hands them, with the root, to
 * the constructor. Each binding keeps only final references to one tree, so state such as typed
 * text lives in the views, not here.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.PlainEditText;

public final class ListItemListEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomButtons;

  @NonNull
  public final MaterialButton buttonAbort;

  @NonNull
  public final MaterialButton buttonDelete;

  @NonNull
  public final CheckBox buttonListPrivate;

  @NonNull
  public final RadioGroup buttonListVisibilityToggleGroup;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final PlainEditText editListComment;

  @NonNull
  public final PlainEditText editListName;

  @NonNull
  public final TextView textDragHelp;

  /**
   * Assigns without checks; the non-null fields depend on bind calling this only after all nine
   * lookups succeeded.
   */
  public ListItemListEditBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomButtons, @NonNull MaterialButton buttonAbort,
      @NonNull MaterialButton buttonDelete, @NonNull CheckBox buttonListPrivate,
      @NonNull RadioGroup buttonListVisibilityToggleGroup, @NonNull MaterialButton buttonSave,
      @NonNull PlainEditText editListComment, @NonNull PlainEditText editListName,
      @NonNull TextView textDragHelp) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.buttonAbort = buttonAbort;
    this.buttonDelete = buttonDelete;
    this.buttonListPrivate = buttonListPrivate;
    this.buttonListVisibilityToggleGroup = buttonListVisibilityToggleGroup;
    this.buttonSave = buttonSave;
    this.editListComment = editListComment;
    this.editListName = editListName;
    this.textDragHelp = textDragHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemListEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout attributes are dropped rather than turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemListEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps inflation from adding the view, while the parent still decides the layout
    // params type. attachToParent true requires the parent to be non-null for addView below.
    View root = inflater.inflate(R.layout.list_item_list_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemListEditBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // The order here decides which id is reported: if bottomButtons and buttonSave are both
    // missing, the message names bottomButtons.
    missingId: {
      id = R.id.bottomButtons;
      RelativeLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.buttonAbort;
      MaterialButton buttonAbort = ViewBindings.findChildViewById(rootView, id);
      if (buttonAbort == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      MaterialButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      // Each result is cast to the declared type, so a view with this id that is not a CheckBox
      // throws ClassCastException.
      id = R.id.buttonListPrivate;
      CheckBox buttonListPrivate = ViewBindings.findChildViewById(rootView, id);
      if (buttonListPrivate == null) {
        break missingId;
      }

      id = R.id.buttonListVisibilityToggleGroup;
      RadioGroup buttonListVisibilityToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonListVisibilityToggleGroup == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.editListComment;
      PlainEditText editListComment = ViewBindings.findChildViewById(rootView, id);
      if (editListComment == null) {
        break missingId;
      }

      id = R.id.editListName;
      PlainEditText editListName = ViewBindings.findChildViewById(rootView, id);
      if (editListName == null) {
        break missingId;
      }

      id = R.id.textDragHelp;
      TextView textDragHelp = ViewBindings.findChildViewById(rootView, id);
      if (textDragHelp == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which is the type getRoot then returns.
      return new ListItemListEditBinding((LinearLayout) rootView, bottomButtons, buttonAbort,
          buttonDelete, buttonListPrivate, buttonListVisibilityToggleGroup, buttonSave,
          editListComment, editListName, textDragHelp);
    }
    // Only reached through a break, with id set to the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
