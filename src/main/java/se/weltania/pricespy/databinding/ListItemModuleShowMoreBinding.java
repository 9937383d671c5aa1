/*
 * Binds the list_item_module_show_more layout: a RelativeLayout root holding one TextView,
 * listRowButton. inflate builds the tree, and bind either resolves that single child or throws.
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

public final class ListItemModuleShowMoreBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView listRowButton;

  public ListItemModuleShowMoreBinding(@NonNull RelativeLayout root,
      @NonNull TextView listRowButton) {
    this.root = root;
    this.listRowButton = listRowButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemModuleShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so it returns a standalone root that the caller must add
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemModuleShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_module_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemModuleShowMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The one required child. If it is absent, the block is left with id set to it, and bind
      // throws instead of returning a partial binding.
      id = R.id.listRowButton;
      TextView listRowButton = ViewBindings.findChildViewById(rootView, id);
      if (listRowButton == null) {
        break missingId;
      }

      return new ListItemModuleShowMoreBinding((RelativeLayout) rootView, listRowButton);
    }
    // The id is turned into its resource name, so the message names listRowButton rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
