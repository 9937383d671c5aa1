/*
 * Binds the view_rating_summary_distribution_bars layout: a ConstraintLayout root holding a
 * barrier, five count text views and five RatingPercentBarView bars, with ids ending in 1star
 * through 5star. inflate creates the tree and hands its root to bind. bind resolves all eleven
 * children by id, returns a binding only when every one is present, and otherwise throws with the
 * id of the first one missing. The fields are final and set once in the constructor, so a binding
 * keeps pointing at the views of the tree it was bound to.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.RatingPercentBarView;

public final class ViewRatingSummaryDistributionBarsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The barrier is stored like the visible children, so a layout without it also makes bind fail.
   */
  @NonNull
  public final Barrier barrierRatingSummaryCounters;

  /**
   * The five count fields are filled, in order, from the ids ending in 1star through 5star; the
   * five percent-bar fields follow the same pattern.
   */
  @NonNull
  public final TextView textRatingSummaryCount1star;

  @NonNull
  public final TextView textRatingSummaryCount2star;

  @NonNull
  public final TextView textRatingSummaryCount3star;

  @NonNull
  public final TextView textRatingSummaryCount4star;

  @NonNull
  public final TextView textRatingSummaryCount5star;

  @NonNull
  public final RatingPercentBarView viewRatingSummaryPercent1star;

  @NonNull
  public final RatingPercentBarView viewRatingSummaryPercent2star;

  @NonNull
  public final RatingPercentBarView viewRatingSummaryPercent3star;

  @NonNull
  public final RatingPercentBarView viewRatingSummaryPercent4star;

  @NonNull
  public final RatingPercentBarView viewRatingSummaryPercent5star;

  /**
   * Stores the given views without checking them; bind calls it only after every lookup returned
   * non-null.
   */
  public ViewRatingSummaryDistributionBarsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierRatingSummaryCounters,
      @NonNull TextView textRatingSummaryCount1star, @NonNull TextView textRatingSummaryCount2star,
      @NonNull TextView textRatingSummaryCount3star, @NonNull TextView textRatingSummaryCount4star,
      @NonNull TextView textRatingSummaryCount5star,
      @NonNull RatingPercentBarView viewRatingSummaryPercent1star,
      @NonNull RatingPercentBarView viewRatingSummaryPercent2star,
      @NonNull RatingPercentBarView viewRatingSummaryPercent3star,
      @NonNull RatingPercentBarView viewRatingSummaryPercent4star,
      @NonNull RatingPercentBarView viewRatingSummaryPercent5star) {
    this.rootView = rootView;
    this.barrierRatingSummaryCounters = barrierRatingSummaryCounters;
    this.textRatingSummaryCount1star = textRatingSummaryCount1star;
    this.textRatingSummaryCount2star = textRatingSummaryCount2star;
    this.textRatingSummaryCount3star = textRatingSummaryCount3star;
    this.textRatingSummaryCount4star = textRatingSummaryCount4star;
    this.textRatingSummaryCount5star = textRatingSummaryCount5star;
    this.viewRatingSummaryPercent1star = viewRatingSummaryPercent1star;
    this.viewRatingSummaryPercent2star = viewRatingSummaryPercent2star;
    this.viewRatingSummaryPercent3star = viewRatingSummaryPercent3star;
    this.viewRatingSummaryPercent4star = viewRatingSummaryPercent4star;
    this.viewRatingSummaryPercent5star = viewRatingSummaryPercent5star;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRatingSummaryDistributionBarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRatingSummaryDistributionBarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's ConstraintLayout root, not parent,
    // which is what bind must receive; parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_rating_summary_distribution_bars, parent, false);
    // The view is attached here by hand, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRatingSummaryDistributionBarsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the first missing view.
    int id;
    // Lookups run barrier, counts 1 to 5, then bars 1 to 5, and the first null leaves id at that
    // view's id. For example, if both the 2-star count view and the 4-star bar are absent, the
    // search stops at the 2-star count and the message names only text_rating_summary_count_2star;
    // the bars are never searched.
    missingId: {
      id = R.id.barrier_rating_summary_counters;
      Barrier barrierRatingSummaryCounters = ViewBindings.findChildViewById(rootView, id);
      if (barrierRatingSummaryCounters == null) {
        break missingId;
      }

      id = R.id.text_rating_summary_count_1star;
      TextView textRatingSummaryCount1star = ViewBindings.findChildViewById(rootView, id);
      if (textRatingSummaryCount1star == null) {
        break missingId;
      }

      id = R.id.text_rating_summary_count_2star;
      TextView textRatingSummaryCount2star = ViewBindings.findChildViewById(rootView, id);
      if (textRatingSummaryCount2star == null) {
        break missingId;
      }

      id = R.id.text_rating_summary_count_3star;
      TextView textRatingSummaryCount3star = ViewBindings.findChildViewById(rootView, id);
      if (textRatingSummaryCount3star == null) {
        break missingId;
      }

      id = R.id.text_rating_summary_count_4star;
      TextView textRatingSummaryCount4star = ViewBindings.findChildViewById(rootView, id);
      if (textRatingSummaryCount4star == null) {
        break missingId;
      }

      id = R.id.text_rating_summary_count_5star;
      TextView textRatingSummaryCount5star = ViewBindings.findChildViewById(rootView, id);
      if (textRatingSummaryCount5star == null) {
        break missingId;
      }

      // findChildViewById has a generic return type, so a view with this id that is not a
      // RatingPercentBarView fails with ClassCastException at this assignment, before the null
      // check.
      id = R.id.view_rating_summary_percent_1star;
      RatingPercentBarView viewRatingSummaryPercent1star = ViewBindings.findChildViewById(rootView, id);
      if (viewRatingSummaryPercent1star == null) {
        break missingId;
      }

      id = R.id.view_rating_summary_percent_2star;
      RatingPercentBarView viewRatingSummaryPercent2star = ViewBindings.findChildViewById(rootView, id);
      if (viewRatingSummaryPercent2star == null) {
        break missingId;
      }

      id = R.id.view_rating_summary_percent_3star;
      RatingPercentBarView viewRatingSummaryPercent3star = ViewBindings.findChildViewById(rootView, id);
      if (viewRatingSummaryPercent3star == null) {
        break missingId;
      }

      id = R.id.view_rating_summary_percent_4star;
      RatingPercentBarView viewRatingSummaryPercent4star = ViewBindings.findChildViewById(rootView, id);
      if (viewRatingSummaryPercent4star == null) {
        break missingId;
      }

      id = R.id.view_rating_summary_percent_5star;
      RatingPercentBarView viewRatingSummaryPercent5star = ViewBindings.findChildViewById(rootView, id);
      if (viewRatingSummaryPercent5star == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout passes
      // all eleven lookups and only then fails here.
      return new ViewRatingSummaryDistributionBarsBinding((ConstraintLayout) rootView,
          barrierRatingSummaryCounters, textRatingSummaryCount1star, textRatingSummaryCount2star,
          textRatingSummaryCount3star, textRatingSummaryCount4star, textRatingSummaryCount5star,
          viewRatingSummaryPercent1star, viewRatingSummaryPercent2star,
          viewRatingSummaryPercent3star, viewRatingSummaryPercent4star,
          viewRatingSummaryPercent5star);
    }
    // getResourceName turns the stored int id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
