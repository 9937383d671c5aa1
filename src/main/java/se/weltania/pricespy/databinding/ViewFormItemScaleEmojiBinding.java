/*
 * Turns the emoji scale form item layout into one object with typed, non-null fields for the five
 * option buttons, the question text, the selection hint and the toggle group, so callers need no
 * lookups of their own. Both inflate overloads build the view tree and pass it to bind. bind can
 * also wrap a tree inflated elsewhere. Both paths end in the constructor, which only stores
 * references. bind fails fast when any required child is absent, so a binding it returns holds
 * every view. getRoot hands back the LinearLayout that callers place in, or already find in, the
 * hierarchy.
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
 * Immutable once built: every field is final and is set exactly once by the constructor.
 */
public final class ViewFormItemScaleEmojiBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Option buttons 0 to 4 are separate fields, and bind resolves them in that index order, so the
   * lowest missing index is the one reported.
   */
  @NonNull
  public final MaterialButton buttonFormItemScaleOption0;

  @NonNull
  public final MaterialButton buttonFormItemScaleOption1;

  @NonNull
  public final MaterialButton buttonFormItemScaleOption2;

  @NonNull
  public final MaterialButton buttonFormItemScaleOption3;

  @NonNull
  public final MaterialButton buttonFormItemScaleOption4;

  @NonNull
  public final TextView textFormItemQuestion;

  @NonNull
  public final TextView textFormItemToggleSelectionHint;

  @NonNull
  public final MaterialButtonToggleGroup togglegroupFormItemScaleSelection;

  public ViewFormItemScaleEmojiBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonFormItemScaleOption0,
      @NonNull MaterialButton buttonFormItemScaleOption1,
      @NonNull MaterialButton buttonFormItemScaleOption2,
      @NonNull MaterialButton buttonFormItemScaleOption3,
      @NonNull MaterialButton buttonFormItemScaleOption4,
      @NonNull TextView textFormItemQuestion, @NonNull TextView textFormItemToggleSelectionHint,
      @NonNull MaterialButtonToggleGroup togglegroupFormItemScaleSelection) {
    this.rootView = rootView;
    this.buttonFormItemScaleOption0 = buttonFormItemScaleOption0;
    this.buttonFormItemScaleOption1 = buttonFormItemScaleOption1;
    this.buttonFormItemScaleOption2 = buttonFormItemScaleOption2;
    this.buttonFormItemScaleOption3 = buttonFormItemScaleOption3;
    this.buttonFormItemScaleOption4 = buttonFormItemScaleOption4;
    this.textFormItemQuestion = textFormItemQuestion;
    this.textFormItemToggleSelectionHint = textFormItemToggleSelectionHint;
    this.togglegroupFormItemScaleSelection = togglegroupFormItemScaleSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormItemScaleEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the layout file are not applied
    // and the root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormItemScaleEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, which keeps inflate returning the root rather than the parent.
    View root = inflater.inflate(R.layout.view_form_item_scale_emoji, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child under rootView in a fixed order and stops at the first one that
   * comes back null.
   */
  @NonNull
  public static ViewFormItemScaleEmojiBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.button_form_item_scale_option_0;
      MaterialButton buttonFormItemScaleOption0 = ViewBindings.findChildViewById(rootView, id);
      if (buttonFormItemScaleOption0 == null) {
        break missingId;
      }

      id = R.id.button_form_item_scale_option_1;
      MaterialButton buttonFormItemScaleOption1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonFormItemScaleOption1 == null) {
        break missingId;
      }

      id = R.id.button_form_item_scale_option_2;
      MaterialButton buttonFormItemScaleOption2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonFormItemScaleOption2 == null) {
        break missingId;
      }

      id = R.id.button_form_item_scale_option_3;
      MaterialButton buttonFormItemScaleOption3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonFormItemScaleOption3 == null) {
        break missingId;
      }

      id = R.id.button_form_item_scale_option_4;
      MaterialButton buttonFormItemScaleOption4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonFormItemScaleOption4 == null) {
        break missingId;
      }

      id = R.id.text_form_item_question;
      TextView textFormItemQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textFormItemQuestion == null) {
        break missingId;
      }

      id = R.id.text_form_item_toggle_selection_hint;
      TextView textFormItemToggleSelectionHint = ViewBindings.findChildViewById(rootView, id);
      if (textFormItemToggleSelectionHint == null) {
        break missingId;
      }

      id = R.id.togglegroup_form_item_scale_selection;
      MaterialButtonToggleGroup togglegroupFormItemScaleSelection = ViewBindings.findChildViewById(rootView, id);
      if (togglegroupFormItemScaleSelection == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Any other root throws ClassCastException
      // here, after all children were found.
      return new ViewFormItemScaleEmojiBinding((LinearLayout) rootView, buttonFormItemScaleOption0,
          buttonFormItemScaleOption1, buttonFormItemScaleOption2, buttonFormItemScaleOption3,
          buttonFormItemScaleOption4, textFormItemQuestion, textFormItemToggleSelectionHint,
          togglegroupFormItemScaleSelection);
    }
    // Reached only through a break, so id still holds the id that failed. For example, if option 3
    // and the question are both absent, id is R.id.button_form_item_scale_option_3 and only that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
