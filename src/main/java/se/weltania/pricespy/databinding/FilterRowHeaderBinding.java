/*
 * Holds typed references to the views of the filter_row_header layout so callers can reach them
 * without repeated lookups. An instance comes from inflate, which inflates the layout and passes
 * its root to bind, or from bind on a view that is already inflated. bind looks up each required
 * child by id and throws a NullPointerException naming the first id it cannot find.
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

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;

public final class FilterRowHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton expandButton;

  @NonNull
  public final RelativeLayout headerRow;

  @NonNull
  public final TextView textHeader;

  public FilterRowHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton expandButton, @NonNull RelativeLayout headerRow,
      @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.headerRow = headerRow;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterRowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterRowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards, so the parent still supplies
    // LayoutParams for the root; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.filter_row_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterRowHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expandButton;
      MaterialButton expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      // headerRow is not looked up: it is the root cast to RelativeLayout, so headerRow and
      // rootView are the same object.
      RelativeLayout headerRow = (RelativeLayout) rootView;

      id = R.id.textHeader;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      return new FilterRowHeaderBinding((RelativeLayout) rootView, expandButton, headerRow,
          textHeader);
    }
    // Reached only through a break, while id still holds the lookup that failed; if expandButton
    // is found but textHeader is not, the message names textHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
