/*
 * Binds the fragment_alert_subscription_settings layout: a LinearLayout root with email and push
 * MaterialSwitch controls and title and summary labels. inflate delegates to bind, which resolves
 * the four children in a fixed order and throws on the first one that is missing. All fields are
 * final and set once in the constructor.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import se.weltania.pricespy.R;

public final class FragmentAlertSubscriptionSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The field names are camel case while the resource IDs use underscores, as in
   * R.id.switch_alert_subscription_email, so an error from bind shows the underscore form.
   */
  @NonNull
  public final MaterialSwitch switchAlertSubscriptionEmail;

  @NonNull
  public final MaterialSwitch switchAlertSubscriptionPush;

  @NonNull
  public final TextView textAlertSubscriptionSummary;

  @NonNull
  public final TextView textAlertSubscriptionTitle;

  public FragmentAlertSubscriptionSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialSwitch switchAlertSubscriptionEmail,
      @NonNull MaterialSwitch switchAlertSubscriptionPush,
      @NonNull TextView textAlertSubscriptionSummary, @NonNull TextView textAlertSubscriptionTitle) {
    this.rootView = rootView;
    this.switchAlertSubscriptionEmail = switchAlertSubscriptionEmail;
    this.switchAlertSubscriptionPush = switchAlertSubscriptionPush;
    this.textAlertSubscriptionSummary = textAlertSubscriptionSummary;
    this.textAlertSubscriptionTitle = textAlertSubscriptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertSubscriptionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertSubscriptionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_alert_subscription_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertSubscriptionSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The throw below can only be reached from inside this labelled block: the return exits on
    // success, and each null check breaks out with id still naming the view that was missing.
    missingId: {
      id = R.id.switch_alert_subscription_email;
      MaterialSwitch switchAlertSubscriptionEmail = ViewBindings.findChildViewById(rootView, id);
      if (switchAlertSubscriptionEmail == null) {
        break missingId;
      }

      id = R.id.switch_alert_subscription_push;
      MaterialSwitch switchAlertSubscriptionPush = ViewBindings.findChildViewById(rootView, id);
      if (switchAlertSubscriptionPush == null) {
        break missingId;
      }

      id = R.id.text_alert_subscription_summary;
      TextView textAlertSubscriptionSummary = ViewBindings.findChildViewById(rootView, id);
      if (textAlertSubscriptionSummary == null) {
        break missingId;
      }

      id = R.id.text_alert_subscription_title;
      TextView textAlertSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAlertSubscriptionTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentAlertSubscriptionSettingsBinding((LinearLayout) rootView,
          switchAlertSubscriptionEmail, switchAlertSubscriptionPush, textAlertSubscriptionSummary,
          textAlertSubscriptionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
