/*
 * Wraps the store_item_horizontal layout so callers get typed references to its product image,
 * rating and name views instead of looking each one up by ID. Both inflate overloads build the
 * view tree and hand it to bind, which resolves every child once and fails fast if any is absent.
 * bind can also be called directly on a tree inflated elsewhere. The binding holds only these
 * references and no other state.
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
import se.weltania.pricespy.view.ListOptimizedImageView;
import se.weltania.pricespy.view.RatingBarWrapper;
import se.weltania.pricespy.view.RelativeLayoutSelectorOnTop;

public final class StoreItemHorizontalBinding implements ViewBinding {
  @NonNull
  public final RelativeLayoutSelectorOnTop rootView;

  @NonNull
  public final ListOptimizedImageView imageProduct;

  @NonNull
  public final RatingBarWrapper ratingProduct;

  @NonNull
  public final TextView textProductName;

  public StoreItemHorizontalBinding(@NonNull RelativeLayoutSelectorOnTop rootView,
      @NonNull ListOptimizedImageView imageProduct, @NonNull RatingBarWrapper ratingProduct,
      @NonNull TextView textProductName) {
    this.rootView = rootView;
    this.imageProduct = imageProduct;
    this.ratingProduct = ratingProduct;
    this.textProductName = textProductName;
  }

  @Override
  @NonNull
  public RelativeLayoutSelectorOnTop getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflation with no parent, so the root gets no layout params from a container
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root picks up its layout params, but never lets the inflater
    // attach, so the addView below is the only attach; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.store_item_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreItemHorizontalBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageProduct;
      // Lookups run in this fixed order and stop at the first absent view, so a layout missing
      // both ratingProduct and textProductName reports only ratingProduct.
      ListOptimizedImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.ratingProduct;
      RatingBarWrapper ratingProduct = ViewBindings.findChildViewById(rootView, id);
      if (ratingProduct == null) {
        break missingId;
      }

      id = R.id.textProductName;
      TextView textProductName = ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      // The root must be a RelativeLayoutSelectorOnTop; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new StoreItemHorizontalBinding((RelativeLayoutSelectorOnTop) rootView, imageProduct,
          ratingProduct, textProductName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
