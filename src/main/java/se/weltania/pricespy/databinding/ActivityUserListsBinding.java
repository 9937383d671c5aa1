/*
 * Binds the user-lists activity layout, whose root is a CoordinatorLayout, to typed references for
 * a fragment container and a top toolbar. Both inflate overloads create the view tree and pass it
 * to bind. bind looks up each required child by ID and builds the holder. getRoot returns the same
 * root for the caller to show.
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

import com.google.android.material.appbar.MaterialToolbar;

import se.weltania.pricespy.R;

public final class ActivityUserListsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final FragmentContainerView listsFragment;

  @NonNull
  public final MaterialToolbar topAppBar;

  public ActivityUserListsBinding(@NonNull CoordinatorLayout root,
      @NonNull FragmentContainerView listsFragment, @NonNull MaterialToolbar topAppBar) {
    this.root = root;
    this.listsFragment = listsFragment;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityUserListsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_user_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserListsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break out of this labeled block reaches the
    // throw with the first ID not found; for example, a missing listsFragment ends the search
    // before the toolbar is tried.
    missingId: {
      id = R.id.listsFragment;
      FragmentContainerView listsFragment = ViewBindings.findChildViewById(rootView, id);
      if (listsFragment == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The cast expects a CoordinatorLayout root and runs only after both children were found.
      return new ActivityUserListsBinding((CoordinatorLayout) rootView, listsFragment, topAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
