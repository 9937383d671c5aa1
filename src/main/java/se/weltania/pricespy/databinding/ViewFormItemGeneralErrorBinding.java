/*
 * Binds a layout whose FrameLayout root doubles as the error-message container. There are no child
 * lookups: bind rejects a null root, casts it to FrameLayout and stores the same view in both
 * fields.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.R;

public final class ViewFormItemGeneralErrorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Refers to the same view as rootView, since bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  public final FrameLayout viewFormItemErrorMessage;

  public ViewFormItemGeneralErrorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout viewFormItemErrorMessage) {
    this.rootView = rootView;
    this.viewFormItemErrorMessage = viewFormItemErrorMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormItemGeneralErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormItemGeneralErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens below when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_form_item_general_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormItemGeneralErrorBinding bind(@NonNull View rootView) {
    // Needed because a null reference survives the casts below. Without this check the binding
    // would be built around a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as the message container rather than looked up by ID. A non-FrameLayout
    // root fails with ClassCastException here.
    FrameLayout viewFormItemErrorMessage = (FrameLayout) rootView;

    return new ViewFormItemGeneralErrorBinding((FrameLayout) rootView, viewFormItemErrorMessage);
  }
}
