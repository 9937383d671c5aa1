/*
 * Wraps the icon_additional_info layout. Its root is itself an ImageView with no children to look
 * up, so bind only checks for null and casts.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.products.R;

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
    // With attachToParent true the parent must be non-null, because addView is called on it after
    // the detached inflate.
    View root = inflater.inflate(R.layout.icon_additional_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconAdditionalInfoBinding bind(@NonNull View rootView) {
    // Fails fast with the message rootView. A root of another type would instead fail at the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IconAdditionalInfoBinding((ImageView) rootView);
  }
}
