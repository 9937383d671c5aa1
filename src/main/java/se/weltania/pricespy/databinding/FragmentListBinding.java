/*
 * Binds the fragment_list layout, a RelativeLayout root, to the RecyclerView with id productList.
 * Both inflate overloads end in bind, so freshly inflated and existing views pass the same check:
 * productList must exist below the root, or a NullPointerException names its id.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class FragmentListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView productList;

  public FragmentListBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView productList) {
    this.rootView = rootView;
    this.productList = productList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned view is the new root; the parent only lends layout
    // params, and the optional attach follows as a separate step.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.productList;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      // Reached only after productList was found; a root that is not a RelativeLayout throws a
      // ClassCastException here.
      return new FragmentListBinding((RelativeLayout) rootView, productList);
    }
    // Resolves the id to its package:type/entry resource name, so the message ends in
    // id/productList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
