/*
 * Holds typed references to a category row made of an image and a name label under a LinearLayout
 * root. Both inflate overloads load list_item_category_module_row and delegate to bind. bind finds
 * the two children by ID in a fixed order and builds the binding, or throws if either is missing.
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

public final class ListItemCategoryModuleRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListOptimizedImageView imageCategory;

  @NonNull
  public final TextView textCategoryName;

  public ListItemCategoryModuleRowBinding(@NonNull LinearLayout rootView,
      @NonNull ListOptimizedImageView imageCategory, @NonNull TextView textCategoryName) {
    this.rootView = rootView;
    this.imageCategory = imageCategory;
    this.textCategoryName = textCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCategoryModuleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoryModuleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root's layout attributes resolve to
    // the parent's layout params. addView then attaches the root when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_category_module_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoryModuleRowBinding bind(@NonNull View rootView) {
    int id;
    // imageCategory is looked up first. If both views are absent, id still holds
    // R.id.imageCategory when the block is left, and the error names that view.
    missingId: {
      id = R.id.imageCategory;
      ListOptimizedImageView imageCategory = ViewBindings.findChildViewById(rootView, id);
      if (imageCategory == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryName == null) {
        break missingId;
      }

      return new ListItemCategoryModuleRowBinding((LinearLayout) rootView, imageCategory,
          textCategoryName);
    }
    // The resource name of the last attempted id goes into the NullPointerException message, so
    // the failing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
