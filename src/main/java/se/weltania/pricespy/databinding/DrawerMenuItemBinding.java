/*
 * Inflates the drawer_menu_item layout or binds an existing view, keeping a RelativeLayout root
 * and seven children as final fields. Both inflate overloads route through bind, which resolves
 * the children in a fixed order and builds the holder only when all seven exist. Otherwise it
 * throws a NullPointerException naming the first id that found nothing.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class DrawerMenuItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView badgeIconRow;

  @NonNull
  public final FrameLayout badgeRow;

  @NonNull
  public final TextView badgeTxtRow;

  @NonNull
  public final ImageView iconRow;

  @NonNull
  public final TextView txtRow;

  @NonNull
  public final TextView viewExtra;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewExtraDivider;

  /**
   * Argument order must match the order bind passes. Swapping two views of the same type, such as
   * the TextViews badgeTxtRow, txtRow and viewExtra, would compile but bind the wrong views.
   */
  public DrawerMenuItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView badgeIconRow,
      @NonNull FrameLayout badgeRow, @NonNull TextView badgeTxtRow, @NonNull ImageView iconRow,
      @NonNull TextView txtRow, @NonNull TextView viewExtra, @NonNull View viewExtraDivider) {
    this.rootView = rootView;
    this.badgeIconRow = badgeIconRow;
    this.badgeRow = badgeRow;
    this.badgeTxtRow = badgeTxtRow;
    this.iconRow = iconRow;
    this.txtRow = txtRow;
    this.viewExtra = viewExtra;
    this.viewExtraDivider = viewExtraDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and no attaching, so root layout
    // attributes tied to a parent are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the layout root itself; the separate addView then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.drawer_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuItemBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    // The lookups run in field order, from badgeIconRow to viewExtraDivider. Reordering them
    // changes which id a failure reports when several views are missing.
    missingId: {
      id = R.id.badgeIconRow;
      ImageView badgeIconRow = ViewBindings.findChildViewById(rootView, id);
      if (badgeIconRow == null) {
        break missingId;
      }

      id = R.id.badgeRow;
      FrameLayout badgeRow = ViewBindings.findChildViewById(rootView, id);
      if (badgeRow == null) {
        break missingId;
      }

      id = R.id.badgeTxtRow;
      TextView badgeTxtRow = ViewBindings.findChildViewById(rootView, id);
      if (badgeTxtRow == null) {
        break missingId;
      }

      id = R.id.iconRow;
      ImageView iconRow = ViewBindings.findChildViewById(rootView, id);
      if (iconRow == null) {
        break missingId;
      }

      id = R.id.txtRow;
      TextView txtRow = ViewBindings.findChildViewById(rootView, id);
      if (txtRow == null) {
        break missingId;
      }

      id = R.id.viewExtra;
      TextView viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }

      id = R.id.viewExtraDivider;
      View viewExtraDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewExtraDivider == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new DrawerMenuItemBinding((RelativeLayout) rootView, badgeIconRow, badgeRow,
          badgeTxtRow, iconRow, txtRow, viewExtra, viewExtraDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
