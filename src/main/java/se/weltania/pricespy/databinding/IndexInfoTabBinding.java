/*
 * Binds the index info tab layout, a LinearLayout root holding an error placeholder and a WebView.
 * inflate creates the tree, attaches it only when asked, and passes the root to bind. bind finds
 * both children by ID and throws with the resource name of the first one missing, so the
 * constructor only ever receives non-null views.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class IndexInfoTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorMessagePlaceholder;

  @NonNull
  public final WebView webView;

  public IndexInfoTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorMessagePlaceholder, @NonNull WebView webView) {
    this.rootView = rootView;
    this.errorMessagePlaceholder = errorMessagePlaceholder;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexInfoTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexInfoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout parameters but never lets the inflater attach, so the returned
    // root is always this layout's top view.
    View root = inflater.inflate(R.layout.index_info_tab, parent, false);
    // Attaching needs a non-null parent; with a null parent and true, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexInfoTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    // errorMessagePlaceholder is checked first, so a layout lacking both views reports that ID
    // rather than webView's.
    missingId: {
      id = R.id.errorMessagePlaceholder;
      LinearLayout errorMessagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (errorMessagePlaceholder == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Both children exist at this point; the cast throws ClassCastException unless the root is a
      // LinearLayout.
      return new IndexInfoTabBinding((LinearLayout) rootView, errorMessagePlaceholder, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
