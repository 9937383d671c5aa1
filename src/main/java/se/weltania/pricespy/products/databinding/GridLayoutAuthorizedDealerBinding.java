/*
 * Gives typed access to the views of the grid_layout_authorized_dealer layout, a RelativeLayout
 * root with an icon and a title text. Both inflate methods build the tree and pass its root to
 * bind. bind looks up each required child by id and stores the results in final fields, so one
 * holder stays tied to one view tree.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.products.R;

public final class GridLayoutAuthorizedDealerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textTitle;

  public GridLayoutAuthorizedDealerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridLayoutAuthorizedDealerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridLayoutAuthorizedDealerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so a non-null parent only supplies layout parameters and
    // the returned view is always the layout's own root.
    View root = inflater.inflate(R.layout.grid_layout_authorized_dealer, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridLayoutAuthorizedDealerBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before each lookup, so a break leaves the first missing child's id for the
    // error message below.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new GridLayoutAuthorizedDealerBinding((RelativeLayout) rootView, icon, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
