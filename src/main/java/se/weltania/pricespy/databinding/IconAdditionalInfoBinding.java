/*
 * Wraps a layout whose root is itself a single ImageView with no child views. inflate builds it
 * and optionally attaches it to a parent, and bind only checks the view and casts it, because
 * there are no IDs to look up.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.R;

public final class IconAdditionalInfoBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public IconAdditionalInfoBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static IconAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_additional_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconAdditionalInfoBinding bind(@NonNull View rootView) {
    // With no children to search there is no missing-ID path, so a null argument is the only
    // failure reported by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an ImageView, for example when bind is called
    // on a view from a different layout.
    return new IconAdditionalInfoBinding((ImageView) rootView);
  }
}
