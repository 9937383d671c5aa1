/*
 * Binds the list_row_lists_onboarding_header layout, whose root is a ConstraintLayout, to an
 * ImageView and two TextViews. inflate builds the tree and passes it to bind, which finds each
 * child by ID in order and throws, naming the first one missing, so a returned binding has all
 * three views.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ListRowListsOnboardingHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imageHeaderIO;

  @NonNull
  public final TextView textHeaderMessage;

  @NonNull
  public final TextView textHeaderTitle;

  public ListRowListsOnboardingHeaderBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView imageHeaderIO, @NonNull TextView textHeaderMessage,
      @NonNull TextView textHeaderTitle) {
    this.root = root;
    this.imageHeaderIO = imageHeaderIO;
    this.textHeaderMessage = textHeaderMessage;
    this.textHeaderTitle = textHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout type rather than View, so callers can use layout-specific
    // methods without a cast.
    return root;
  }

  @NonNull
  public static ListRowListsOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowListsOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives this layout's root, and a requested attach
    // is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_row_lists_onboarding_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowListsOnboardingHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imageHeaderIO is also an ID in the my-products onboarding header, but each lookup searches
      // only this rootView's descendants, so the two layouts do not interfere.
      id = R.id.imageHeaderIO;
      ImageView imageHeaderIO = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderIO == null) {
        break missingId;
      }

      id = R.id.textHeaderMessage;
      TextView textHeaderMessage = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderMessage == null) {
        break missingId;
      }

      id = R.id.textHeaderTitle;
      TextView textHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderTitle == null) {
        break missingId;
      }

      // This root is cast to ConstraintLayout, unlike the LinearLayout roots of the other bindings
      // here, so the layout's top element must be a ConstraintLayout.
      return new ListRowListsOnboardingHeaderBinding((ConstraintLayout) rootView, imageHeaderIO,
          textHeaderMessage, textHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
