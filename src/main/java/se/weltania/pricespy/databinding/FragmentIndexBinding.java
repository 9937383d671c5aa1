/*
 * Binds the index fragment layout, a CoordinatorLayout root containing one fragment container, to
 * a typed holder. inflate builds the tree and passes it to bind. bind requires the container to
 * exist below the root and returns the holder, whose getRoot gives back the coordinator.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class FragmentIndexBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final FragmentContainerView fragmentPlaceholder;

  public FragmentIndexBinding(@NonNull CoordinatorLayout root,
      @NonNull FragmentContainerView fragmentPlaceholder) {
    this.root = root;
    this.fragmentPlaceholder = fragmentPlaceholder;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the inflated root itself
    // rather than the parent, which bind needs; attaching, when requested, is done by addView.
    View root = inflater.inflate(R.layout.fragment_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragmentPlaceholder;
      FragmentContainerView fragmentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlaceholder == null) {
        break missingId;
      }

      // The root is cast only after the child was found, so a missing container is reported before
      // a wrong root type.
      return new FragmentIndexBinding((CoordinatorLayout) rootView, fragmentPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
