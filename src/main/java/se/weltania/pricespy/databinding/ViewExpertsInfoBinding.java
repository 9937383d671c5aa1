/*
 * Binds an info layout with a LinearLayout root and one required read-more button. inflate creates
 * the view and passes it to bind. bind looks the button up by ID and throws with the ID's resource
 * name if it is absent.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;

public final class ViewExpertsInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonReadMore;

  public ViewExpertsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonReadMore) {
    this.rootView = rootView;
    this.buttonReadMore = buttonReadMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater size the root for that parent. The
    // addView below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_experts_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertsInfoBinding bind(@NonNull View rootView) {
    // With a single child there is no labelled block. The one lookup throws directly when it finds
    // nothing.
    int id = R.id.buttonReadMore;
    MaterialButton buttonReadMore = ViewBindings.findChildViewById(rootView, id);
    if (buttonReadMore == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting the root here means a non-LinearLayout root fails with ClassCastException even
    // though the button was found.
    return new ViewExpertsInfoBinding((LinearLayout) rootView, buttonReadMore);
  }
}
