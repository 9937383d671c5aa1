/*
 * Gives typed access to the views of the info-pages layout: a toolbar, a web view and a message
 * placeholder under a CoordinatorLayout root. Both inflate overloads inflate the layout and hand
 * its root to bind. bind looks up the three children by id and throws if one is missing, so an
 * instance built this way always holds all three.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import se.weltania.pricespy.R;

public final class ActivityInfoPagesBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout messagePlaceholder;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final WebView webView;

  public ActivityInfoPagesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout messagePlaceholder, @NonNull MaterialToolbar topAppBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.messagePlaceholder = messagePlaceholder;
    this.topAppBar = topAppBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout params from it. Passing false
    // defers attaching to the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_info_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoPagesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so after a break the error names that view. Lookups run in
    // the order messagePlaceholder, topAppBar, webView and stop at the first miss.
    missingId: {
      id = R.id.messagePlaceholder;
      LinearLayout messagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (messagePlaceholder == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root itself must be a CoordinatorLayout, or this cast throws ClassCastException after
      // all three lookups have succeeded.
      return new ActivityInfoPagesBinding((CoordinatorLayout) rootView, messagePlaceholder,
          topAppBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
