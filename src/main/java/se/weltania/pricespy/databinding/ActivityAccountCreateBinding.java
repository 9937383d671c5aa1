/*
 * Binds the activity_account_create layout, whose DrawerLayout root contains a FrameLayout bound
 * as accountView. bind needs only that one child lookup; drawerLayout is not searched for but is
 * the root itself, so rootView and drawerLayout refer to the same object.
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

public final class ActivityAccountCreateBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * The only child bind searches for; if it is absent, bind throws NullPointerException naming
   * accountView.
   */
  @NonNull
  public final FrameLayout accountView;

  @NonNull
  public final DrawerLayout drawerLayout;

  public ActivityAccountCreateBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout accountView, @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.accountView = accountView;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view after inflation, not during it, keeps root equal to the DrawerLayout that
    // bind casts; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountCreateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.accountView;
      FrameLayout accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      // Reached only after accountView was found, so a root of the wrong type surfaces as
      // ClassCastException only when that child exists.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      return new ActivityAccountCreateBinding((DrawerLayout) rootView, accountView, drawerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
