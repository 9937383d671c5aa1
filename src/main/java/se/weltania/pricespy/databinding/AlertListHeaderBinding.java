/*
 * Binds the alert_list_header layout, whose root is a RelativeLayout, to three typed child fields.
 * inflate inflates the layout and forwards the root to bind, which looks up iconShopDropdown,
 * spinnerFilter and spinnerShopMode in that order and throws with the first missing id's name if
 * any is absent.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;

public final class AlertListHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final IconView iconShopDropdown;

  /**
   * Despite its name this field is bound as an IconView; only spinnerShopMode is a Spinner, so
   * Spinner methods are not available on it.
   */
  @NonNull
  public final IconView spinnerFilter;

  @NonNull
  public final Spinner spinnerShopMode;

  public AlertListHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull IconView iconShopDropdown, @NonNull IconView spinnerFilter,
      @NonNull Spinner spinnerShopMode) {
    this.rootView = rootView;
    this.iconShopDropdown = iconShopDropdown;
    this.spinnerFilter = spinnerFilter;
    this.spinnerShopMode = spinnerShopMode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the RelativeLayout root itself rather than parent, which the
    // cast in bind depends on.
    View root = inflater.inflate(R.layout.alert_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertListHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each failed lookup breaks here with id still set, so if iconShopDropdown exists but
    // spinnerFilter does not, the message names R.id.spinnerFilter and spinnerShopMode is never
    // searched.
    missingId: {
      id = R.id.iconShopDropdown;
      IconView iconShopDropdown = ViewBindings.findChildViewById(rootView, id);
      if (iconShopDropdown == null) {
        break missingId;
      }

      id = R.id.spinnerFilter;
      IconView spinnerFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFilter == null) {
        break missingId;
      }

      id = R.id.spinnerShopMode;
      Spinner spinnerShopMode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerShopMode == null) {
        break missingId;
      }

      return new AlertListHeaderBinding((RelativeLayout) rootView, iconShopDropdown, spinnerFilter,
          spinnerShopMode);
    }
    // Maps the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
