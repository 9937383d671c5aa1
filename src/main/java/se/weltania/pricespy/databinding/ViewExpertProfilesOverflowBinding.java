/*
 * Binds the overflow layout, a FrameLayout holding a count TextView, to typed fields. It can be
 * bound on its own through inflate, or from an included view passed to bind, as the compact
 * profiles binding does. Either way, bind requires textExpertsCount under the root and otherwise
 * throws a NullPointerException naming it.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ViewExpertProfilesOverflowBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView textExpertsCount;

  public ViewExpertProfilesOverflowBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textExpertsCount) {
    this.rootView = rootView;
    this.textExpertsCount = textExpertsCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertProfilesOverflowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertProfilesOverflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. addView below attaches the root on request and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_expert_profiles_overflow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertProfilesOverflowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.textExpertsCount;
      TextView textExpertsCount = ViewBindings.findChildViewById(rootView, id);
      if (textExpertsCount == null) {
        break missingId;
      }

      // When bound from an include, the included view's root must be a FrameLayout for this cast
      // to succeed.
      return new ViewExpertProfilesOverflowBinding((FrameLayout) rootView, textExpertsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
