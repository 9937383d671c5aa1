/*
 * Keeps typed references to the products_list layout: a LinearLayout root and the RecyclerView
 * found under it by the id productList. inflate builds the tree and passes the root to bind. bind
 * throws with the id's resource name if the RecyclerView is absent.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ProductsListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView productList;

  public ProductsListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView productList) {
    this.rootView = rootView;
    this.productList = productList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the root being attached. Attachment, when
    // requested, happens on the next lines, and parent must then be non-null.
    View root = inflater.inflate(R.layout.products_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.productList;
      // Searches only below the root, so the RecyclerView must be a descendant of the LinearLayout
      // rather than the root itself.
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other class throws
      // ClassCastException.
      return new ProductsListBinding((LinearLayout) rootView, productList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
