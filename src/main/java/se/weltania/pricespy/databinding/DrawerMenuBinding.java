/*
 * Inflates drawer_menu or binds a given view whose root is itself the list, so both fields refer
 * to one PjListView and no child lookup is done.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.PjListView;

public final class DrawerMenuBinding implements ViewBinding {
  @NonNull
  public final PjListView rootView;

  /**
   * Same object as rootView, reached under a second name.
   */
  @NonNull
  public final PjListView leftDrawerList;

  public DrawerMenuBinding(@NonNull PjListView rootView, @NonNull PjListView leftDrawerList) {
    this.rootView = rootView;
    this.leftDrawerList = leftDrawerList;
  }

  @Override
  @NonNull
  public PjListView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuBinding bind(@NonNull View rootView) {
    // With no lookup by id, the only failures here are a null argument, reported with the message
    // "rootView", and a root that is not a PjListView, which throws ClassCastException at the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PjListView leftDrawerList = (PjListView) rootView;

    return new DrawerMenuBinding((PjListView) rootView, leftDrawerList);
  }
}
