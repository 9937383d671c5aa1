/*
 * Binds the tab_category layout, whose root view is itself the tab's TextView, so the binding
 * needs no child lookups and holds two references to the same object.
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

public final class TabCategoryBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tabTextView;

  public TabCategoryBinding(@NonNull TextView rootView, @NonNull TextView tabTextView) {
    this.rootView = rootView;
    this.tabTextView = tabTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabCategoryBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because nothing below dereferences rootView; the casts
    // accept null and would otherwise build a binding full of nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tabTextView is the root itself, cast rather than looked up; a root that is not a TextView
    // throws ClassCastException.
    TextView tabTextView = (TextView) rootView;

    return new TabCategoryBinding((TextView) rootView, tabTextView);
  }
}
