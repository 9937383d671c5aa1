/*
 * Binds the filter_search_view layout, exposing its RelativeLayout root, the speak button, the
 * search text field and that field's container as final fields. The inflate overloads inflate the
 * layout and pass it to bind. bind looks up the three children in order and either builds the
 * binding or throws, naming the first absent ID.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.PlainEditText;

public final class FilterSearchViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton iconViewSpeak;

  @NonNull
  public final PlainEditText searchBox;

  @NonNull
  public final TextInputLayout searchBoxContainer;

  public FilterSearchViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton iconViewSpeak, @NonNull PlainEditText searchBox,
      @NonNull TextInputLayout searchBoxContainer) {
    this.rootView = rootView;
    this.iconViewSpeak = iconViewSpeak;
    this.searchBox = searchBox;
    this.searchBoxContainer = searchBoxContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true the root is added
    // to parent before bind runs, so a bind that throws still leaves the view inside parent.
    View root = inflater.inflate(R.layout.filter_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSearchViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID just searched for, so the code
    // after the block can report it; searchBoxContainer is looked up only once iconViewSpeak and
    // searchBox are found.
    missingId: {
      id = R.id.iconViewSpeak;
      MaterialButton iconViewSpeak = ViewBindings.findChildViewById(rootView, id);
      if (iconViewSpeak == null) {
        break missingId;
      }

      id = R.id.searchBox;
      PlainEditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.searchBoxContainer;
      TextInputLayout searchBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxContainer == null) {
        break missingId;
      }

      return new FilterSearchViewBinding((RelativeLayout) rootView, iconViewSpeak, searchBox,
          searchBoxContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
