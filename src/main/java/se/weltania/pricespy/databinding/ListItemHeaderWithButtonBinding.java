/*
 * Gives typed access to the list_item_header_with_button layout: a RelativeLayout root that
 * doubles as the header row, holding an IconView and a header TextView. The inflate overloads
 * build the tree and pass its root to bind. bind casts the root, looks up both children in order,
 * and either returns a binding with every field set or throws, naming the first id not found.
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

public final class ListItemHeaderWithButtonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout headerRow;

  @NonNull
  public final IconView iconHeader;

  @NonNull
  public final TextView textHeader;

  public ListItemHeaderWithButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerRow, @NonNull IconView iconHeader,
      @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.headerRow = headerRow;
    this.iconHeader = iconHeader;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHeaderWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHeaderWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is always the inflated layout, since attaching is handled separately below. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_header_with_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHeaderWithButtonBinding bind(@NonNull View rootView) {
    int id;
    // The root cast comes before the first id is assigned. A root of the wrong type throws
    // ClassCastException, not the missing-id exception.
    missingId: {
      // The root view itself is the header row.
      RelativeLayout headerRow = (RelativeLayout) rootView;

      // Lookups run icon first, then text. If both are absent, the message names iconHeader
      // because the break happens before textHeader is searched.
      id = R.id.iconHeader;
      IconView iconHeader = ViewBindings.findChildViewById(rootView, id);
      if (iconHeader == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      // The first two arguments are the same RelativeLayout.
      return new ListItemHeaderWithButtonBinding((RelativeLayout) rootView, headerRow, iconHeader,
          textHeader);
    }
    // Builds the readable resource name of whichever id was being searched when the block was
    // left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
