/*
 * Binds the fragment_minimal_recycler layout, whose root view is itself the RecyclerView, so
 * rootView and recyclerContent hold the same object. No id lookup takes place; bind only checks
 * for null and casts.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.R;

public final class FragmentMinimalRecyclerBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerContent;

  public FragmentMinimalRecyclerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerContent) {
    this.rootView = rootView;
    this.recyclerContent = recyclerContent;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMinimalRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMinimalRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_minimal_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMinimalRecyclerBinding bind(@NonNull View rootView) {
    // A null check stands in for the id lookup, throwing a NullPointerException whose message is
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The content view is the root cast to RecyclerView, not a child found by id; any other root
    // type throws a ClassCastException before the constructor runs.
    RecyclerView recyclerContent = (RecyclerView) rootView;
    return new FragmentMinimalRecyclerBinding((RecyclerView) rootView, recyclerContent);
  }
}
