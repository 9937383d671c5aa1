/*
 * Wraps the inflated fragment_alerts layout and keeps its root FrameLayout, the ComposeView and
 * the ProgressBar as fields. Either inflate overload inflates the layout unattached and adds it to
 * the parent when asked. It then hands the root to bind, which looks up both children by id and
 * builds the binding.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

/**
 * Binds fragment_alerts: the alert edit form (composeView) with a progress bar over it.
 */
public final class FragmentAlertsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ProgressBar progressBar;

  public FragmentAlertsBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which bind then casts to
    // FrameLayout; attaching is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so when one is absent the exception names that view's
    // resource, e.g. progressBar if the ComposeView was found but the bar was not.
    int id = R.id.composeView;
    ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
    if (composeView != null) {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar != null) {
        return new FragmentAlertsBinding((FrameLayout) rootView, composeView, progressBar);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
