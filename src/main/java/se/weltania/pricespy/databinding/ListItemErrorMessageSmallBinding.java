/*
 * Gives typed access to the list_item_error_message_small layout: a RelativeLayout root with an
 * illustration, a title and a retry MaterialButton. The inflate overloads build the tree and pass
 * the root to bind. bind resolves the three children in order and returns a binding only if every
 * one is present. Otherwise it throws a NullPointerException naming the first absent id.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;

public final class ListItemErrorMessageSmallBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageErrorIllustration;

  @NonNull
  public final MaterialButton textRetry;

  @NonNull
  public final TextView textTitle;

  public ListItemErrorMessageSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageErrorIllustration, @NonNull MaterialButton textRetry,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageErrorIllustration = imageErrorIllustration;
    this.textRetry = textRetry;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemErrorMessageSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemErrorMessageSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. A true attachToParent with a null
    // parent reaches addView on null.
    View root = inflater.inflate(R.layout.list_item_error_message_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemErrorMessageSmallBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it at the id that failed. If only textTitle
    // is absent, the first two lookups succeed and the message names textTitle.
    missingId: {
      id = R.id.imageErrorIllustration;
      ImageView imageErrorIllustration = ViewBindings.findChildViewById(rootView, id);
      if (imageErrorIllustration == null) {
        break missingId;
      }

      id = R.id.textRetry;
      MaterialButton textRetry = ViewBindings.findChildViewById(rootView, id);
      if (textRetry == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The root must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new ListItemErrorMessageSmallBinding((RelativeLayout) rootView,
          imageErrorIllustration, textRetry, textTitle);
    }
    // Converts the numeric id held in id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
