/*
 * Binds the priority row layout, a LinearLayout root with one TextView, to typed fields. Both
 * inflate overloads end in bind, which requires the textPriority child and otherwise throws a
 * NullPointerException naming the missing id. The single-argument overload inflates detached, with
 * no parent.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ViewExpertProfilePriorityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textPriority;

  public ViewExpertProfilePriorityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textPriority) {
    this.rootView = rootView;
    this.textPriority = textPriority;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertProfilePriorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertProfilePriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the inflated layout root is what gets returned and kept as
    // rootView. parent, when given, only contributes layout params until addView attaches it.
    View root = inflater.inflate(R.layout.view_expert_profile_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertProfilePriorityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.textPriority;
      TextView textPriority = ViewBindings.findChildViewById(rootView, id);
      if (textPriority == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the layout's root element type and throws
      // ClassCastException otherwise.
      return new ViewExpertProfilePriorityBinding((LinearLayout) rootView, textPriority);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
