/*
 * Binds the list-items fragment layout, a CoordinatorLayout root, to a holder for a RecyclerView,
 * a swipe-to-refresh container, a BottomAppBar and a HelpfulToggleView. inflate creates the tree
 * and passes it to bind. bind resolves the four children in order and either returns the holder or
 * throws a NullPointerException naming the first ID not found. getRoot returns the coordinator for
 * the caller to display.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.HelpfulToggleView;

public final class FragmentListItemsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final BottomAppBar viewListHelpfulBar;

  @NonNull
  public final HelpfulToggleView viewListHelpfulToggle;

  @NonNull
  public final SwipeRefreshLayout viewSwipeRefresh;

  public FragmentListItemsBinding(@NonNull CoordinatorLayout root,
      @NonNull RecyclerView listView, @NonNull BottomAppBar viewListHelpfulBar,
      @NonNull HelpfulToggleView viewListHelpfulToggle,
      @NonNull SwipeRefreshLayout viewSwipeRefresh) {
    this.root = root;
    this.listView = listView;
    this.viewListHelpfulBar = viewListHelpfulBar;
    this.viewListHelpfulToggle = viewListHelpfulToggle;
    this.viewSwipeRefresh = viewSwipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentListItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListItemsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so the throw below reports which view was absent. For
    // instance, if listView and view_list_helpful_bar are found but view_list_helpful_toggle is
    // not, the message names view_list_helpful_toggle and the last lookup never runs.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.view_list_helpful_bar;
      BottomAppBar viewListHelpfulBar = ViewBindings.findChildViewById(rootView, id);
      if (viewListHelpfulBar == null) {
        break missingId;
      }

      id = R.id.view_list_helpful_toggle;
      // The result is cast to HelpfulToggleView by the generic lookup, so another view class at
      // this ID throws ClassCastException instead of taking the break.
      HelpfulToggleView viewListHelpfulToggle = ViewBindings.findChildViewById(rootView, id);
      if (viewListHelpfulToggle == null) {
        break missingId;
      }

      id = R.id.view_swipe_refresh;
      SwipeRefreshLayout viewSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (viewSwipeRefresh == null) {
        break missingId;
      }

      // The root cast happens last, only after every child exists.
      return new FragmentListItemsBinding((CoordinatorLayout) rootView, listView,
          viewListHelpfulBar, viewListHelpfulToggle, viewSwipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
