/*
 * Binds the layout_about_store_grid layout, a LinearLayout root holding a header text, a
 * GridLayout and a show-more text, to final typed fields. Inflating passes the new root into bind,
 * which finds each child by id in the order show-more, grid, header. If any child is missing, bind
 * raises a NullPointerException naming the first id not found rather than returning a partial
 * holder.
 */
package se.weltania.pricespy.products.databinding;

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

import se.weltania.pricespy.products.R;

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
      @NonNull TextView buttonShowMore, @NonNull GridLayout gridLayout, @NonNull TextView header) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAboutStoreGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Attach stays false so that bind receives the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.layout_about_store_grid, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAboutStoreGridBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return, so execution reaches the error path with id
    // set to the failed lookup.
    missingId: {
      id = R.id.buttonShowMore;
      TextView buttonShowMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowMore == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new LayoutAboutStoreGridBinding((LinearLayout) rootView, buttonShowMore, gridLayout,
          header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
