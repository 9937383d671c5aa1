/*
 * Binds the alert_item_product layout, a ConstraintLayout root with six child views, to typed
 * final fields. Both inflate methods inflate the layout and hand the root to bind, which looks the
 * six children up in field order and builds the object only when all are present. The first
 * missing child ends the lookup and is reported by resource name in a NullPointerException.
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

public final class AlertItemProductBinding implements ViewBinding {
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
   * Keeps the references without checking them; bind only calls this after confirming every view
   * is non-null, so other callers carry that duty themselves.
   */
  public AlertItemProductBinding(@NonNull ConstraintLayout rootView,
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
  public static AlertItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the returned view is the layout's own ConstraintLayout root, which
    // bind casts; with true, inflate would hand back parent instead, while parent here still
    // supplies layout params.
    View root = inflater.inflate(R.layout.alert_item_product, parent, false);
    // parent has to be non-null when attachToParent is true, because addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertItemProductBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Breaking out of this block skips the constructor call while id still holds the id searched
    // last, e.g. R.id.textChange if buttonAction and imageProduct were found but textChange was
    // not.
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

      return new AlertItemProductBinding((ConstraintLayout) rootView, buttonAction, imageProduct,
          textChange, textPriceChange, textProductName, textProductPrice);
    }
    // Converts the failed numeric id into its resource name so the exception message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
