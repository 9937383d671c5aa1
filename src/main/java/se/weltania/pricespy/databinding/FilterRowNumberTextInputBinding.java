/*
 * Binds the filter_row_number_text_input layout, a MaterialCardView holding four PlainEditText
 * fields in two LinearLayout rows plus clear and save buttons. inflate inflates the layout and
 * passes the root to bind. bind looks up nine children by id and throws a NullPointerException
 * naming the first one that is missing. The root card is stored twice, as rootView and as content,
 * so getRoot and content refer to the same view.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.PlainEditText;

public final class FilterRowNumberTextInputBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buttonClear;

  @NonNull
  public final MaterialButton buttonSave;

  /**
   * Not a separate child: bind fills it with the root view cast to MaterialCardView.
   */
  @NonNull
  public final MaterialCardView content;

  /**
   * The four edit fields are checked in numeric order, editValue1 through editValue4. Which row
   * each sits in depends on the layout, not on this class.
   */
  @NonNull
  public final PlainEditText editValue1;

  @NonNull
  public final PlainEditText editValue2;

  @NonNull
  public final PlainEditText editValue3;

  @NonNull
  public final PlainEditText editValue4;

  @NonNull
  public final LinearLayout editValuesBottom;

  @NonNull
  public final LinearLayout editValuesTop;

  public FilterRowNumberTextInputBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton buttonClear, @NonNull MaterialButton buttonSave,
      @NonNull MaterialCardView content, @NonNull PlainEditText editValue1,
      @NonNull PlainEditText editValue2, @NonNull PlainEditText editValue3,
      @NonNull PlainEditText editValue4, @NonNull LinearLayout editValuesBottom,
      @NonNull LinearLayout editValuesTop) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.buttonSave = buttonSave;
    this.content = content;
    this.editValue1 = editValue1;
    this.editValue2 = editValue2;
    this.editValue3 = editValue3;
    this.editValue4 = editValue4;
    this.editValuesBottom = editValuesBottom;
    this.editValuesTop = editValuesTop;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterRowNumberTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterRowNumberTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that it gets LayoutParams from parent. It is added
    // only when attachToParent is true, which therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.filter_row_number_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterRowNumberTextInputBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a failure at any step breaks out with the id of the view that
    // was not found.
    missingId: {
      id = R.id.buttonClear;
      MaterialButton buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      // This cast sits between the button lookups and the edit-field lookups. If the root is not a
      // MaterialCardView, a ClassCastException is thrown here, before the edit fields are
      // searched, and the missing-view message is not produced.
      MaterialCardView content = (MaterialCardView) rootView;

      id = R.id.editValue1;
      PlainEditText editValue1 = ViewBindings.findChildViewById(rootView, id);
      if (editValue1 == null) {
        break missingId;
      }

      id = R.id.editValue2;
      PlainEditText editValue2 = ViewBindings.findChildViewById(rootView, id);
      if (editValue2 == null) {
        break missingId;
      }

      id = R.id.editValue3;
      PlainEditText editValue3 = ViewBindings.findChildViewById(rootView, id);
      if (editValue3 == null) {
        break missingId;
      }

      id = R.id.editValue4;
      PlainEditText editValue4 = ViewBindings.findChildViewById(rootView, id);
      if (editValue4 == null) {
        break missingId;
      }

      // The two LinearLayout rows are checked after all four edit fields. When both an edit field
      // and a row are missing, the edit field is reported.
      id = R.id.editValuesBottom;
      LinearLayout editValuesBottom = ViewBindings.findChildViewById(rootView, id);
      if (editValuesBottom == null) {
        break missingId;
      }

      id = R.id.editValuesTop;
      LinearLayout editValuesTop = ViewBindings.findChildViewById(rootView, id);
      if (editValuesTop == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. It is the same object as content, and this
      // cast cannot fail once the one above has passed.
      return new FilterRowNumberTextInputBinding((MaterialCardView) rootView, buttonClear,
          buttonSave, content, editValue1, editValue2, editValue3, editValue4, editValuesBottom,
          editValuesTop);
    }
    // id holds the last id assigned before the failed lookup; with only editValuesTop missing, the
    // message names editValuesTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
