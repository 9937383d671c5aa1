/*
 * Exposes the views of the filter_row_list_tree_item layout: a ProgressButton item, a
 * selected-count text and an expand button inside a RelativeLayout root. bind searches the
 * inflated tree for the three children and fails with a NullPointerException naming the first
 * absent id. inflate wraps layout inflation around bind. The root is also exposed as headerRow.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.filter.ProgressButton;

public final class FilterRowListTreeItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressButton buttonItem;

  @NonNull
  public final TextView childrenSelectedCount;

  @NonNull
  public final MaterialButton expandButton;

  @NonNull
  public final RelativeLayout headerRow;

  public FilterRowListTreeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressButton buttonItem, @NonNull TextView childrenSelectedCount,
      @NonNull MaterialButton expandButton, @NonNull RelativeLayout headerRow) {
    this.rootView = rootView;
    this.buttonItem = buttonItem;
    this.childrenSelectedCount = childrenSelectedCount;
    this.expandButton = expandButton;
    this.headerRow = headerRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterRowListTreeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterRowListTreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and then added with addView when requested, so a null
    // parent is allowed only with attachToParent false.
    View root = inflater.inflate(R.layout.filter_row_list_tree_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterRowListTreeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left at the failing view, so the code
    // after the block can name it.
    missingId: {
      id = R.id.buttonItem;
      ProgressButton buttonItem = ViewBindings.findChildViewById(rootView, id);
      if (buttonItem == null) {
        break missingId;
      }

      id = R.id.childrenSelectedCount;
      TextView childrenSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (childrenSelectedCount == null) {
        break missingId;
      }

      id = R.id.expandButton;
      MaterialButton expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      // headerRow is taken by casting the root, not by an id lookup, so it never causes the
      // missing-view error; it fails with ClassCastException instead if the root is not a
      // RelativeLayout.
      RelativeLayout headerRow = (RelativeLayout) rootView;

      return new FilterRowListTreeItemBinding((RelativeLayout) rootView, buttonItem,
          childrenSelectedCount, expandButton, headerRow);
    }
    // getResourceName turns the id into a readable resource name for the message; if buttonItem
    // and childrenSelectedCount exist but expandButton does not, expandButton is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
