/*
 * Binds the price_list_item_error_report layout, whose RelativeLayout root holds an IconView under
 * iconClose and a TextView under textReportError. Both inflate overloads end in bind, which
 * resolves the two children and passes them to the constructor, so both fields of a returned
 * binding are non-null. If either id is absent from the layout, bind throws a NullPointerException
 * naming it.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.products.R;
import se.weltania.pricespy.view.IconView;

public final class PriceListItemErrorReportBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final IconView iconClose;

  @NonNull
  public final TextView textReportError;

  public PriceListItemErrorReportBinding(@NonNull RelativeLayout rootView,
      @NonNull IconView iconClose, @NonNull TextView textReportError) {
    this.rootView = rootView;
    this.iconClose = iconClose;
    this.textReportError = textReportError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceListItemErrorReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceListItemErrorReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, and parent supplies only layout parameters. A true
    // flag with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.price_list_item_error_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceListItemErrorReportBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // iconClose is checked before textReportError, so a layout missing both reports only
    // iconClose.
    missingId: {
      id = R.id.iconClose;
      IconView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.textReportError;
      TextView textReportError = ViewBindings.findChildViewById(rootView, id);
      if (textReportError == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new PriceListItemErrorReportBinding((RelativeLayout) rootView, iconClose,
          textReportError);
    }
    // Runs only on the failure path and turns the stored id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
