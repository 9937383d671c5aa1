/*
 * Holds typed references to the three children of the grid_layout_award layout: an icon, a title
 * and a subtitle under a RelativeLayout root. Inflation always goes through bind, and a view
 * inflated elsewhere can also be passed to bind directly. bind checks the children in the order
 * icon, subtitle, title and stops at the first one that is absent.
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

public final class GridLayoutAwardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  public GridLayoutAwardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridLayoutAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridLayoutAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so a given parent only lends its layout parameters; attaching
    // happens below.
    View root = inflater.inflate(R.layout.grid_layout_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridLayoutAwardBinding bind(@NonNull View rootView) {
    int id;
    // If icon is found but textSubtitle is not, id is left as R.id.textSubtitle and the message
    // names it in the form package:id/textSubtitle. textTitle is then never searched.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the root must also be a
      // RelativeLayout or the cast throws ClassCastException.
      return new GridLayoutAwardBinding((RelativeLayout) rootView, icon, textSubtitle, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
