/*
 * Binds the list_item_facet layout, a LinearLayout with a single TextView for the facet name.
 * inflate builds the tree and passes its root to bind, which requires that text view to exist
 * below the root.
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

public final class ListItemFacetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView textFacetName;

  public ListItemFacetBinding(@NonNull LinearLayout root, @NonNull TextView textFacetName) {
    this.root = root;
    this.textFacetName = textFacetName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemFacetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFacetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_facet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFacetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textFacetName;
      TextView textFacetName = ViewBindings.findChildViewById(rootView, id);
      if (textFacetName == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top view is not a LinearLayout
      // fails here with ClassCastException.
      return new ListItemFacetBinding((LinearLayout) rootView, textFacetName);
    }
    // Reached only when textFacetName was not found. The id is turned into its resource name so
    // the exception message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
