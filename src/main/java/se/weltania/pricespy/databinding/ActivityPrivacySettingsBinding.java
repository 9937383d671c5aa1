/*
 * Binds the privacy-settings layout: a CoordinatorLayout root holding a toolbar and a
 * FragmentContainerView. The inflate overloads inflate the layout and delegate to bind. bind looks
 * up the two children by id and throws a NullPointerException naming the first one missing.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import se.weltania.pricespy.R;

public final class ActivityPrivacySettingsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentPlaceholder;

  @NonNull
  public final MaterialToolbar topAppBar;

  public ActivityPrivacySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView fragmentPlaceholder, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.fragmentPlaceholder = fragmentPlaceholder;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the explicit addView. That call runs only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_privacy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // fragmentPlaceholder is checked before topAppBar, so if both are missing the message names
      // fragmentPlaceholder.
      id = R.id.fragmentPlaceholder;
      FragmentContainerView fragmentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlaceholder == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type throws ClassCastException after
      // both lookups have succeeded.
      return new ActivityPrivacySettingsBinding((CoordinatorLayout) rootView,
          fragmentPlaceholder, topAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
