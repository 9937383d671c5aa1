/*
 * Gives typed access to the lists_layout layout: a SwipeRefreshLayout root that contains a
 * RecyclerView with id itemsList. inflate builds the layout and passes its root to bind. bind
 * looks up the RecyclerView and builds the binding only if it is found. Otherwise it throws a
 * NullPointerException naming R.id.itemsList.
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

public final class ListsLayoutBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  /**
   * The only required child view; bind fails if the layout lacks it.
   */
  @NonNull
  public final RecyclerView itemsList;

  public ListsLayoutBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView itemsList) {
    this.rootView = rootView;
    this.itemsList = itemsList;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.lists_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view that is missing.
    int id;
    missingId: {
      id = R.id.itemsList;
      // The lookup is by id among the views under rootView, so the RecyclerView need not be a
      // direct child of the root.
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds. A root that is not a SwipeRefreshLayout
      // throws ClassCastException here, not the missing-view error.
      return new ListsLayoutBinding((SwipeRefreshLayout) rootView, itemsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
