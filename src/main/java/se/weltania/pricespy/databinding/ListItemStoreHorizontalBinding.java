/*
 * Binds the list_item_store_horizontal layout to a RelativeLayout root and seven children: two
 * IconViews, a ListOptimizedImageView, a nested RelativeLayout and three TextViews. Each inflate
 * overload inflates the layout detached, optionally attaches it, and delegates to bind. bind finds
 * the seven ids in a fixed sequence and returns a binding only when every one resolves. It throws
 * a NullPointerException with the resource name of the first id that does not resolve.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.ListOptimizedImageView;

public final class ListItemStoreHorizontalBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final IconView expandButton;

  @NonNull
  public final IconView image;

  @NonNull
  public final ListOptimizedImageView imageName;

  @NonNull
  public final TextView textComment;

  @NonNull
  public final RelativeLayout textContainer;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textView5;

  public ListItemStoreHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull IconView expandButton, @NonNull IconView image,
      @NonNull ListOptimizedImageView imageName, @NonNull TextView textComment,
      @NonNull RelativeLayout textContainer, @NonNull TextView textName,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.image = image;
    this.imageName = imageName;
    this.textComment = textComment;
    this.textContainer = textContainer;
    this.textName = textName;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStoreHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStoreHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params and returns the
    // root itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_store_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStoreHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If image and textView5 are both absent, the break comes at
    // the second lookup and only R.id.image is reported.
    missingId: {
      id = R.id.expandButton;
      IconView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.image;
      // The declared types must match the layout's view classes. Here image is an IconView while
      // imageName is a ListOptimizedImageView, and a mismatch fails with ClassCastException at the
      // assignment because findChildViewById is generic.
      IconView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageName;
      ListOptimizedImageView imageName = ViewBindings.findChildViewById(rootView, id);
      if (imageName == null) {
        break missingId;
      }

      id = R.id.textComment;
      TextView textComment = ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      id = R.id.textContainer;
      RelativeLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ListItemStoreHorizontalBinding((RelativeLayout) rootView, expandButton, image,
          imageName, textComment, textContainer, textName, textView5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
