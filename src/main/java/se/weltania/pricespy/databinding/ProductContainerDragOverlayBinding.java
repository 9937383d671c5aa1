/*
 * Binds product_container_drag_overlay, a RelativeLayout tree, to fields for its close, compare
 * and delete buttons, footer, header and a RecyclerView. inflate builds the tree and passes the
 * root to bind. bind resolves six children by id in order, stops at the first that is absent and
 * throws with its resource name. productContainerOverlay is not a separate child: bind assigns it
 * the root, so it and rootView are one object.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;

public final class ProductContainerDragOverlayBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final MaterialButton buttonCompare;

  @NonNull
  public final MaterialButton buttonDelete;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RelativeLayout productContainerOverlay;

  /**
   * Assigns every field without checks; only bind guarantees all of them are non-null and that
   * productContainerOverlay is the root.
   */
  public ProductContainerDragOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton buttonClose, @NonNull MaterialButton buttonCompare,
      @NonNull MaterialButton buttonDelete, @NonNull LinearLayout footer,
      @NonNull RelativeLayout header, @NonNull RecyclerView listView,
      @NonNull RelativeLayout productContainerOverlay) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonCompare = buttonCompare;
    this.buttonDelete = buttonDelete;
    this.footer = footer;
    this.header = header;
    this.listView = listView;
    this.productContainerOverlay = productContainerOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductContainerDragOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the overlay without a parent; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductContainerDragOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so the returned view is always the overlay
    // root that bind expects. Attaching happens only below.
    View root = inflater.inflate(R.layout.product_container_drag_overlay, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductContainerDragOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order is buttonClose, buttonCompare, buttonDelete, footer, header, listView. If header and
    // listView are both absent, the first four lookups succeed and the message names header only.
    missingId: {
      id = R.id.buttonClose;
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonCompare;
      MaterialButton buttonCompare = ViewBindings.findChildViewById(rootView, id);
      if (buttonCompare == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      MaterialButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root itself, not a lookup. Since all six lookups have passed by this point, a root of
      // the wrong type shows up as ClassCastException rather than the missing-view exception.
      RelativeLayout productContainerOverlay = (RelativeLayout) rootView;

      return new ProductContainerDragOverlayBinding((RelativeLayout) rootView, buttonClose,
          buttonCompare, buttonDelete, footer, header, listView, productContainerOverlay);
    }
    // The break left id on the missing view, and getResourceName gives its full resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
