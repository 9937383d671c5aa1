/*
 * Binds the listview_with_refresh layout, a SwipeRefreshLayout wrapping a RecyclerView, into a
 * holder whose getRoot returns the refresh layout. Callers either inflate it, which routes through
 * bind, or call bind on a view they already have. Both paths end with the RecyclerView found by
 * the id listView or with a NullPointerException.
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

public final class ListviewWithRefreshBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView listView;

  public ListviewWithRefreshBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static ListviewWithRefreshBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listView;
      // The search runs below rootView, so a root with no descendant using the id listView yields
      // null and jumps to the error path.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new ListviewWithRefreshBinding((SwipeRefreshLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListviewWithRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewWithRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets it supply layout params, while the method keeps
    // the new root to bind; attaching here would return the parent instead.
    View root = inflater.inflate(R.layout.listview_with_refresh, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }
}
