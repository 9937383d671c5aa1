/*
 * Gives typed access to the list_item_header layout: a LinearLayout root that also serves as the
 * header row, holding a header TextView. inflate builds the tree and delegates to bind. bind casts
 * the root, looks up the one child, and throws naming that id if it is absent.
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

public final class ListItemHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final TextView textHeader;

  public ListItemHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerRow,
      @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.headerRow = headerRow;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred to the flag below so that root is always the inflated view. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The root cast sits before any id is assigned. A root that is not a LinearLayout throws
    // ClassCastException rather than the missing-id error.
    missingId: {
      // The root view itself is the header row.
      LinearLayout headerRow = (LinearLayout) rootView;

      // textHeader is the only lookup, so any missing-id exception from this method names it.
      id = R.id.textHeader;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      // rootView and headerRow receive the same object.
      return new ListItemHeaderBinding((LinearLayout) rootView, headerRow, textHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
