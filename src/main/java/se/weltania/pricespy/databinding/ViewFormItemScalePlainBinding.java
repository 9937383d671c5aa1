/*
 * Binds the plain scale form item layout: five option buttons, a question text, start, middle and
 * end scale labels, a selection hint and the toggle group. Each view becomes a final, non-null
 * field. inflate builds the tree and delegates to bind. bind checks each child by id before
 * calling the constructor, which just stores the references. A missing child ends bind with an
 * exception that names the missing resource, so callers never receive a partly filled binding from
 * it. getRoot exposes the LinearLayout root for the caller to show or attach.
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
 * Holds only references into one inflated tree and adds no behaviour to the views.
 */
public final class ViewFormItemScalePlainBinding implements ViewBinding {
  /**
   * getRoot returns this object, which is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The five option buttons are separate fields rather than a collection. Code that treats them as
   * an indexed scale has to map indices 0 to 4 to these fields itself.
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

  /**
   * The three scale labels are declared end, middle, start, and bind looks them up in that same
   * order.
   */
  @NonNull
  public final TextView textFormItemScaleEnd;

  @NonNull
  public final TextView textFormItemScaleMiddle;

  @NonNull
  public final TextView textFormItemScaleStart;

  @NonNull
  public final TextView textFormItemToggleSelectionHint;

  @NonNull
  public final MaterialButtonToggleGroup togglegroupFormItemScaleSelection;

  public ViewFormItemScalePlainBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonFormItemScaleOption0,
      @NonNull MaterialButton buttonFormItemScaleOption1,
      @NonNull MaterialButton buttonFormItemScaleOption2,
      @NonNull MaterialButton buttonFormItemScaleOption3,
      @NonNull MaterialButton buttonFormItemScaleOption4,
      @NonNull TextView textFormItemQuestion, @NonNull TextView textFormItemScaleEnd,
      @NonNull TextView textFormItemScaleMiddle, @NonNull TextView textFormItemScaleStart,
      @NonNull TextView textFormItemToggleSelectionHint,
      @NonNull MaterialButtonToggleGroup togglegroupFormItemScaleSelection) {
    this.rootView = rootView;
    this.buttonFormItemScaleOption0 = buttonFormItemScaleOption0;
    this.buttonFormItemScaleOption1 = buttonFormItemScaleOption1;
    this.buttonFormItemScaleOption2 = buttonFormItemScaleOption2;
    this.buttonFormItemScaleOption3 = buttonFormItemScaleOption3;
    this.buttonFormItemScaleOption4 = buttonFormItemScaleOption4;
    this.textFormItemQuestion = textFormItemQuestion;
    this.textFormItemScaleEnd = textFormItemScaleEnd;
    this.textFormItemScaleMiddle = textFormItemScaleMiddle;
    this.textFormItemScaleStart = textFormItemScaleStart;
    this.textFormItemToggleSelectionHint = textFormItemToggleSelectionHint;
    this.togglegroupFormItemScaleSelection = togglegroupFormItemScaleSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormItemScalePlainBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload: the root gets no parent-derived layout params and must be attached
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormItemScalePlainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root, while the
    // parent still shapes its layout params. The optional addView below does the attaching.
    View root = inflater.inflate(R.layout.view_form_item_scale_plain, parent, false);
    // With attachToParent true a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id in id before searching. A null result breaks out of the labelled
   * block carrying that id.
   */
  @NonNull
  public static ViewFormItemScalePlainBinding bind(@NonNull View rootView) {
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

      // Because end is checked before middle and start, a layout missing both start and end
      // reports end.
      id = R.id.text_form_item_scale_end;
      TextView textFormItemScaleEnd = ViewBindings.findChildViewById(rootView, id);
      if (textFormItemScaleEnd == null) {
        break missingId;
      }

      id = R.id.text_form_item_scale_middle;
      TextView textFormItemScaleMiddle = ViewBindings.findChildViewById(rootView, id);
      if (textFormItemScaleMiddle == null) {
        break missingId;
      }

      id = R.id.text_form_item_scale_start;
      TextView textFormItemScaleStart = ViewBindings.findChildViewById(rootView, id);
      if (textFormItemScaleStart == null) {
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

      // Runs only once all eleven children are found. The root must be a LinearLayout or the cast
      // throws.
      return new ViewFormItemScalePlainBinding((LinearLayout) rootView, buttonFormItemScaleOption0,
          buttonFormItemScaleOption1, buttonFormItemScaleOption2, buttonFormItemScaleOption3,
          buttonFormItemScaleOption4, textFormItemQuestion, textFormItemScaleEnd,
          textFormItemScaleMiddle, textFormItemScaleStart, textFormItemToggleSelectionHint,
          togglegroupFormItemScaleSelection);
    }
    // getResourceName turns the numeric id into its resource name for the message. The exception
    // type is NullPointerException even though this is a lookup failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
