/*
 * Holds typed references to the create-list row: a save button, a name field with its
 * TextInputLayout wrapper and an icon, under a RelativeLayout root. The inflate overloads load
 * list_item_create_list and pass the root to bind. bind looks up the four children in order and
 * throws, naming the first one missing. The root is exposed twice, as rootView and as
 * relativeLayout.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.PlainEditText;

public final class ListItemCreateListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final PlainEditText editListName;

  @NonNull
  public final TextInputLayout editListNameWrapper;

  @NonNull
  public final IconView iconCreate;

  /**
   * Same object as rootView, because bind passes the cast root for both fields.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  public ListItemCreateListBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonSave,
      @NonNull PlainEditText editListName, @NonNull TextInputLayout editListNameWrapper,
      @NonNull IconView iconCreate, @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.editListName = editListName;
    this.editListNameWrapper = editListNameWrapper;
    this.iconCreate = iconCreate;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCreateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCreateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The addView below attaches the root
    // when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_create_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCreateListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order buttonSave, editListName, editListNameWrapper, iconCreate. A break
    // leaves id at the failing view: with editListName absent, the error names it and the later
    // two views are not searched.
    missingId: {
      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.editListName;
      PlainEditText editListName = ViewBindings.findChildViewById(rootView, id);
      if (editListName == null) {
        break missingId;
      }

      id = R.id.editListNameWrapper;
      TextInputLayout editListNameWrapper = ViewBindings.findChildViewById(rootView, id);
      if (editListNameWrapper == null) {
        break missingId;
      }

      id = R.id.iconCreate;
      IconView iconCreate = ViewBindings.findChildViewById(rootView, id);
      if (iconCreate == null) {
        break missingId;
      }

      // No lookup here: the root view itself becomes this field, so it cannot be missing, only of
      // the wrong type, which throws ClassCastException.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      return new ListItemCreateListBinding((RelativeLayout) rootView, buttonSave, editListName,
          editListNameWrapper, iconCreate, relativeLayout);
    }
    // The message uses the resource name of the id that failed, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
