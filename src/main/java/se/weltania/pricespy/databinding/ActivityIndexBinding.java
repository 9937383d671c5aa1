/*
 * Binds the activity_index layout, whose root is a DrawerLayout holding a FragmentContainerView.
 * inflate builds the tree, and bind casts the root and looks up the container by id, throwing a
 * NullPointerException that names the id if the container is absent.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ActivityIndexBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView fragmentPlaceholder;

  public ActivityIndexBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FragmentContainerView fragmentPlaceholder) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fragmentPlaceholder = fragmentPlaceholder;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, which keeps root as the DrawerLayout; with
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * drawerLayout is the root itself, cast once more, so rootView and drawerLayout always point to
   * the same object. The cast throws ClassCastException before any lookup if the root is not a
   * DrawerLayout.
   */
  @NonNull
  public static ActivityIndexBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    int id;
    // With only one lookup, the error path below can report no id other than fragmentPlaceholder.
    missingId: {
      id = R.id.fragmentPlaceholder;
      FragmentContainerView fragmentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlaceholder == null) {
        break missingId;
      }

      return new ActivityIndexBinding((DrawerLayout) rootView, drawerLayout, fragmentPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
