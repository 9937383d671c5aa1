/*
 * Wraps the news-lists layout, whose root is a DrawerLayout holding a FrameLayout for the lists.
 * bind needs only one lookup, for listsFragment, because the drawer is the root itself.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ActivityNewsListsBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * Same object as rootView: bind fills both fields from the one root view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout listsFragment;

  public ActivityNewsListsBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout listsFragment) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.listsFragment = listsFragment;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsListsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_news_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsListsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before any id is assigned, which is fine because the only break follows
      // the listsFragment lookup. A root that is not a DrawerLayout throws ClassCastException
      // here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.listsFragment;
      FrameLayout listsFragment = ViewBindings.findChildViewById(rootView, id);
      if (listsFragment == null) {
        break missingId;
      }

      return new ActivityNewsListsBinding((DrawerLayout) rootView, drawerLayout, listsFragment);
    }
    // Reached only when listsFragment is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
