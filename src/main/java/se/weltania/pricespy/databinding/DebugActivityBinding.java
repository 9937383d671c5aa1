/*
 * Binds the debug activity layout, whose root is a ScrollView holding a text view, to a typed
 * holder. inflate creates the tree and passes it to bind, which checks for the one required child.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class DebugActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  public DebugActivityBinding(@NonNull ScrollView root, @NonNull ScrollView scrollView,
      @NonNull TextView textView) {
    this.root = root;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static DebugActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugActivityBinding bind(@NonNull View rootView) {
    // The root itself fills the scrollView field, so root and scrollView refer to the same object.
    // It is cast before any lookup, so a wrong root type fails before the text view is sought.
    ScrollView scrollView = (ScrollView) rootView;

    int id;
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new DebugActivityBinding((ScrollView) rootView, scrollView, textView);
    }
    // Reached only by a break, with id still set to the text view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
