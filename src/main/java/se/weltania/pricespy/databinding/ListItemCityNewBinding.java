/*
 * Binds the list_item_city_new layout, a ConstraintLayout root with one required TextView,
 * city_text. inflate builds the tree and calls bind, which returns an instance only when city_text
 * is found and otherwise throws a NullPointerException naming that id.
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

import se.weltania.pricespy.R;

/**
 * Provides direct access to all of the views for a single layout
 * resource and populates fields with the views found by the IDs assigned in the
 * corresponding layout file.
 */
public final class ListItemCityNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cityText;

  public ListItemCityNewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cityText) {
    this.rootView = rootView;
    this.cityText = cityText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCityNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does so afterwards, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_city_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCityNewBinding bind(@NonNull View rootView) {
    // With a single lookup, no labeled block is used. The missing case is handled directly, and
    // the message always names R.id.city_text's resource.
    int id = R.id.city_text;
    TextView cityText = ViewBindings.findChildViewById(rootView, id);
    if (cityText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast to ConstraintLayout comes after the lookup, so a missing city_text is reported
    // before a wrong root type.
    return new ListItemCityNewBinding((ConstraintLayout) rootView, cityText);
  }
}
