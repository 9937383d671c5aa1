/*
 * Binds the alert_list_header_notification layout, a LinearLayout root holding two CheckBox views,
 * to typed fields. inflate inflates it and passes the root to bind, which finds alertByEmail and
 * then alertByPush and returns a binding only when both exist.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class AlertListHeaderNotificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox alertByEmail;

  @NonNull
  public final CheckBox alertByPush;

  public AlertListHeaderNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox alertByEmail, @NonNull CheckBox alertByPush) {
    this.rootView = rootView;
    this.alertByEmail = alertByEmail;
    this.alertByPush = alertByPush;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertListHeaderNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertListHeaderNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the LinearLayout root itself, which bind casts, rather
    // than parent.
    View root = inflater.inflate(R.layout.alert_list_header_notification, parent, false);
    // A non-null parent is required here whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertListHeaderNotificationBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // If alertByEmail is missing the block is left at once, so alertByPush is never searched and
    // only the first missing id appears in the message.
    missingId: {
      id = R.id.alertByEmail;
      CheckBox alertByEmail = ViewBindings.findChildViewById(rootView, id);
      if (alertByEmail == null) {
        break missingId;
      }

      id = R.id.alertByPush;
      CheckBox alertByPush = ViewBindings.findChildViewById(rootView, id);
      if (alertByPush == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new AlertListHeaderNotificationBinding((LinearLayout) rootView, alertByEmail,
          alertByPush);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
