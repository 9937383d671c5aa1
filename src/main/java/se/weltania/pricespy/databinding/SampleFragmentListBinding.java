/*
 * Wraps the sample_fragment_list layout, whose root is itself a ListView, so rootView and listView
 * are the same object. bind does no id lookup: it only checks for null and casts. inflate reaches
 * bind after optionally adding the root to a parent.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.R;

public final class SampleFragmentListBinding implements ViewBinding {
  @NonNull
  public final ListView rootView;

  @NonNull
  public final ListView listView;

  public SampleFragmentListBinding(@NonNull ListView rootView, @NonNull ListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sample_fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleFragmentListBinding bind(@NonNull View rootView) {
    // The explicit check gives a message naming the parameter, since the annotation alone does not
    // stop a null argument at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list itself, so no child lookup is needed. A root that is not a ListView
    // fails here with ClassCastException.
    ListView listView = (ListView) rootView;

    return new SampleFragmentListBinding((ListView) rootView, listView);
  }
}
