/*
 * Binds the list_item_product_chart_promo layout to typed fields: a LinearLayout root, a
 * MaterialButton and a DateGraphView. Both inflate overloads inflate the layout and pass the root
 * to bind. bind looks up each child by id and either returns a filled-in binding or throws a
 * NullPointerException naming the missing id.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.graph.DateGraphView;

public final class ListItemProductChartPromoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final DateGraphView productPriceChart;

  public ListItemProductChartPromoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnLogin, @NonNull DateGraphView productPriceChart) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.productPriceChart = productPriceChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductChartPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductChartPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attach set to false lets it build layout params from
    // that parent while still returning the inflated root rather than the parent. Attaching is
    // then done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_product_chart_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductChartPromoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the view it was seeking.
    // If neither child exists, id is still R.id.btnLogin, so the message reports only that first
    // id.
    missingId: {
      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.productPriceChart;
      DateGraphView productPriceChart = ViewBindings.findChildViewById(rootView, id);
      if (productPriceChart == null) {
        break missingId;
      }

      // The cast throws ClassCastException before construction if the layout's root is not a
      // LinearLayout.
      return new ListItemProductChartPromoBinding((LinearLayout) rootView, btnLogin,
          productPriceChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
