/*
 * Binds the two-option switch form item layout: false and true buttons, a question text and their
 * toggle group, each held as a final, non-null field. inflate creates the view tree and passes it
 * to bind. bind finds the four children by id in a fixed order and then calls the constructor. Any
 * absent child makes bind throw with the missing resource name instead of returning a binding.
 * getRoot gives the caller the LinearLayout root.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import se.weltania.pricespy.R;

/**
 * Each field refers to a view in one inflated tree. The binding stores those references and
 * nothing else.
 */
public final class ViewFormItemSwitchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The two answer buttons are kept as separate fields, so callers map a boolean to one of these
   * two references themselves.
   */
  @NonNull
  public final MaterialButton buttonFormItemSwitchOptionFalse;

  @NonNull
  public final MaterialButton buttonFormItemSwitchOptionTrue;

  @NonNull
  public final TextView textFormItemQuestion;

  @NonNull
  public final MaterialButtonToggleGroup togglegroupFormItemSwitch;

  public ViewFormItemSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonFormItemSwitchOptionFalse,
      @NonNull MaterialButton buttonFormItemSwitchOptionTrue,
      @NonNull TextView textFormItemQuestion,
      @NonNull MaterialButtonToggleGroup togglegroupFormItemSwitch) {
    this.rootView = rootView;
    this.buttonFormItemSwitchOptionFalse = buttonFormItemSwitchOptionFalse;
    this.buttonFormItemSwitchOptionTrue = buttonFormItemSwitchOptionTrue;
    this.textFormItemQuestion = textFormItemQuestion;
    this.togglegroupFormItemSwitch = togglegroupFormItemSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is unattached and carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false yields the layout's own root with suitable layout
    // params. Attaching, if asked for, happens in the next step.
    View root = inflater.inflate(R.layout.view_form_item_switch, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it unconditionally.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormItemSwitchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run false button, true button, question, toggle group. The first null stops the
    // block, and id keeps that view's id for the error.
    missingId: {
      id = R.id.button_form_item_switch_option_false;
      MaterialButton buttonFormItemSwitchOptionFalse = ViewBindings.findChildViewById(rootView, id);
      if (buttonFormItemSwitchOptionFalse == null) {
        break missingId;
      }

      id = R.id.button_form_item_switch_option_true;
      MaterialButton buttonFormItemSwitchOptionTrue = ViewBindings.findChildViewById(rootView, id);
      if (buttonFormItemSwitchOptionTrue == null) {
        break missingId;
      }

      id = R.id.text_form_item_question;
      TextView textFormItemQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textFormItemQuestion == null) {
        break missingId;
      }

      id = R.id.togglegroup_form_item_switch;
      MaterialButtonToggleGroup togglegroupFormItemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (togglegroupFormItemSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ViewFormItemSwitchBinding((LinearLayout) rootView, buttonFormItemSwitchOptionFalse,
          buttonFormItemSwitchOptionTrue, textFormItemQuestion, togglegroupFormItemSwitch);
    }
    // For example, if the true button is absent the message names
    // R.id.button_form_item_switch_option_true, and the question and group are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
