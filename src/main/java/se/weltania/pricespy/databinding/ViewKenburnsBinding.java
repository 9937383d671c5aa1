/*
 * Binds the view_kenburns layout: a FrameLayout root holding two ImageView children, image0 and
 * image1. inflate creates the tree and passes it to bind. bind resolves both children by id and
 * returns a binding only if each is present; otherwise it throws a NullPointerException naming the
 * missing id.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ViewKenburnsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView image0;

  @NonNull
  public final ImageView image1;

  public ViewKenburnsBinding(@NonNull FrameLayout rootView, @NonNull ImageView image0,
      @NonNull ImageView image1) {
    this.rootView = rootView;
    this.image0 = image0;
    this.image1 = image1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKenburnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKenburnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. Attaching is done afterwards by hand, so the
    // binding wraps the FrameLayout itself.
    View root = inflater.inflate(R.layout.view_kenburns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKenburnsBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // image0 is looked up before image1. If image0 is absent, the block exits with id equal to
    // R.id.image0 and image1 is not searched. If only image1 is absent, id has already moved on to
    // R.id.image1.
    missingId: {
      id = R.id.image0;
      ImageView image0 = ViewBindings.findChildViewById(rootView, id);
      if (image0 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ViewKenburnsBinding((FrameLayout) rootView, image0, image1);
    }
    // getResourceName gives a readable name such as one ending in id/image1, so the message
    // identifies which child was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
