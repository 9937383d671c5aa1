/*
 * Binds the content filter layout, a HorizontalScrollView wrapping a ToggleGroup, so callers reach
 * the filter group through a typed field. The inflate overloads inflate the layout and hand the
 * result to bind. bind requires the ToggleGroup id under the root and otherwise throws a
 * NullPointerException carrying the resource name.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.ToggleGroup;

public final class ViewExpertProfileContentFilterBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final ToggleGroup toggleGroupFilter;

  public ViewExpertProfileContentFilterBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ToggleGroup toggleGroupFilter) {
    this.rootView = rootView;
    this.toggleGroupFilter = toggleGroupFilter;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertProfileContentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertProfileContentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params. The addView
    // below attaches it only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_expert_profile_content_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertProfileContentFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.toggleGroupFilter;
      ToggleGroup toggleGroupFilter = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroupFilter == null) {
        break missingId;
      }

      return new ViewExpertProfileContentFilterBinding((HorizontalScrollView) rootView,
          toggleGroupFilter);
    }
    // id still holds the lookup that failed, and getResourceName turns that integer into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
