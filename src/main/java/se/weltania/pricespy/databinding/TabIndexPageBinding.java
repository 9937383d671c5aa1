/*
 * Wraps the tab_index_page layout, whose root is a TextView exposed both as rootView and as
 * tabTextView. inflate builds it, optionally attaches it to a parent, and delegates to bind. bind
 * null-checks and casts without any id lookup.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.R;

public final class TabIndexPageBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tabTextView;

  public TabIndexPageBinding(@NonNull TextView rootView, @NonNull TextView tabTextView) {
    this.rootView = rootView;
    this.tabTextView = tabTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabIndexPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabIndexPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached by addView when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_index_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabIndexPageBinding bind(@NonNull View rootView) {
    // The explicit check reports a null root by parameter name, because the annotation alone does
    // not enforce non-null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tabTextView is the root itself. A root of another view type throws ClassCastException here.
    TextView tabTextView = (TextView) rootView;

    return new TabIndexPageBinding((TextView) rootView, tabTextView);
  }
}
