/*
 * Binds the physical_store_view_new layout, whose ConstraintLayout root holds a map button and a
 * RecyclerView list. inflate builds the tree and calls bind. bind looks up the two children by id
 * and throws, naming the first one missing. Otherwise it returns a binding whose root and
 * scrollView fields hold the same object.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;

public final class PhysicalStoreViewNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton mapButton;

  @NonNull
  public final RecyclerView physicalList;

  /**
   * This is the same ConstraintLayout as root, not a separate child, so changes made through
   * either field affect one view.
   */
  @NonNull
  public final ConstraintLayout scrollView;

  public PhysicalStoreViewNewBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialButton mapButton, @NonNull RecyclerView physicalList,
      @NonNull ConstraintLayout scrollView) {
    this.root = root;
    this.mapButton = mapButton;
    this.physicalList = physicalList;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhysicalStoreViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhysicalStoreViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout rather than the parent. A given
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.physical_store_view_new, parent, false);
    // parent must be non-null when attaching, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhysicalStoreViewNewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // Only mapButton and physicalList are searched. Example: if physicalList is missing, id is
    // R.id.physicalList when the block exits, and the message names it.
    missingId: {
      id = R.id.mapButton;
      MaterialButton mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.physicalList;
      RecyclerView physicalList = ViewBindings.findChildViewById(rootView, id);
      if (physicalList == null) {
        break missingId;
      }

      // The root layout itself is also bound as scrollView.
      ConstraintLayout scrollView = (ConstraintLayout) rootView;

      // The cast of rootView happens only after both children were found. It fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new PhysicalStoreViewNewBinding((ConstraintLayout) rootView, mapButton, physicalList,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
