/*
 * Binds the list_item_alert_notification_mode layout: a LinearLayout root with email and push
 * checkboxes, a header, an expand icon, an expansion section, a bottomButtons container with abort
 * and save buttons, and a second IconView. The two inflate methods create the layout unattached
 * and route it through bind. bind looks up all nine children in a fixed sequence and builds the
 * binding, or throws naming the first missing one. Callers then reach each view through its final
 * field.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;

public final class ListItemAlertNotificationModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox alertByEmail;

  @NonNull
  public final CheckBox alertByPush;

  @NonNull
  public final RelativeLayout bottomButtons;

  @NonNull
  public final Button buttonAbort;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final RelativeLayout notificationHeader;

  @NonNull
  public final IconView notificationModeExpandBtn;

  @NonNull
  public final LinearLayout notificationModeExpansion;

  /**
   * A second IconView. Like every field here, it must exist in the layout or bind throws.
   */
  @NonNull
  public final IconView view4;

  /**
   * Stores the views as given, without checks. bind is the path that finds all nine under one root
   * before calling this constructor.
   */
  public ListItemAlertNotificationModeBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox alertByEmail, @NonNull CheckBox alertByPush,
      @NonNull RelativeLayout bottomButtons, @NonNull Button buttonAbort,
      @NonNull Button buttonSave, @NonNull RelativeLayout notificationHeader,
      @NonNull IconView notificationModeExpandBtn, @NonNull LinearLayout notificationModeExpansion,
      @NonNull IconView view4) {
    this.rootView = rootView;
    this.alertByEmail = alertByEmail;
    this.alertByPush = alertByPush;
    this.bottomButtons = bottomButtons;
    this.buttonAbort = buttonAbort;
    this.buttonSave = buttonSave;
    this.notificationHeader = notificationHeader;
    this.notificationModeExpandBtn = notificationModeExpandBtn;
    this.notificationModeExpansion = notificationModeExpansion;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAlertNotificationModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAlertNotificationModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that the inflater returns the layout root for bind. Attaching happens
    // afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_alert_notification_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAlertNotificationModeBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups guard this labeled block, in field order. Any null stores that id and breaks to
    // the throw, so later lookups are skipped. If alertByPush and view4 were both missing, only
    // alertByPush would appear in the message.
    missingId: {
      CheckBox alertByEmail = ViewBindings.findChildViewById(rootView, R.id.alertByEmail);
      if (alertByEmail == null) {
        id = R.id.alertByEmail;
        break missingId;
      }

      CheckBox alertByPush = ViewBindings.findChildViewById(rootView, R.id.alertByPush);
      if (alertByPush == null) {
        id = R.id.alertByPush;
        break missingId;
      }

      RelativeLayout bottomButtons = ViewBindings.findChildViewById(rootView, R.id.bottomButtons);
      if (bottomButtons == null) {
        id = R.id.bottomButtons;
        break missingId;
      }

      Button buttonAbort = ViewBindings.findChildViewById(rootView, R.id.buttonAbort);
      if (buttonAbort == null) {
        id = R.id.buttonAbort;
        break missingId;
      }

      Button buttonSave = ViewBindings.findChildViewById(rootView, R.id.buttonSave);
      if (buttonSave == null) {
        id = R.id.buttonSave;
        break missingId;
      }

      RelativeLayout notificationHeader = ViewBindings.findChildViewById(rootView, R.id.notification_header);
      if (notificationHeader == null) {
        id = R.id.notification_header;
        break missingId;
      }

      // notificationModeExpandBtn and notificationModeExpansion are bound as separate views. This
      // binding adds no behaviour linking them.
      IconView notificationModeExpandBtn = ViewBindings.findChildViewById(rootView, R.id.notification_mode_expand_btn);
      if (notificationModeExpandBtn == null) {
        id = R.id.notification_mode_expand_btn;
        break missingId;
      }

      LinearLayout notificationModeExpansion = ViewBindings.findChildViewById(rootView, R.id.notification_mode_expansion);
      if (notificationModeExpansion == null) {
        id = R.id.notification_mode_expansion;
        break missingId;
      }

      IconView view4 = ViewBindings.findChildViewById(rootView, R.id.view4);
      if (view4 == null) {
        id = R.id.view4;
        break missingId;
      }

      // All nine children have been found by this point. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ListItemAlertNotificationModeBinding((LinearLayout) rootView, alertByEmail,
          alertByPush, bottomButtons, buttonAbort, buttonSave, notificationHeader,
          notificationModeExpandBtn, notificationModeExpansion, view4);
    }
    // getResourceName turns the stored id into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
