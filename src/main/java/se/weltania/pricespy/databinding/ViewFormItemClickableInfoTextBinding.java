/*
 * Binds a layout whose root is itself a TextView, so there are no child lookups and the binding
 * only holds that root. inflate creates the view and bind checks it for null and casts it.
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

public final class ViewFormItemClickableInfoTextBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ViewFormItemClickableInfoTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormItemClickableInfoTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormItemClickableInfoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_form_item_clickable_info_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormItemClickableInfoTextBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored silently.
    // Instead it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewFormItemClickableInfoTextBinding((TextView) rootView);
  }
}
