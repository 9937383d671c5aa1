/*
 * Binds the plus row layout, a LinearLayout with an icon and a text, exposing both as final
 * fields. Both inflate overloads end in bind, which resolves imagePlus and then textPlus and
 * builds the binding only if both exist; a missing child makes it throw with that child's resource
 * name.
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

public final class ViewExpertPlusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imagePlus;

  @NonNull
  public final TextView textPlus;

  public ViewExpertPlusBinding(@NonNull LinearLayout rootView, @NonNull ImageView imagePlus,
      @NonNull TextView textPlus) {
    this.rootView = rootView;
    this.imagePlus = imagePlus;
    this.textPlus = textPlus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding the root happens below, so bind still
    // receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.view_expert_plus, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertPlusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imagePlus;
      ImageView imagePlus = ViewBindings.findChildViewById(rootView, id);
      if (imagePlus == null) {
        break missingId;
      }

      id = R.id.textPlus;
      TextView textPlus = ViewBindings.findChildViewById(rootView, id);
      if (textPlus == null) {
        break missingId;
      }

      return new ViewExpertPlusBinding((LinearLayout) rootView, imagePlus, textPlus);
    }
    // Example: if imagePlus is absent, textPlus is never looked up and the message ends with
    // id/imagePlus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
