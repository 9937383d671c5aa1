/*
 * Holds typed references to every required view of the alert_create_non_logged_in layout: price
 * and email inputs, two watch radio buttons with their selector views, an in-stock checkbox, a
 * store grade control, the create button and several text labels. inflate builds the
 * RelativeLayout-rooted tree and hands it to bind. bind resolves each child by id and returns a
 * binding only when all of them are present; otherwise it throws with the first missing id.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.LinearLayoutBlockAllTouch;
import se.weltania.pricespy.view.PlainEditText;
import se.weltania.pricespy.view.RatingBarWrapper;

public final class AlertCreateNonLoggedInBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PlainEditText belowPrice;

  @NonNull
  public final LinearLayout belowPriceRight;

  @NonNull
  public final MaterialButton buttonCreateAlert;

  @NonNull
  public final TextView buttonHowEmailIsUsed;

  @NonNull
  public final TextView changeSettings;

  @NonNull
  public final CheckBox checkboxNotifyInStockOnly;

  @NonNull
  public final LinearLayoutBlockAllTouch clickBlocked;

  @NonNull
  public final PlainEditText editEmail;

  @NonNull
  public final TextView notificationMethods;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView storeCount;

  @NonNull
  public final RatingBarWrapper storeGradeThreshold;

  @NonNull
  public final TextView textCurrency;

  @NonNull
  public final TextInputLayout textEmailAddressWrapper;

  @NonNull
  public final RadioButton watchAll;

  @NonNull
  public final TextView watchAllSelector;

  @NonNull
  public final RadioButton watchBelow;

  @NonNull
  public final ConstraintLayout watchBelowSelector;

  /**
   * Stores the views without any checks, so the non-null contract is enforced only by bind; direct
   * callers must supply real views themselves.
   */
  public AlertCreateNonLoggedInBinding(@NonNull RelativeLayout rootView,
      @NonNull PlainEditText belowPrice, @NonNull LinearLayout belowPriceRight,
      @NonNull MaterialButton buttonCreateAlert, @NonNull TextView buttonHowEmailIsUsed,
      @NonNull TextView changeSettings, @NonNull CheckBox checkboxNotifyInStockOnly,
      @NonNull LinearLayoutBlockAllTouch clickBlocked, @NonNull PlainEditText editEmail,
      @NonNull TextView notificationMethods, @NonNull ScrollView scrollView,
      @NonNull TextView storeCount, @NonNull RatingBarWrapper storeGradeThreshold,
      @NonNull TextView textCurrency, @NonNull TextInputLayout textEmailAddressWrapper,
      @NonNull RadioButton watchAll, @NonNull TextView watchAllSelector,
      @NonNull RadioButton watchBelow, @NonNull ConstraintLayout watchBelowSelector) {
    this.rootView = rootView;
    this.belowPrice = belowPrice;
    this.belowPriceRight = belowPriceRight;
    this.buttonCreateAlert = buttonCreateAlert;
    this.buttonHowEmailIsUsed = buttonHowEmailIsUsed;
    this.changeSettings = changeSettings;
    this.checkboxNotifyInStockOnly = checkboxNotifyInStockOnly;
    this.clickBlocked = clickBlocked;
    this.editEmail = editEmail;
    this.notificationMethods = notificationMethods;
    this.scrollView = scrollView;
    this.storeCount = storeCount;
    this.storeGradeThreshold = storeGradeThreshold;
    this.textCurrency = textCurrency;
    this.textEmailAddressWrapper = textEmailAddressWrapper;
    this.watchAll = watchAll;
    this.watchAllSelector = watchAllSelector;
    this.watchBelow = watchBelow;
    this.watchBelowSelector = watchBelowSelector;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertCreateNonLoggedInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertCreateNonLoggedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.alert_create_non_logged_in, parent, false);
    if (attachToParent) {
      // Manual attachment; this requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertCreateNonLoggedInBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // Each step assigns id before searching, so when a break leaves the block, id names exactly
      // the view that was not found.
      id = R.id.below_price;
      PlainEditText belowPrice = ViewBindings.findChildViewById(rootView, id);
      if (belowPrice == null) {
        break missingId;
      }

      id = R.id.belowPriceRight;
      LinearLayout belowPriceRight = ViewBindings.findChildViewById(rootView, id);
      if (belowPriceRight == null) {
        break missingId;
      }

      id = R.id.buttonCreateAlert;
      MaterialButton buttonCreateAlert = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateAlert == null) {
        break missingId;
      }

      id = R.id.buttonHowEmailIsUsed;
      TextView buttonHowEmailIsUsed = ViewBindings.findChildViewById(rootView, id);
      if (buttonHowEmailIsUsed == null) {
        break missingId;
      }

      id = R.id.changeSettings;
      TextView changeSettings = ViewBindings.findChildViewById(rootView, id);
      if (changeSettings == null) {
        break missingId;
      }

      id = R.id.checkboxNotifyInStockOnly;
      CheckBox checkboxNotifyInStockOnly = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNotifyInStockOnly == null) {
        break missingId;
      }

      id = R.id.clickBlocked;
      LinearLayoutBlockAllTouch clickBlocked = ViewBindings.findChildViewById(rootView, id);
      if (clickBlocked == null) {
        break missingId;
      }

      id = R.id.editEmail;
      PlainEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      // The id notification_methods maps to the field notificationMethods.
      id = R.id.notification_methods;
      TextView notificationMethods = ViewBindings.findChildViewById(rootView, id);
      if (notificationMethods == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.storeCount;
      TextView storeCount = ViewBindings.findChildViewById(rootView, id);
      if (storeCount == null) {
        break missingId;
      }

      id = R.id.storeGradeThreshold;
      RatingBarWrapper storeGradeThreshold = ViewBindings.findChildViewById(rootView, id);
      if (storeGradeThreshold == null) {
        break missingId;
      }

      id = R.id.text_currency;
      TextView textCurrency = ViewBindings.findChildViewById(rootView, id);
      if (textCurrency == null) {
        break missingId;
      }

      id = R.id.textEmailAddressWrapper;
      TextInputLayout textEmailAddressWrapper = ViewBindings.findChildViewById(rootView, id);
      if (textEmailAddressWrapper == null) {
        break missingId;
      }

      // The ids watch__all, watch__all_selector, watch__below and watch__below_selector map to
      // watchAll, watchAllSelector, watchBelow and watchBelowSelector.
      id = R.id.watch__all;
      RadioButton watchAll = ViewBindings.findChildViewById(rootView, id);
      if (watchAll == null) {
        break missingId;
      }

      id = R.id.watch__all_selector;
      TextView watchAllSelector = ViewBindings.findChildViewById(rootView, id);
      if (watchAllSelector == null) {
        break missingId;
      }

      id = R.id.watch__below;
      RadioButton watchBelow = ViewBindings.findChildViewById(rootView, id);
      if (watchBelow == null) {
        break missingId;
      }

      id = R.id.watch__below_selector;
      ConstraintLayout watchBelowSelector = ViewBindings.findChildViewById(rootView, id);
      if (watchBelowSelector == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, after every lookup has succeeded. A root of
      // another type therefore surfaces as a ClassCastException, not as the missing-view error.
      return new AlertCreateNonLoggedInBinding((RelativeLayout) rootView, belowPrice,
          belowPriceRight, buttonCreateAlert, buttonHowEmailIsUsed, changeSettings,
          checkboxNotifyInStockOnly, clickBlocked, editEmail, notificationMethods, scrollView,
          storeCount, storeGradeThreshold, textCurrency, textEmailAddressWrapper, watchAll,
          watchAllSelector, watchBelow, watchBelowSelector);
    }
    // Example: if editEmail is absent, the seven lookups before it succeeded, the later ones never
    // ran, and the message ends in "<package>:id/editEmail".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so bind declares nothing and both inflate
    // overloads pass it straight to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
