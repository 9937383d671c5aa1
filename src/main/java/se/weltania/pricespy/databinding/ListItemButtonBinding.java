/*
 * Binds the list_item_button layout, a LinearLayout root around one Button. Both inflate methods
 * funnel into bind. bind looks the button up by id and either constructs the binding or throws,
 * naming the missing id.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ListItemButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Uses the same id, listRowButton, as the compact variant, where the view is a MaterialButton
   * instead.
   */
  @NonNull
  public final Button listRowButton;

  public ListItemButtonBinding(@NonNull LinearLayout rootView, @NonNull Button listRowButton) {
    this.rootView = rootView;
    this.listRowButton = listRowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the root. The later addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      Button listRowButton = ViewBindings.findChildViewById(rootView, R.id.listRowButton);
      if (listRowButton == null) {
        id = R.id.listRowButton;
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ListItemButtonBinding((LinearLayout) rootView, listRowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
