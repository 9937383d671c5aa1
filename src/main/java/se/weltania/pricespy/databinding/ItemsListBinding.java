/*
 * Wraps the items_list layout so callers get typed references to its RelativeLayout root, its
 * RecyclerView and its ReviewsFilterHeader without calling findViewById. Both inflate overloads
 * end in bind. bind looks up each child once and either returns a fully filled instance or throws,
 * so no public field is ever null.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.userreviews.ui.listrows.ReviewsFilterHeader;

public final class ItemsListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ReviewsFilterHeader stickyFilterHeader;

  public ItemsListBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView listView,
      @NonNull ReviewsFilterHeader stickyFilterHeader) {
    this.rootView = rootView;
    this.listView = listView;
    this.stickyFilterHeader = stickyFilterHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.items_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.stickyFilterHeader;
      ReviewsFilterHeader stickyFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickyFilterHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemsListBinding((RelativeLayout) rootView, listView, stickyFilterHeader);
    }
    // getResourceName gives the "package:type/entry" form, for example
    // "se.weltania.pricespy:id/listView", so the message shows which id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
