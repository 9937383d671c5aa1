/*
 * Binds the activity_alerts layout: a DrawerLayout root holding a ComposeView and a ProgressBar.
 * Both inflate overloads defer to bind, which casts the root first and then requires both children
 * in order, returning a complete instance or throwing NullPointerException with the first missing
 * resource name.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ActivityAlertsBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root rather than looking it up by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ComposeView productComposeView;

  @NonNull
  public final ProgressBar progressBar;

  public ActivityAlertsBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull ComposeView productComposeView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.productComposeView = productComposeView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps root as the inflated DrawerLayout rather than the parent; a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertsBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a DrawerLayout fails with
    // ClassCastException even when every child is present.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.productComposeView;
      ComposeView productComposeView = ViewBindings.findChildViewById(rootView, id);
      if (productComposeView == null) {
        break missingId;
      }

      // Checked only after productComposeView is found; with both absent, the message names
      // productComposeView.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityAlertsBinding((DrawerLayout) rootView, drawerLayout, productComposeView,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
