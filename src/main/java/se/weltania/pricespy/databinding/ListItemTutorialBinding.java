/*
 * Binds the list_item_tutorial layout, a LinearLayout root with three TextViews, to final fields.
 * The inflate overloads inflate the layout without attaching, add it to the parent on request, and
 * delegate to bind. bind resolves the three children by id in order and throws a
 * NullPointerException naming the first one that is absent.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ListItemTutorialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textIcon;

  @NonNull
  public final TextView textTitle;

  public ListItemTutorialBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textDescription, @NonNull TextView textIcon, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.textDescription = textDescription;
    this.textIcon = textIcon;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while attach is false, so this returns the layout's root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTutorialBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss with id still set. If textIcon and textTitle are both
    // missing, the message names R.id.textIcon.
    missingId: {
      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textIcon;
      TextView textIcon = ViewBindings.findChildViewById(rootView, id);
      if (textIcon == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ListItemTutorialBinding((LinearLayout) rootView, textDescription, textIcon,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
