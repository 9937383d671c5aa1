/*
 * Gives typed access to the fragment_user_profile layout, whose SwipeRefreshLayout root holds one
 * RecyclerView. inflate creates the layout without letting the inflater attach it, optionally adds
 * it to the parent by hand, then calls bind. bind finds the list by id and fails at once if it is
 * absent.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class FragmentUserProfileBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView listView;

  public FragmentUserProfileBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      // Done by hand so that bind gets the layout's root. When attachToParent is true, parent must
      // not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listView;
      // The list is the only child that is looked up. Its absence is the one case that reaches the
      // exception below.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root is cast to SwipeRefreshLayout only after the list is found.
      return new FragmentUserProfileBinding((SwipeRefreshLayout) rootView, listView);
    }
    // The id still holds the list's id here, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
