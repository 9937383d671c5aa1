/*
 * Gives typed access to the list_item_content_loading layout, whose only view is a ProgressBar at
 * its root. Both inflate overloads inflate the layout and hand the root to bind, which casts it.
 * No children are looked up, so no missing-id error can arise here.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.R;

public final class ListItemContentLoadingBinding implements ViewBinding {
  @NonNull
  public final ProgressBar rootView;

  @NonNull
  public final ProgressBar loadingContentProgressBar;

  public ListItemContentLoadingBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar loadingContentProgressBar) {
    this.rootView = rootView;
    this.loadingContentProgressBar = loadingContentProgressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemContentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemContentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the parent build the root's layout params
    // without attaching it. Attaching is left to the flag below, and a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_content_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemContentLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up holding the same ProgressBar. A root of any other view type fails here
    // with ClassCastException.
    ProgressBar loadingContentProgressBar = (ProgressBar) rootView;

    return new ListItemContentLoadingBinding((ProgressBar) rootView, loadingContentProgressBar);
  }
}
