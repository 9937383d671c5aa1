/*
 * Wraps the thumb_image layout, whose root is an AspectRatioImageView, in a typed holder. Both
 * inflate overloads end in bind, which has no children to look up and only checks for null before
 * casting the root.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.AspectRatioImageView;

public final class ThumbImageBinding implements ViewBinding {
  @NonNull
  public final AspectRatioImageView rootView;

  public ThumbImageBinding(@NonNull AspectRatioImageView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public AspectRatioImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, so inflate returns the root itself and not parent.
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.thumb_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the root of the passed tree is not an
    // AspectRatioImageView.
    return new ThumbImageBinding((AspectRatioImageView) rootView);
  }
}
