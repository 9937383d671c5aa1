/*
 * Wraps the list_item_store_count_info layout, exposing its RelativeLayout root, a TextView and an
 * IconView as public final fields. inflate builds the view tree and passes it to bind, which can
 * also be handed an existing view. bind checks textDescription first, then textIcon, and
 * constructs the binding only once both are found.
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

public final class ListItemStoreCountInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final IconView textIcon;

  public ListItemStoreCountInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textDescription, @NonNull IconView textIcon) {
    this.rootView = rootView;
    this.textDescription = textDescription;
    this.textIcon = textIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStoreCountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStoreCountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so layout params can be generated from it, while the attach step
    // is done separately below.
    View root = inflater.inflate(R.layout.list_item_store_count_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStoreCountInfoBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.textDescription;
      // If a view with this id exists but is not a TextView, the assignment throws
      // ClassCastException instead of taking the missing-id path.
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textIcon;
      IconView textIcon = ViewBindings.findChildViewById(rootView, id);
      if (textIcon == null) {
        break missingId;
      }

      return new ListItemStoreCountInfoBinding((RelativeLayout) rootView, textDescription,
          textIcon);
    }
    // With both views absent, id still holds R.id.textDescription, so only that name appears in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
