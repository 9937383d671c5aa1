/*
 * Holds the views of the lists dialog layout: a SwipeRefreshLayout root and the RecyclerView that
 * shows the items. inflate loads the layout detached, optionally adds it to a parent, then passes
 * the root to bind. bind finds the RecyclerView by id and throws a NullPointerException naming the
 * id when it is absent.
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

public final class ListsListDialogBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView itemsList;

  public ListsListDialogBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static ListsListDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemsList;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a SwipeRefreshLayout, and any other root type fails
      // here with a ClassCastException rather than the missing-id error.
      return new ListsListDialogBinding((SwipeRefreshLayout) rootView, itemsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListsListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to turn them into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListsListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lists_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
