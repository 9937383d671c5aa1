/*
 * Binds the activity_auth_test layout: a DrawerLayout root with four Buttons and a TextView.
 * inflate builds the tree and bind resolves the children in order, casting the root to
 * DrawerLayout partway through. The result is either an instance with every field set or a
 * NullPointerException naming the first missing id, and drawerLayout and rootView refer to the
 * same object.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ActivityAuthTestBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final Button apiCall;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Bound from the resource id expired_grant; the field name is its camel-case form, and
   * invalidGrant likewise comes from invalid_grant.
   */
  @NonNull
  public final Button expiredGrant;

  @NonNull
  public final Button invalidGrant;

  @NonNull
  public final Button invalidateButton;

  @NonNull
  public final TextView textView;

  public ActivityAuthTestBinding(@NonNull DrawerLayout rootView, @NonNull Button apiCall,
      @NonNull DrawerLayout drawerLayout, @NonNull Button expiredGrant,
      @NonNull Button invalidGrant, @NonNull Button invalidateButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.apiCall = apiCall;
    this.drawerLayout = drawerLayout;
    this.expiredGrant = expiredGrant;
    this.invalidGrant = invalidGrant;
    this.invalidateButton = invalidateButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false leaves root as the DrawerLayout itself for bind; when
    // attachToParent is true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_auth_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthTestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.apiCall;
      Button apiCall = ViewBindings.findChildViewById(rootView, id);
      if (apiCall == null) {
        break missingId;
      }

      // This cast sits after the apiCall lookup, so a missing apiCall is reported by
      // NullPointerException before a wrong root type can raise ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.expired_grant;
      Button expiredGrant = ViewBindings.findChildViewById(rootView, id);
      if (expiredGrant == null) {
        break missingId;
      }

      id = R.id.invalid_grant;
      Button invalidGrant = ViewBindings.findChildViewById(rootView, id);
      if (invalidGrant == null) {
        break missingId;
      }

      id = R.id.invalidateButton;
      Button invalidateButton = ViewBindings.findChildViewById(rootView, id);
      if (invalidateButton == null) {
        break missingId;
      }

      // Last lookup, reached only when all four buttons were found; with invalidGrant absent, for
      // example, bind stops there and never looks for invalidateButton or textView.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ActivityAuthTestBinding((DrawerLayout) rootView, apiCall, drawerLayout,
          expiredGrant, invalidGrant, invalidateButton, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
