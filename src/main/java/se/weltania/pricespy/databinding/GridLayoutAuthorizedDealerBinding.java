/*
 * Binds the authorized-dealer grid cell layout to its root RelativeLayout, one icon ImageView and
 * one title TextView. inflate builds the tree and, if asked, attaches it to the parent, then hands
 * the root to bind, which looks up both children and throws if either is missing.
 */
package se.weltania.pricespy.databinding;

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

import se.weltania.pricespy.R;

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
    // Inflates without attaching so bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.grid_layout_authorized_dealer, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridLayoutAuthorizedDealerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    // The icon is looked up before the title; if both are missing, only R.id.icon is reported
    // because the block exits at the first failure.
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

      // The cast requires the bound view to be a RelativeLayout; otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new GridLayoutAuthorizedDealerBinding((RelativeLayout) rootView, icon, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
