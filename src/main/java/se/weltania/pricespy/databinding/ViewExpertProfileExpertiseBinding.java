/*
 * Binds a layout whose root view is itself a Material Chip, so there are no child lookups: bind
 * only checks for null and casts the given view.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import se.weltania.pricespy.R;

public final class ViewExpertProfileExpertiseBinding implements ViewBinding {
  @NonNull
  public final Chip rootView;

  public ViewExpertProfileExpertiseBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertProfileExpertiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertProfileExpertiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params. Adding to parent happens separately when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_expert_profile_expertise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertProfileExpertiseBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a Chip fails here with ClassCastException.
    return new ViewExpertProfileExpertiseBinding((Chip) rootView);
  }
}
