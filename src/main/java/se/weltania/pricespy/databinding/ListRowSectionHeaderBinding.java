/*
 * Gives typed access to the list_row_section_header layout: a LinearLayout root, exposed as both
 * rootView and headerRow, and a single child, textHeader. inflate builds the layout and passes its
 * root to bind. bind casts the root and then looks up textHeader by id, throwing a
 * NullPointerException that names R.id.textHeader if it is absent.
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

public final class ListRowSectionHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final TextView textHeader;

  public ListRowSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerRow, @NonNull TextView textHeader) {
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
  public static ListRowSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.list_row_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowSectionHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view that is missing.
    int id;
    missingId: {
      // The cast comes before the lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when textHeader is present.
      LinearLayout headerRow = (LinearLayout) rootView;

      id = R.id.textHeader;
      // Only one lookup can fail, so the thrown message can only name R.id.textHeader.
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as headerRow.
      return new ListRowSectionHeaderBinding((LinearLayout) rootView, headerRow, textHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
