/*
 * Binds the alert_item_product_for_module layout to typed final fields, holding the same six child
 * views with the same ids and types as AlertItemProductBinding but read from its own layout
 * resource. inflate inflates that layout and passes the root to bind. bind finds each child under
 * the root in field order and either returns a complete binding or throws, naming the first id it
 * could not find.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.ListOptimizedImageView;

public final class AlertItemProductForModuleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IconView buttonAction;

  @NonNull
  public final ListOptimizedImageView imageProduct;

  @NonNull
  public final TextView textChange;

  @NonNull
  public final TextView textPriceChange;

  @NonNull
  public final TextView textProductName;

  @NonNull
  public final TextView textProductPrice;

  /**
   * Assigns the views without validation; only bind guarantees that each one was actually found in
   * the layout.
   */
  public AlertItemProductForModuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconView buttonAction, @NonNull ListOptimizedImageView imageProduct,
      @NonNull TextView textChange, @NonNull TextView textPriceChange,
      @NonNull TextView textProductName, @NonNull TextView textProductPrice) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.imageProduct = imageProduct;
    this.textChange = textChange;
    this.textPriceChange = textPriceChange;
    this.textProductName = textProductName;
    this.textProductPrice = textProductPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertItemProductForModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertItemProductForModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the ConstraintLayout root that bind casts, while
    // parent, when given, still shapes its layout params.
    View root = inflater.inflate(R.layout.alert_item_product_for_module, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertItemProductForModuleBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // A break from this block keeps the id of the failed lookup in id; for example, if the first
    // five views exist but textProductPrice does not, the message names R.id.textProductPrice.
    missingId: {
      id = R.id.buttonAction;
      IconView buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.imageProduct;
      ListOptimizedImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.textChange;
      TextView textChange = ViewBindings.findChildViewById(rootView, id);
      if (textChange == null) {
        break missingId;
      }

      id = R.id.textPriceChange;
      TextView textPriceChange = ViewBindings.findChildViewById(rootView, id);
      if (textPriceChange == null) {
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

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new AlertItemProductForModuleBinding((ConstraintLayout) rootView, buttonAction,
          imageProduct, textChange, textPriceChange, textProductName, textProductPrice);
    }
    // The id is turned back into its resource name so the message names the view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
