/*
 * Binds product_activity_bottom_sheet: a LinearLayout root with four buttons (btnWrongPrice,
 * btnWrongProduct, btnWrongStock and closeBtn) and two LinearLayout sections, reportOptions and
 * reportSuccess. inflate builds the layout and calls bind. bind finds the six children in a fixed
 * order and constructs the binding only when all are present. The binding only hands out the
 * references; wiring the buttons and showing the sections are up to the caller.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.products.R;

public final class ProductActivityBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnWrongPrice;

  @NonNull
  public final Button btnWrongProduct;

  @NonNull
  public final Button btnWrongStock;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final LinearLayout reportOptions;

  @NonNull
  public final LinearLayout reportSuccess;

  public ProductActivityBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnWrongPrice, @NonNull Button btnWrongProduct,
      @NonNull Button btnWrongStock, @NonNull Button closeBtn,
      @NonNull LinearLayout reportOptions, @NonNull LinearLayout reportSuccess) {
    this.rootView = rootView;
    this.btnWrongPrice = btnWrongPrice;
    this.btnWrongProduct = btnWrongProduct;
    this.btnWrongStock = btnWrongStock;
    this.closeBtn = closeBtn;
    this.reportOptions = reportOptions;
    this.reportSuccess = reportSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductActivityBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductActivityBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the bottom sheet's own LinearLayout rather than the
    // parent, so bind receives the right root.
    View root = inflater.inflate(R.layout.product_activity_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductActivityBottomSheetBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // The lookups run in the order the fields are declared, and the first miss breaks out. For
    // example, if all three wrong-report buttons exist but closeBtn does not, id ends as
    // R.id.closeBtn and only that id is reported.
    missingId: {
      id = R.id.btnWrongPrice;
      Button btnWrongPrice = ViewBindings.findChildViewById(rootView, id);
      if (btnWrongPrice == null) {
        break missingId;
      }

      id = R.id.btnWrongProduct;
      Button btnWrongProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnWrongProduct == null) {
        break missingId;
      }

      id = R.id.btnWrongStock;
      Button btnWrongStock = ViewBindings.findChildViewById(rootView, id);
      if (btnWrongStock == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.reportOptions;
      LinearLayout reportOptions = ViewBindings.findChildViewById(rootView, id);
      if (reportOptions == null) {
        break missingId;
      }

      id = R.id.reportSuccess;
      LinearLayout reportSuccess = ViewBindings.findChildViewById(rootView, id);
      if (reportSuccess == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ProductActivityBottomSheetBinding((LinearLayout) rootView, btnWrongPrice,
          btnWrongProduct, btnWrongStock, closeBtn, reportOptions, reportSuccess);
    }
    // The resource name lets the message identify the missing view by its id name instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
