/*
 * Binds the award grid cell layout to its root RelativeLayout, an icon, a subtitle and a title.
 * The inflate methods create the view tree and optionally attach it, and bind then resolves the
 * three children by ID before building the binding. A missing child ends bind with a
 * NullPointerException naming it.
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
    // Inflates detached even when a parent is supplied; the parent only shapes the layout
    // parameters, and attachment happens in the next step.
    View root = inflater.inflate(R.layout.grid_layout_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridLayoutAwardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    // Children are resolved as icon, then textSubtitle, then textTitle. For a layout with an icon
    // and a title but no subtitle, id ends as R.id.textSubtitle and the title is never searched.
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

      // Arguments follow the constructor order: the two TextViews are subtitle first, then title,
      // and swapping them would compile but bind the wrong views.
      return new GridLayoutAwardBinding((RelativeLayout) rootView, icon, textSubtitle, textTitle);
    }
    // Converts the last attempted ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
