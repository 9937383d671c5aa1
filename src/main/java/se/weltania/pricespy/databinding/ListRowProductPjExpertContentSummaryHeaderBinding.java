/*
 * Wraps an expert-content summary header row so callers reach its LinearLayout root and its single
 * ExpertContentSummaryView through final fields. Both inflate overloads load the layout and pass
 * the new root to bind, and bind can also be called on a row view that already exists. A missing
 * child makes bind throw before any holder is built, so every instance has both fields set.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.pjexperts.ui.views.ExpertContentSummaryView;

public final class ListRowProductPjExpertContentSummaryHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ExpertContentSummaryView expertContentView;

  public ListRowProductPjExpertContentSummaryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ExpertContentSummaryView expertContentView) {
    this.rootView = rootView;
    this.expertContentView = expertContentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowProductPjExpertContentSummaryHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to one shared error path, so reaching the
    // constructor means the child was found.
    missingId: {
      id = R.id.expertContentView;
      ExpertContentSummaryView expertContentView = ViewBindings.findChildViewById(rootView, id);
      if (expertContentView == null) {
        break missingId;
      }

      return new ListRowProductPjExpertContentSummaryHeaderBinding((LinearLayout) rootView,
          expertContentView);
    }
    // id still holds the lookup that failed, so the message ends with a name of the form
    // package:id/expertContentView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListRowProductPjExpertContentSummaryHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowProductPjExpertContentSummaryHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root rather than the parent, which is the view
    // bind must search.
    View root = inflater.inflate(R.layout.list_row_product_pj_expert_content_summary_header, parent, false);
    if (attachToParent) {
      // This line needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
