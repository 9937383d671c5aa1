/*
 * Holds the view_boolean_question layout, whose root is a LinearLayout with no children exposed as
 * fields. inflate builds the tree and passes it to bind, which validates and casts the root.
 * Callers can also call bind directly on a tree they already have.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.R;

public final class ViewBooleanQuestionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ViewBooleanQuestionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBooleanQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBooleanQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The root is attached by hand afterwards, so the binding
    // wraps the LinearLayout rather than parent.
    View root = inflater.inflate(R.layout.view_boolean_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBooleanQuestionBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null argument would yield a binding
    // whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ViewBooleanQuestionBinding((LinearLayout) rootView);
  }
}
