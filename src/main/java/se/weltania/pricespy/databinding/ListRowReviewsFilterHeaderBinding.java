/*
 * Wraps the list_row_reviews_filter_header layout, whose root is itself a ReviewsFilterHeader.
 * bind looks nothing up: it null-checks the root and exposes it under two fields, rootView and
 * filterHeader.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.R;
import se.weltania.pricespy.userreviews.ui.listrows.ReviewsFilterHeader;

public final class ListRowReviewsFilterHeaderBinding implements ViewBinding {
  @NonNull
  public final ReviewsFilterHeader rootView;

  /**
   * Holds the same object as rootView, because bind fills both from one cast of the root.
   */
  @NonNull
  public final ReviewsFilterHeader filterHeader;

  public ListRowReviewsFilterHeaderBinding(@NonNull ReviewsFilterHeader rootView,
      @NonNull ReviewsFilterHeader filterHeader) {
    this.rootView = rootView;
    this.filterHeader = filterHeader;
  }

  @Override
  @NonNull
  public ReviewsFilterHeader getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowReviewsFilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowReviewsFilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.list_row_reviews_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowReviewsFilterHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException here if the root is not a ReviewsFilterHeader, before the binding
    // is created.
    ReviewsFilterHeader filterHeader =  (ReviewsFilterHeader) rootView;

    // The same root object is passed as both arguments.
    return new ListRowReviewsFilterHeaderBinding((ReviewsFilterHeader) rootView, filterHeader);
  }
}
