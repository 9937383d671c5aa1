/*
 * Holds the views of the news-page layout: a DrawerLayout root, an advert placeholder, a message
 * placeholder and a web view. Both inflate overloads end in bind. bind looks up the three children
 * by id, takes the drawer to be the root itself, and throws on the first child it cannot find.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ActivityNewsPageBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final FrameLayout advertPlaceholder;

  /**
   * Same object as rootView, taken from the root in bind rather than looked up.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout messagePlaceholder;

  @NonNull
  public final WebView webView;

  public ActivityNewsPageBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout advertPlaceholder, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout messagePlaceholder, @NonNull WebView webView) {
    this.rootView = rootView;
    this.advertPlaceholder = advertPlaceholder;
    this.drawerLayout = drawerLayout;
    this.messagePlaceholder = messagePlaceholder;
    this.webView = webView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching happens below and needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_news_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.advertPlaceholder;
      FrameLayout advertPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (advertPlaceholder == null) {
        break missingId;
      }

      // The drawer is the root, cast rather than looked up. The cast runs after advertPlaceholder
      // is found, so a missing advert placeholder is reported before a wrong root type would throw
      // ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.messagePlaceholder;
      LinearLayout messagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (messagePlaceholder == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityNewsPageBinding((DrawerLayout) rootView, advertPlaceholder, drawerLayout,
          messagePlaceholder, webView);
    }
    // id still holds the last id tried: for example R.id.webView when only the web view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
