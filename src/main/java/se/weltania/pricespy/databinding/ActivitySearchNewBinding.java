/*
 * Wraps the inflated activity_search_new layout, whose root is a DrawerLayout, and gives typed
 * access to its fragment placeholder, progress bar, inner RelativeLayout and a nested binding for
 * the action bar view. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by id in a fixed order and either returns a fully populated binding
 * or throws, naming the first id it could not find.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ActivitySearchNewBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentPlaceholder;

  @NonNull
  public final ContentLoadingProgressBar progressbar;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ActivitySearchActionbarBinding searchActionBar;

  public ActivitySearchNewBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fragmentPlaceholder,
      @NonNull ContentLoadingProgressBar progressbar, @NonNull RelativeLayout rootLayout,
      @NonNull ActivitySearchActionbarBinding searchActionBar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fragmentPlaceholder = fragmentPlaceholder;
    this.progressbar = progressbar;
    this.rootLayout = rootLayout;
    this.searchActionBar = searchActionBar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attachToRoot
    // stays false, so the inflater returns the layout root rather than the parent. Attaching is
    // done by hand below, which means a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_search_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // The root must itself be a DrawerLayout; any other root type throws ClassCastException
      // before any child lookup runs.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragmentPlaceholder;
      FrameLayout fragmentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlaceholder == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ContentLoadingProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.root_layout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.searchActionBar;
      View searchActionBar = ViewBindings.findChildViewById(rootView, id);
      if (searchActionBar == null) {
        break missingId;
      }
      // The nested binding is built only after the child view is known to exist.
      ActivitySearchActionbarBinding binding_searchActionBar = ActivitySearchActionbarBinding.bind(searchActionBar);

      return new ActivitySearchNewBinding((DrawerLayout) rootView, drawerLayout, fragmentPlaceholder,
          progressbar, rootLayout, binding_searchActionBar);
    }
    // Reached only through a break, so id still holds the lookup that failed; a missing progress
    // bar yields a name in the form "<package>:id/progressbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
