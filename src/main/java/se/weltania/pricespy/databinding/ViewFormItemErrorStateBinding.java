/*
 * Binds a layout consisting of a single TextView that serves as both the root and the
 * error-message field. inflate creates it and bind checks for null, then casts the root once for
 * each field.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.R;

public final class ViewFormItemErrorStateBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * The same object as rootView. bind assigns the root to both fields, so changing one changes the
   * other.
   */
  @NonNull
  public final TextView textFormItemErrorMessage;

  public ViewFormItemErrorStateBinding(@NonNull TextView rootView,
      @NonNull TextView textFormItemErrorMessage) {
    this.rootView = rootView;
    this.textFormItemErrorMessage = textFormItemErrorMessage;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormItemErrorStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormItemErrorStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_form_item_error_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormItemErrorStateBinding bind(@NonNull View rootView) {
    // A null root would pass both casts unnoticed, so it is rejected here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made because this field is taken to be the root itself. A root that is
    // not a TextView throws ClassCastException at this line.
    TextView textFormItemErrorMessage = (TextView) rootView;

    return new ViewFormItemErrorStateBinding((TextView) rootView, textFormItemErrorMessage);
  }
}
