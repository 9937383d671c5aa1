/*
 * Gives typed access to the views of the activity_image_viewer layout: three IconButtons, a
 * HListView of thumbnails and an ImageViewPager, all under a DrawerLayout root. inflate builds the
 * view tree and delegates to bind; bind can also be called on a tree inflated elsewhere. bind
 * finds each child by id, casts the root and builds the binding, or throws naming the first
 * required view it could not find. The rootView and drawerLayout fields refer to the same object.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.sephiroth.android.library.widget.HListView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconButton;
import se.weltania.pricespy.view.ImageViewPager;

public final class ActivityImageViewerBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final IconButton buttonBottom;

  @NonNull
  public final IconButton buttonLeft;

  @NonNull
  public final IconButton buttonRight;

  /**
   * Set from the same root as rootView in bind, so both fields point to one DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final HListView listThumbnails;

  @NonNull
  public final ImageViewPager pager;

  /**
   * Keeps the views exactly as passed; argument order must match the parameter list, since the
   * three IconButtons share a type and a swap would still compile.
   */
  public ActivityImageViewerBinding(@NonNull DrawerLayout rootView,
      @NonNull IconButton buttonBottom, @NonNull IconButton buttonLeft,
      @NonNull IconButton buttonRight, @NonNull DrawerLayout drawerLayout,
      @NonNull HListView listThumbnails, @NonNull ImageViewPager pager) {
    this.rootView = rootView;
    this.buttonBottom = buttonBottom;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.drawerLayout = drawerLayout;
    this.listThumbnails = listThumbnails;
    this.pager = pager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the root still gets layout params from parent, then adds it by
   * hand; attachToParent true with a null parent fails at addView with NullPointerException.
   */
  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order buttonBottom, buttonLeft, buttonRight, listThumbnails, pager, and
    // the first one that returns null ends the block with id still set to that view's id.
    missingId: {
      id = R.id.buttonBottom;
      // findChildViewById is generic, so its result is cast to IconButton at this assignment; a
      // view with this id but of another type throws ClassCastException instead of the
      // missing-view error.
      IconButton buttonBottom = ViewBindings.findChildViewById(rootView, id);
      if (buttonBottom == null) {
        break missingId;
      }

      id = R.id.buttonLeft;
      IconButton buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.buttonRight;
      IconButton buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      // This cast runs before listThumbnails and pager are looked up, so a root that is not a
      // DrawerLayout throws ClassCastException even when those two views are also missing.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.listThumbnails;
      HListView listThumbnails = ViewBindings.findChildViewById(rootView, id);
      if (listThumbnails == null) {
        break missingId;
      }

      id = R.id.pager;
      ImageViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ActivityImageViewerBinding((DrawerLayout) rootView, buttonBottom, buttonLeft,
          buttonRight, drawerLayout, listThumbnails, pager);
    }
    // Turns the int id left by the break into its full resource name so the message points at the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
