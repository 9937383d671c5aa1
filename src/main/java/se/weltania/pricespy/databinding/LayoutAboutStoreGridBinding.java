/*
 * Binds the layout_about_store_grid layout to typed fields: a LinearLayout root holding two
 * TextViews and a GridLayout. inflate always inflates detached and then may add the root to the
 * parent; after that, bind looks up the three children and builds the instance. If the layout
 * lacks any of them, bind throws a NullPointerException naming the id, so the failure happens here
 * instead of at first use.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class LayoutAboutStoreGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView buttonShowMore;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final TextView header;

  public LayoutAboutStoreGridBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonShowMore, @NonNull GridLayout gridLayout,
      @NonNull TextView header) {
    this.rootView = rootView;
    this.buttonShowMore = buttonShowMore;
    this.gridLayout = gridLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAboutStoreGridBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, because
    // there is no container to create them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAboutStoreGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_about_store_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAboutStoreGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      // Lookups run in field-name order, not screen order: if both buttonShowMore and header are
      // missing, the error names buttonShowMore.
      id = R.id.buttonShowMore;
      TextView buttonShowMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowMore == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      // The result is assigned to GridLayout, so a view with this id of another type throws
      // ClassCastException here instead of giving null.
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new LayoutAboutStoreGridBinding((LinearLayout) rootView, buttonShowMore, gridLayout,
          header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
