/*
 * Wraps the views of the alert_edit_fragment layout in one object, so callers read each of its
 * twenty-four child views from a typed final field instead of searching by id. A caller either
 * inflates the layout through one of the two inflate methods, both of which end in bind, or passes
 * an already inflated root straight to bind. bind looks up every child under that root in a fixed
 * order and calls the constructor only once all are found, so a binding returned by bind never
 * holds a missing view; otherwise it throws, naming the first absent id.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.PlainEditText;
import se.weltania.pricespy.view.RatingBarWrapper;

/**
 * Implementing ViewBinding lets code that handles any binding reach this layout's top view through
 * getRoot without knowing the concrete class.
 */
public final class AlertEditFragmentBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the view it is given to RelativeLayout, so the layout's
   * root element must stay that type or binding fails.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout belowPriceRight;

  @NonNull
  public final LinearLayout bottomButtons;

  @NonNull
  public final MaterialButton buttonDelete;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final TextView changeSettings;

  @NonNull
  public final CheckBox checkboxNotifyInStockOnly;

  /**
   * Found by R.id.notification_methods, whose underscores the field name drops; renaming that id
   * in the layout means changing the matching lookup in bind.
   */
  @NonNull
  public final TextView notificationMethods;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView storeCount;

  @NonNull
  public final RatingBarWrapper storeGradeThreshold;

  @NonNull
  public final CheckBox storesOnlyLiked;

  @NonNull
  public final TextView textCurrency;

  @NonNull
  public final TextView textCurrencyPriceThreshold;

  /**
   * Found by R.id.watch__all; this and the other watch fields come from ids with a double
   * underscore after watch that the field names leave out.
   */
  @NonNull
  public final RadioButton watchAll;

  @NonNull
  public final TextView watchAllSelector;

  @NonNull
  public final RadioButton watchBelow;

  @NonNull
  public final PlainEditText watchBelowPriceInput;

  @NonNull
  public final ConstraintLayout watchBelowSelector;

  @NonNull
  public final TextView watchGetsInStockSelector;

  @NonNull
  public final RadioButton watchInStock;

  @NonNull
  public final CheckBox watchPriceThresholdCheckbox;

  @NonNull
  public final PlainEditText watchPriceThresholdInput;

  @NonNull
  public final LinearLayout watchThresholdSelector;

  public AlertEditFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout belowPriceRight, @NonNull LinearLayout bottomButtons,
      @NonNull MaterialButton buttonDelete, @NonNull MaterialButton buttonSave,
      @NonNull TextView changeSettings, @NonNull CheckBox checkboxNotifyInStockOnly,
      @NonNull TextView notificationMethods, @NonNull ProgressBar progressLoading,
      @NonNull ScrollView scrollView, @NonNull TextView storeCount,
      @NonNull RatingBarWrapper storeGradeThreshold, @NonNull CheckBox storesOnlyLiked,
      @NonNull TextView textCurrency, @NonNull TextView textCurrencyPriceThreshold,
      @NonNull RadioButton watchAll, @NonNull TextView watchAllSelector,
      @NonNull RadioButton watchBelow, @NonNull PlainEditText watchBelowPriceInput,
      @NonNull ConstraintLayout watchBelowSelector,
      @NonNull TextView watchGetsInStockSelector, @NonNull RadioButton watchInStock,
      @NonNull CheckBox watchPriceThresholdCheckbox,
      @NonNull PlainEditText watchPriceThresholdInput,
      @NonNull LinearLayout watchThresholdSelector) {
    this.rootView = rootView;
    this.belowPriceRight = belowPriceRight;
    this.bottomButtons = bottomButtons;
    this.buttonDelete = buttonDelete;
    this.buttonSave = buttonSave;
    this.changeSettings = changeSettings;
    this.checkboxNotifyInStockOnly = checkboxNotifyInStockOnly;
    this.notificationMethods = notificationMethods;
    this.progressLoading = progressLoading;
    this.scrollView = scrollView;
    this.storeCount = storeCount;
    this.storeGradeThreshold = storeGradeThreshold;
    this.storesOnlyLiked = storesOnlyLiked;
    this.textCurrency = textCurrency;
    this.textCurrencyPriceThreshold = textCurrencyPriceThreshold;
    this.watchAll = watchAll;
    this.watchAllSelector = watchAllSelector;
    this.watchBelow = watchBelow;
    this.watchBelowPriceInput = watchBelowPriceInput;
    this.watchBelowSelector = watchBelowSelector;
    this.watchGetsInStockSelector = watchGetsInStockSelector;
    this.watchInStock = watchInStock;
    this.watchPriceThresholdCheckbox = watchPriceThresholdCheckbox;
    this.watchPriceThresholdInput = watchPriceThresholdInput;
    this.watchThresholdSelector = watchThresholdSelector;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attachToParent is true: inflating against parent still gives
    // the root layout params suited to that container, and leaving attachment to the addView below
    // makes inflate return the layout's own root rather than parent, which bind needs for its
    // cast.
    View root = inflater.inflate(R.layout.alert_edit_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertEditFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Leaving this labeled block by break skips the constructor call, and because each id is
    // assigned before its lookup, id still holds the one that failed; for example, if
    // belowPriceRight through buttonDelete are found but buttonSave is not, id equals
    // R.id.buttonSave when control reaches the resource-name lookup.
    missingId: {
      // Lookups run in field order and stop at the first miss, so a layout lacking several of
      // these views reports only the earliest one and the later ids are not searched at all.
      id = R.id.belowPriceRight;
      LinearLayout belowPriceRight = ViewBindings.findChildViewById(rootView, id);
      if (belowPriceRight == null) {
        break missingId;
      }

      id = R.id.bottomButtons;
      LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      MaterialButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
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

      id = R.id.notification_methods;
      TextView notificationMethods = ViewBindings.findChildViewById(rootView, id);
      if (notificationMethods == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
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

      id = R.id.storesOnlyLiked;
      CheckBox storesOnlyLiked = ViewBindings.findChildViewById(rootView, id);
      if (storesOnlyLiked == null) {
        break missingId;
      }

      id = R.id.text_currency;
      TextView textCurrency = ViewBindings.findChildViewById(rootView, id);
      if (textCurrency == null) {
        break missingId;
      }

      id = R.id.text_currency_price_threshold;
      TextView textCurrencyPriceThreshold = ViewBindings.findChildViewById(rootView, id);
      if (textCurrencyPriceThreshold == null) {
        break missingId;
      }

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

      id = R.id.watch__below_price_input;
      PlainEditText watchBelowPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (watchBelowPriceInput == null) {
        break missingId;
      }

      id = R.id.watch__below_selector;
      ConstraintLayout watchBelowSelector = ViewBindings.findChildViewById(rootView, id);
      if (watchBelowSelector == null) {
        break missingId;
      }

      id = R.id.watch__gets_in_stock_selector;
      TextView watchGetsInStockSelector = ViewBindings.findChildViewById(rootView, id);
      if (watchGetsInStockSelector == null) {
        break missingId;
      }

      id = R.id.watch__in_stock;
      RadioButton watchInStock = ViewBindings.findChildViewById(rootView, id);
      if (watchInStock == null) {
        break missingId;
      }

      id = R.id.watch__price_threshold_checkbox;
      CheckBox watchPriceThresholdCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (watchPriceThresholdCheckbox == null) {
        break missingId;
      }

      id = R.id.watch__price_threshold_input;
      PlainEditText watchPriceThresholdInput = ViewBindings.findChildViewById(rootView, id);
      if (watchPriceThresholdInput == null) {
        break missingId;
      }

      id = R.id.watch__threshold_selector;
      LinearLayout watchThresholdSelector = ViewBindings.findChildViewById(rootView, id);
      if (watchThresholdSelector == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded; the cast to RelativeLayout throws
      // ClassCastException if the root is some other view type, a failure separate from the
      // missing-view exception below.
      return new AlertEditFragmentBinding((RelativeLayout) rootView, belowPriceRight, bottomButtons,
          buttonDelete, buttonSave, changeSettings, checkboxNotifyInStockOnly, notificationMethods,
          progressLoading, scrollView, storeCount, storeGradeThreshold, storesOnlyLiked,
          textCurrency, textCurrencyPriceThreshold, watchAll, watchAllSelector, watchBelow,
          watchBelowPriceInput, watchBelowSelector, watchGetsInStockSelector, watchInStock,
          watchPriceThresholdCheckbox, watchPriceThresholdInput, watchThresholdSelector);
    }
    // getResourceName turns the numeric id back into its full name in package:type/entry form, so
    // the message points at the view in the layout rather than at an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message is the fixed prefix followed
    // by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
