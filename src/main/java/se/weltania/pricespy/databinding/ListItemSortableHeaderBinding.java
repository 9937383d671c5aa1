/*
 * Binds the list_item_sortable_header layout, a RelativeLayout root holding a TextView and a
 * Spinner, to final fields. inflate inflates the layout without attaching, adds it to the parent
 * only if asked, and passes the root to bind. bind resolves both children by id and throws a
 * NullPointerException naming the first one it cannot find.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ListItemSortableHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView buttonEdit;

  @NonNull
  public final Spinner spinnerSortOrder;

  public ListItemSortableHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonEdit, @NonNull Spinner spinnerSortOrder) {
    this.rootView = rootView;
    this.buttonEdit = buttonEdit;
    this.spinnerSortOrder = spinnerSortOrder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSortableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSortableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, so the result is this layout's
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_sortable_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSortableHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id unchanged. If only spinnerSortOrder is missing, the
    // message names R.id.spinnerSortOrder.
    missingId: {
      id = R.id.buttonEdit;
      TextView buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.spinnerSortOrder;
      Spinner spinnerSortOrder = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSortOrder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ListItemSortableHeaderBinding((RelativeLayout) rootView, buttonEdit,
          spinnerSortOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
