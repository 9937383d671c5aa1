/*
 * Binds the list_item_no_positioning layout, a FrameLayout holding a description TextView and an
 * IconView named textIcon. inflate creates the views, and bind resolves the two children in that
 * order before building the binding.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;

public final class ListItemNoPositioningBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final IconView textIcon;

  public ListItemNoPositioningBinding(@NonNull FrameLayout root,
      @NonNull TextView textDescription, @NonNull IconView textIcon) {
    this.root = root;
    this.textDescription = textDescription;
    this.textIcon = textIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemNoPositioningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNoPositioningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here. The view is added to it solely by the
    // addView below, when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_no_positioning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNoPositioningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textIcon;
      // Although it is named like a text field, this is typed IconView. findChildViewById is
      // generic, so a view of another class under this id fails with ClassCastException at this
      // assignment rather than returning null.
      IconView textIcon = ViewBindings.findChildViewById(rootView, id);
      if (textIcon == null) {
        break missingId;
      }

      return new ListItemNoPositioningBinding((FrameLayout) rootView, textDescription, textIcon);
    }
    // For example, a layout with textDescription but no textIcon passes the first check and throws
    // with the textIcon resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
