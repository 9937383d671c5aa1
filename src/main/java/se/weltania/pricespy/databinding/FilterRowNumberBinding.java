/*
 * Binds the filter_row_number layout, a row with one RangeBar, a selection button, a favorite star
 * and a label, to typed final fields. Callers go through inflate or bind, and both end in bind.
 * bind finds each child by id and constructs the binding only when all four are present. A missing
 * child ends in a NullPointerException naming its resource.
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

public final class FilterRowNumberBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton buttonSelected;

  @NonNull
  public final IconView favoriteStar;

  @NonNull
  public final RangeBar rangeBar;

  @NonNull
  public final TextView textView;

  public FilterRowNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton buttonSelected, @NonNull IconView favoriteStar,
      @NonNull RangeBar rangeBar, @NonNull TextView textView) {
    this.rootView = rootView;
    this.buttonSelected = buttonSelected;
    this.favoriteStar = favoriteStar;
    this.rangeBar = rangeBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterRowNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterRowNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only to build LayoutParams and attaching separately keeps the returned root the
    // inflated layout root, not the parent.
    View root = inflater.inflate(R.layout.filter_row_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterRowNumberBinding bind(@NonNull View rootView) {
    int id;
    // The check order is buttonSelected, favoriteStar, rangeBar, textView, which is why the first
    // missing one in that order is the one reported.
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

      id = R.id.rangeBar;
      // Only one RangeBar is bound here, under the id rangeBar. The interval row binds two, under
      // different ids.
      RangeBar rangeBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast is unchecked: a root that is not a RelativeLayout throws ClassCastException
      // after the lookups pass.
      return new FilterRowNumberBinding((RelativeLayout) rootView, buttonSelected, favoriteStar,
          rangeBar, textView);
    }
    // Only reached on a failed lookup; with favoriteStar missing, the message ends with the
    // resource name of favoriteStar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
