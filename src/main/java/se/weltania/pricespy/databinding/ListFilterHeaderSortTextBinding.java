/*
 * Binds the list_filter_header_sort_text layout, whose root is itself a single TextView. There are
 * no children to look up, so bind casts the root and stores the same object as both rootView and
 * text1.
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

public final class ListFilterHeaderSortTextBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text1;

  public ListFilterHeaderSortTextBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFilterHeaderSortTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFilterHeaderSortTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_filter_header_sort_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFilterHeaderSortTextBinding bind(@NonNull View rootView) {
    // This check runs despite the annotation, so a null root fails here with the message rootView
    // rather than at a later call.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view itself. A root that is not a TextView throws ClassCastException at
    // this cast.
    TextView text1 = (TextView) rootView;

    return new ListFilterHeaderSortTextBinding((TextView) rootView, text1);
  }
}
