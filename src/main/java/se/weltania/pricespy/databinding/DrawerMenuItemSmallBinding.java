/*
 * Inflates the drawer_menu_item_small layout or binds an existing view, keeping a RelativeLayout
 * root and five children. Its ids match those of DrawerMenuItemBinding without viewExtra and
 * viewExtraDivider. inflate hands the new root to bind, which finds each child and then constructs
 * the holder, or throws a NullPointerException naming the first missing id.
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

public final class DrawerMenuItemSmallBinding implements ViewBinding {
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

  /**
   * Takes the views in the order bind supplies them; the two ImageViews, or the two TextViews,
   * could be swapped without a compile error.
   */
  public DrawerMenuItemSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView badgeIconRow, @NonNull FrameLayout badgeRow,
      @NonNull TextView badgeTxtRow, @NonNull ImageView iconRow, @NonNull TextView txtRow) {
    this.rootView = rootView;
    this.badgeIconRow = badgeIconRow;
    this.badgeRow = badgeRow;
    this.badgeTxtRow = badgeTxtRow;
    this.iconRow = iconRow;
    this.txtRow = txtRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent. The view is
    // attached afterwards only if requested, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.drawer_menu_item_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuItemSmallBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    // For example, with iconRow absent the first three lookups succeed, id is left as
    // R.id.iconRow, and the break skips the txtRow lookup entirely.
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

      // The root is cast without a check, so a root that is not a RelativeLayout fails with
      // ClassCastException.
      return new DrawerMenuItemSmallBinding((RelativeLayout) rootView, badgeIconRow, badgeRow,
          badgeTxtRow, iconRow, txtRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
