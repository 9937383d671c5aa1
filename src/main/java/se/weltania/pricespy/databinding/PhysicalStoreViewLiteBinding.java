/*
 * Holds a RelativeLayout root with a LinearLayout footer and a FloatingListView, the two children
 * resolved when the physical_store_view_lite layout is bound. inflate creates the views and passes
 * the root to bind. bind checks mapFooter first and physicalList second, so a layout lacking both
 * reports mapFooter. An instance is only a set of view references; it adds no listeners and keeps
 * no other state.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.FloatingListView;

public final class PhysicalStoreViewLiteBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout mapFooter;

  @NonNull
  public final FloatingListView physicalList;

  /**
   * Stores the given views as they are without checking them, so only holders made by bind are
   * sure to match the layout.
   */
  public PhysicalStoreViewLiteBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout mapFooter, @NonNull FloatingListView physicalList) {
    this.rootView = rootView;
    this.mapFooter = mapFooter;
    this.physicalList = physicalList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhysicalStoreViewLiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mapFooter;
      LinearLayout mapFooter = ViewBindings.findChildViewById(rootView, id);
      if (mapFooter == null) {
        break missingId;
      }

      id = R.id.physicalList;
      FloatingListView physicalList = ViewBindings.findChildViewById(rootView, id);
      if (physicalList == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after both lookups succeed, so a root of another type
      // fails here with a ClassCastException instead of the missing-id error.
      return new PhysicalStoreViewLiteBinding((RelativeLayout) rootView, mapFooter, physicalList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PhysicalStoreViewLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhysicalStoreViewLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the new RelativeLayout root rather than the parent, which is the
    // view bind has to search and cast.
    View root = inflater.inflate(R.layout.physical_store_view_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
