/*
 * Gives typed access to the two custom views in the list_row_expert_content_summary layout, under
 * a LinearLayout root. inflate builds the layout and hands its root to bind. bind looks up
 * viewExpertContentSummary first, then viewProductToplists, and constructs the binding only if
 * both are found. Otherwise it throws a NullPointerException naming the first id that was missing.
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
import se.weltania.pricespy.pjexperts.ui.views.ProductToplistsView;

public final class ListRowExpertContentSummaryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ExpertContentSummaryView viewExpertContentSummary;

  @NonNull
  public final ProductToplistsView viewProductToplists;

  /**
   * Takes the views as already found and does not check them; bind is the caller that ensures they
   * exist.
   */
  public ListRowExpertContentSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull ExpertContentSummaryView viewExpertContentSummary,
      @NonNull ProductToplistsView viewProductToplists) {
    this.rootView = rootView;
    this.viewExpertContentSummary = viewExpertContentSummary;
    this.viewProductToplists = viewProductToplists;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowExpertContentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowExpertContentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. Attaching happens below, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.list_row_expert_content_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowExpertContentSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.viewExpertContentSummary;
      ExpertContentSummaryView viewExpertContentSummary = ViewBindings.findChildViewById(rootView, id);
      if (viewExpertContentSummary == null) {
        break missingId;
      }

      // This is reached only when the summary view was found, so a failure here always reports
      // R.id.viewProductToplists.
      id = R.id.viewProductToplists;
      ProductToplistsView viewProductToplists = ViewBindings.findChildViewById(rootView, id);
      if (viewProductToplists == null) {
        break missingId;
      }

      // The root is cast only at this point, so a non-LinearLayout root throws ClassCastException
      // only after both lookups succeed.
      return new ListRowExpertContentSummaryBinding((LinearLayout) rootView,
          viewExpertContentSummary, viewProductToplists);
    }
    // id still holds the value of the lookup that failed, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
