/*
 * Binds a single index row, an image plus a title under a LinearLayout root, to typed fields.
 * inflate creates the row and delegates to bind. bind finds both children by ID, in that order,
 * and throws with the resource name of the first one missing.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.ListOptimizedImageView;

public final class ViewExpertToplistProductsIndexItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListOptimizedImageView imageProduct;

  @NonNull
  public final TextView textProductTitle;

  /**
   * Stores the views without validation. Use bind to get an instance whose children have been
   * checked.
   */
  public ViewExpertToplistProductsIndexItemBinding(@NonNull LinearLayout rootView,
      @NonNull ListOptimizedImageView imageProduct, @NonNull TextView textProductTitle) {
    this.rootView = rootView;
    this.imageProduct = imageProduct;
    this.textProductTitle = textProductTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertToplistProductsIndexItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertToplistProductsIndexItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only. The row is attached by hand, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_expert_toplist_products_index_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertToplistProductsIndexItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID for the error message.
    int id;
    // Setting id before each lookup lets the code after the block report exactly which child was
    // absent. The image is checked before the title.
    missingId: {
      id = R.id.imageProduct;
      ListOptimizedImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.textProductTitle;
      TextView textProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (textProductTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both
      // children were found.
      return new ViewExpertToplistProductsIndexItemBinding((LinearLayout) rootView, imageProduct,
          textProductTitle);
    }
    // Reached only through a break, with id holding the missing child's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
