/*
 * Binds the text input form item layout: the PlainEditText input, a question text, a character
 * count text, a checkmark image and the LinearLayout that holds the count. Each one is stored as a
 * final, non-null field. Both inflate overloads produce the view tree and call bind. bind locates
 * the five children by id and passes them to the constructor. If any is absent it throws with the
 * resource name instead of returning. getRoot returns the outer LinearLayout.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.PlainEditText;

/**
 * An immutable holder of view references. It neither listens to nor changes any of the views.
 */
public final class ViewFormItemTextInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as PlainEditText, so the view under R.id.edit_form_item_input must be of that type or a
   * subtype.
   */
  @NonNull
  public final PlainEditText editFormItemInput;

  @NonNull
  public final ImageView imageStoreReviewCharCountCheckmark;

  @NonNull
  public final TextView textFormItemQuestion;

  @NonNull
  public final TextView textFormItemTextInputCharCount;

  /**
   * A LinearLayout found by id under the root, distinct from rootView itself, unlike a binding
   * whose container is its root.
   */
  @NonNull
  public final LinearLayout viewFormItemTextInputCharCount;

  public ViewFormItemTextInputBinding(@NonNull LinearLayout rootView,
      @NonNull PlainEditText editFormItemInput,
      @NonNull ImageView imageStoreReviewCharCountCheckmark,
      @NonNull TextView textFormItemQuestion, @NonNull TextView textFormItemTextInputCharCount,
      @NonNull LinearLayout viewFormItemTextInputCharCount) {
    this.rootView = rootView;
    this.editFormItemInput = editFormItemInput;
    this.imageStoreReviewCharCountCheckmark = imageStoreReviewCharCountCheckmark;
    this.textFormItemQuestion = textFormItemQuestion;
    this.textFormItemTextInputCharCount = textFormItemTextInputCharCount;
    this.viewFormItemTextInputCharCount = viewFormItemTextInputCharCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormItemTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and its layout-file layout params are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormItemTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root. The parent only informs its
    // layout params.
    View root = inflater.inflate(R.layout.view_form_item_text_input, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormItemTextInputBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Children are checked in the order input, checkmark, question, count text, count container,
    // and the first absent one ends the block with its id in id.
    missingId: {
      id = R.id.edit_form_item_input;
      PlainEditText editFormItemInput = ViewBindings.findChildViewById(rootView, id);
      if (editFormItemInput == null) {
        break missingId;
      }

      id = R.id.image_store_review_char_count_checkmark;
      ImageView imageStoreReviewCharCountCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (imageStoreReviewCharCountCheckmark == null) {
        break missingId;
      }

      id = R.id.text_form_item_question;
      TextView textFormItemQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textFormItemQuestion == null) {
        break missingId;
      }

      id = R.id.text_form_item_text_input_char_count;
      TextView textFormItemTextInputCharCount = ViewBindings.findChildViewById(rootView, id);
      if (textFormItemTextInputCharCount == null) {
        break missingId;
      }

      id = R.id.view_form_item_text_input_char_count;
      LinearLayout viewFormItemTextInputCharCount = ViewBindings.findChildViewById(rootView, id);
      if (viewFormItemTextInputCharCount == null) {
        break missingId;
      }

      // All five children exist at this point. The cast still requires the root itself to be a
      // LinearLayout.
      return new ViewFormItemTextInputBinding((LinearLayout) rootView, editFormItemInput,
          imageStoreReviewCharCountCheckmark, textFormItemQuestion, textFormItemTextInputCharCount,
          viewFormItemTextInputCharCount);
    }
    // For example, if only the count container is absent, id is
    // R.id.view_form_item_text_input_char_count and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
