/*
 * Binds the fragment_price_list layout: inflate builds the view tree and bind finds the
 * RecyclerView at R.id.productList, casting the root to LinearLayout; if the list is missing it
 * throws a NullPointerException naming that ID.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.products.R;

public final class FragmentPriceListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView productList;

  public FragmentPriceListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView productList) {
    this.rootView = rootView;
    this.productList = productList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPriceListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPriceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's root for bind; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_price_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPriceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.productList;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new FragmentPriceListBinding((LinearLayout) rootView, productList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
