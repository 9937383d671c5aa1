/*
 * Binds the compact expert profiles layout: a RelativeLayout root with an info TextView, a
 * LinearLayout avatar container and an included overflow layout. bind resolves the two plain views
 * by id, then finds the include's root by id and wraps it with
 * ViewExpertProfilesOverflowBinding.bind. Callers therefore reach the overflow count as
 * viewExpertsOverflow.textExpertsCount. All inflation goes through bind, and a missing view aborts
 * with a NullPointerException naming its id.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ViewExpertProfilesCompactBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView textExpertInfo;

  @NonNull
  public final LinearLayout viewExpertAvatarsContainer;

  @NonNull
  public final ViewExpertProfilesOverflowBinding viewExpertsOverflow;

  public ViewExpertProfilesCompactBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textExpertInfo, @NonNull LinearLayout viewExpertAvatarsContainer,
      @NonNull ViewExpertProfilesOverflowBinding viewExpertsOverflow) {
    this.rootView = rootView;
    this.textExpertInfo = textExpertInfo;
    this.viewExpertAvatarsContainer = viewExpertAvatarsContainer;
    this.viewExpertsOverflow = viewExpertsOverflow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertProfilesCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertProfilesCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is a separate addView when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_expert_profiles_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertProfilesCompactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.textExpertInfo;
      TextView textExpertInfo = ViewBindings.findChildViewById(rootView, id);
      if (textExpertInfo == null) {
        break missingId;
      }

      id = R.id.viewExpertAvatarsContainer;
      LinearLayout viewExpertAvatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewExpertAvatarsContainer == null) {
        break missingId;
      }

      id = R.id.viewExpertsOverflow;
      // The include is looked up as a plain View because only its presence is checked here; the
      // nested binding validates its children.
      View viewExpertsOverflow = ViewBindings.findChildViewById(rootView, id);
      if (viewExpertsOverflow == null) {
        break missingId;
      }
      // If the included layout lacks textExpertsCount, the exception comes from this nested bind
      // and names that inner id rather than an id of this layout.
      ViewExpertProfilesOverflowBinding binding_viewExpertsOverflow = ViewExpertProfilesOverflowBinding.bind(viewExpertsOverflow);

      // The constructed binding keeps the nested binding, not the raw include view.
      return new ViewExpertProfilesCompactBinding((RelativeLayout) rootView, textExpertInfo,
          viewExpertAvatarsContainer, binding_viewExpertsOverflow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
