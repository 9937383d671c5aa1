/*
 * Binds the list_item_button_compact layout, a RelativeLayout root with one MaterialButton.
 * inflate creates the layout unattached, optionally adds it to a parent, and passes the root to
 * bind. bind finds the button by id and builds the binding, or throws.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;

public final class ListItemButtonCompactBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Has the same id as in ListItemButtonBinding but is typed MaterialButton, so the two bindings
   * are not interchangeable even though they share the id.
   */
  @NonNull
  public final MaterialButton listRowButton;

  public ListItemButtonCompactBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton listRowButton) {
    this.rootView = rootView;
    this.listRowButton = listRowButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemButtonCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemButtonCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_button_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemButtonCompactBinding bind(@NonNull View rootView) {
    int id;
    // A missing button stores its id and breaks to the exception below instead of returning.
    missingId: {
      MaterialButton listRowButton = ViewBindings.findChildViewById(rootView, R.id.listRowButton);
      if (listRowButton == null) {
        id = R.id.listRowButton;
        break missingId;
      }

      // The cast throws if the root is not a RelativeLayout.
      return new ListItemButtonCompactBinding((RelativeLayout) rootView, listRowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
