/*
 * Wraps the filter_row_interval layout, a row with a selection button, a favorite star, two
 * RangeBar views and a label, as final typed fields. inflate creates the view tree and delegates
 * to bind, which resolves every child by id in a fixed order. If any required child is missing,
 * bind builds no object and throws instead. As a result, every field of a constructed instance has
 * been found in the tree.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.rangebar.RangeBar;

public final class FilterRowIntervalBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton buttonSelected;

  @NonNull
  public final IconView favoriteStar;

  @NonNull
  public final RangeBar rangeBarFrom;

  @NonNull
  public final RangeBar rangeBarTo;

  @NonNull
  public final TextView textView;

  public FilterRowIntervalBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton buttonSelected, @NonNull IconView favoriteStar,
      @NonNull RangeBar rangeBarFrom, @NonNull RangeBar rangeBarTo, @NonNull TextView textView) {
    this.rootView = rootView;
    this.buttonSelected = buttonSelected;
    this.favoriteStar = favoriteStar;
    this.rangeBarFrom = rangeBarFrom;
    this.rangeBarTo = rangeBarTo;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterRowIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterRowIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's LayoutParams from the layout's attributes.
    // Attaching is left to the next step, so the one-argument overload, which passes null and
    // false, yields a detached view.
    View root = inflater.inflate(R.layout.filter_row_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterRowIntervalBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first missing view. Each failure breaks out of this labelled block
    // to the shared error path, with id set to the id of the view that failed.
    missingId: {
      id = R.id.buttonSelected;
      MaterialButton buttonSelected = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelected == null) {
        break missingId;
      }

      id = R.id.favoriteStar;
      IconView favoriteStar = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStar == null) {
        break missingId;
      }

      id = R.id.rangeBarFrom;
      RangeBar rangeBarFrom = ViewBindings.findChildViewById(rootView, id);
      if (rangeBarFrom == null) {
        break missingId;
      }

      id = R.id.rangeBarTo;
      RangeBar rangeBarTo = ViewBindings.findChildViewById(rootView, id);
      if (rangeBarTo == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's root must be a RelativeLayout or
      // this cast throws ClassCastException.
      return new FilterRowIntervalBinding((RelativeLayout) rootView, buttonSelected, favoriteStar,
          rangeBarFrom, rangeBarTo, textView);
    }
    // getResourceName turns the numeric id into its resource name; if only rangeBarTo is absent,
    // the message ends with the resource name of rangeBarTo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
