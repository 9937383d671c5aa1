/*
 * Binds the list_item_product_module layout to final fields: a RelativeLayoutSelectorOnTop root, a
 * ListOptimizedImageView, an IconView and three TextViews. inflate always inflates without
 * attaching, attaches afterwards only on request, and then defers to bind. bind resolves the five
 * children by id in a fixed order. It either returns a binding with every field set or throws a
 * NullPointerException naming the first id it could not find. Because the fields are final and set
 * once in the constructor, a binding stays tied to the view tree it was built from.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.ListOptimizedImageView;
import se.weltania.pricespy.view.RelativeLayoutSelectorOnTop;

public final class ListItemProductModuleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayoutSelectorOnTop rootView;

  @NonNull
  public final ListOptimizedImageView imageProduct;

  @NonNull
  public final IconView rowAction;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textProductName;

  @NonNull
  public final TextView textProductPrice;

  public ListItemProductModuleBinding(@NonNull RelativeLayoutSelectorOnTop rootView,
      @NonNull ListOptimizedImageView imageProduct, @NonNull IconView rowAction,
      @NonNull TextView textCategoryName, @NonNull TextView textProductName,
      @NonNull TextView textProductPrice) {
    this.rootView = rootView;
    this.imageProduct = imageProduct;
    this.rowAction = rowAction;
    this.textCategoryName = textCategoryName;
    this.textProductName = textProductName;
    this.textProductPrice = textProductPrice;
  }

  @Override
  @NonNull
  public RelativeLayoutSelectorOnTop getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets parent supply layout params, and the call
    // returns the new root instead of the parent. parent must be non-null when attachToParent is
    // true, since addView is called on it.
    View root = inflater.inflate(R.layout.list_item_product_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductModuleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. If both imageProduct and
    // textProductPrice are absent, the break fires with id equal to R.id.imageProduct, so only
    // that id is reported.
    missingId: {
      id = R.id.imageProduct;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, so
      // none of these ids can resolve to the root.
      ListOptimizedImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.rowAction;
      IconView rowAction = ViewBindings.findChildViewById(rootView, id);
      if (rowAction == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.textProductName;
      TextView textProductName = ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      id = R.id.textProductPrice;
      TextView textProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (textProductPrice == null) {
        break missingId;
      }

      // Casting here ties the binding to a layout whose root is a RelativeLayoutSelectorOnTop; any
      // other root class throws ClassCastException.
      return new ListItemProductModuleBinding((RelativeLayoutSelectorOnTop) rootView, imageProduct,
          rowAction, textCategoryName, textProductName, textProductPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
