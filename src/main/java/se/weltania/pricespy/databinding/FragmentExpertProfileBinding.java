/*
 * Binds the fragment_expert_profile layout: a CoordinatorLayout root holding a RecyclerView for
 * content and a MaterialToolbar. inflate creates the root and hands it to bind. bind looks up the
 * two children and builds the binding, or throws naming the first missing ID.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import se.weltania.pricespy.R;

public final class FragmentExpertProfileBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recyclerContent;

  @NonNull
  public final MaterialToolbar topAppBar;

  public FragmentExpertProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView recyclerContent, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.recyclerContent = recyclerContent;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpertProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpertProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below rather than to the inflater; with the one-argument
    // overload, parent is null and nothing is attached.
    View root = inflater.inflate(R.layout.fragment_expert_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpertProfileBinding bind(@NonNull View rootView) {
    int id;
    // recyclerContent is checked first, so when both children are missing the message names
    // R.id.recyclerContent, not topAppBar.
    missingId: {
      id = R.id.recyclerContent;
      RecyclerView recyclerContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContent == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      return new FragmentExpertProfileBinding((CoordinatorLayout) rootView, recyclerContent,
          topAppBar);
    }
    // Reached only through a break, with id holding the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
