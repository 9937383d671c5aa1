/*
 * Binds the activity_tabbed layout, a DrawerLayout root holding a tab indicator and a pager, and
 * exposes them as typed final fields. inflate builds the tree and delegates to bind. bind casts
 * the root, finds the indicator and then the pager by id, and throws on the first one that is
 * absent, so it never returns a partly filled binding.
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

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.PjViewPager;
import se.weltania.pricespy.view.SlidingTabIndicator;

public final class ActivityTabbedBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final SlidingTabIndicator indicator;

  @NonNull
  public final PjViewPager pager;

  public ActivityTabbedBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull SlidingTabIndicator indicator, @NonNull PjViewPager pager) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabbedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params and the view is attached by hand afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tabbed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabbedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // Because the cast comes first, a root that is not a DrawerLayout throws ClassCastException
      // even when both children exist.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.indicator;
      SlidingTabIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      PjViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ActivityTabbedBinding((DrawerLayout) rootView, drawerLayout, indicator, pager);
    }
    // If the indicator is missing, the pager lookup never runs and the message names
    // ":id/indicator" rather than the pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
