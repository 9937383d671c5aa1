/*
 * Wraps the views of the filter_row_string layout in typed final fields: the clear and search
 * buttons, the text field and its container, the star icon and the label. Either inflate overload
 * inflates the layout and hands the new root to bind. bind can also be called on its own for a
 * view inflated elsewhere. It finds all six children by ID and builds the binding, or it throws.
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
import com.google.android.material.textfield.TextInputLayout;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.PlainEditText;

public final class FilterRowStringBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonClear;

  @NonNull
  public final MaterialButton buttonSearch;

  @NonNull
  public final PlainEditText editText;

  @NonNull
  public final TextInputLayout editTextContainer;

  @NonNull
  public final IconView favoriteStar;

  @NonNull
  public final TextView textView;

  public FilterRowStringBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonClear, @NonNull MaterialButton buttonSearch,
      @NonNull PlainEditText editText, @NonNull TextInputLayout editTextContainer,
      @NonNull IconView favoriteStar, @NonNull TextView textView) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.buttonSearch = buttonSearch;
    this.editText = editText;
    this.editTextContainer = editTextContainer;
    this.favoriteStar = favoriteStar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterRowStringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterRowStringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that fit it, but attaching is
    // left false here and done below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.filter_row_string, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterRowStringBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the latest lookup, so a break leaves it on the first child not
    // found; for example, if buttonClear is present but buttonSearch is not, the block exits with
    // id equal to R.id.buttonSearch and the remaining lookups are skipped.
    missingId: {
      id = R.id.buttonClear;
      MaterialButton buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      MaterialButton buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.editText;
      PlainEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextContainer;
      TextInputLayout editTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (editTextContainer == null) {
        break missingId;
      }

      id = R.id.favoriteStar;
      IconView favoriteStar = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FilterRowStringBinding((ConstraintLayout) rootView, buttonClear, buttonSearch,
          editText, editTextContainer, favoriteStar, textView);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
