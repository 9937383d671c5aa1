/*
 * Binds the activity_chart_common layout under a CoordinatorLayout root. bind finds seventeen
 * child views by id, among them a DateGraphView with its GraphOverlay, time tabs, info boxes for
 * today's price and the period's lowest price, a retry button and a progress container. Four
 * children are included sub-layouts: each is found as a plain View and wrapped by
 * GraphToggleViewBinding.bind. The first missing id stops binding with a NullPointerException that
 * carries its resource name. Once a binding is returned, every field is fixed for that tree.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import se.weltania.pricespy.R;
import se.weltania.pricespy.graph.DateGraphView;
import se.weltania.pricespy.graph.GraphOverlay;

public final class ActivityChartCommonBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonRetry;

  @NonNull
  public final GraphOverlay dateGraphOverlay;

  /**
   * forecastView, importantDatesView, medianView and trendView hold nested bindings, not views;
   * reach each included layout's children through its binding, and its root view through getRoot.
   */
  @NonNull
  public final GraphToggleViewBinding forecastView;

  /**
   * graph and dateGraphOverlay use the app's own view classes, so the layout must declare those
   * classes, or subclasses, at their ids; any other type makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final DateGraphView graph;

  @NonNull
  public final GraphToggleViewBinding importantDatesView;

  @NonNull
  public final LinearLayout lowestInfoBox;

  @NonNull
  public final GraphToggleViewBinding medianView;

  @NonNull
  public final TextView periodLowestDate;

  @NonNull
  public final TextView periodLowestPrice;

  /**
   * progressBar is a LinearLayout container, not a ProgressBar widget, so code using it can only
   * treat it as a layout.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TabLayout timeTabs;

  @NonNull
  public final TextView todayDate;

  @NonNull
  public final LinearLayout todayInfoBox;

  @NonNull
  public final TextView todayPrice;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final GraphToggleViewBinding trendView;

  /**
   * The constructor only stores its arguments; the non-null guarantee comes from bind, so direct
   * callers must pass real views and real nested bindings.
   */
  public ActivityChartCommonBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonRetry, @NonNull GraphOverlay dateGraphOverlay,
      @NonNull GraphToggleViewBinding forecastView, @NonNull DateGraphView graph,
      @NonNull GraphToggleViewBinding importantDatesView, @NonNull LinearLayout lowestInfoBox,
      @NonNull GraphToggleViewBinding medianView, @NonNull TextView periodLowestDate,
      @NonNull TextView periodLowestPrice, @NonNull LinearLayout progressBar,
      @NonNull ScrollView scrollView, @NonNull TabLayout timeTabs, @NonNull TextView todayDate,
      @NonNull LinearLayout todayInfoBox, @NonNull TextView todayPrice,
      @NonNull MaterialToolbar topAppBar, @NonNull GraphToggleViewBinding trendView) {
    this.rootView = rootView;
    this.buttonRetry = buttonRetry;
    this.dateGraphOverlay = dateGraphOverlay;
    this.forecastView = forecastView;
    this.graph = graph;
    this.importantDatesView = importantDatesView;
    this.lowestInfoBox = lowestInfoBox;
    this.medianView = medianView;
    this.periodLowestDate = periodLowestDate;
    this.periodLowestPrice = periodLowestPrice;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.timeTabs = timeTabs;
    this.todayDate = todayDate;
    this.todayInfoBox = todayInfoBox;
    this.todayPrice = todayPrice;
    this.topAppBar = topAppBar;
    this.trendView = trendView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChartCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, which keeps root as the inflated
    // CoordinatorLayout; with attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_chart_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartCommonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump to the error path below; id is set before
    // each lookup, so it names the first view that was not found.
    missingId: {
      id = R.id.button_retry;
      MaterialButton buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.date_graph_overlay;
      GraphOverlay dateGraphOverlay = ViewBindings.findChildViewById(rootView, id);
      if (dateGraphOverlay == null) {
        break missingId;
      }

      // An included layout is fetched as a plain View because only its root carries this id;
      // GraphToggleViewBinding.bind then maps that root to the included layout's own binding.
      id = R.id.forecast_view;
      View forecastView = ViewBindings.findChildViewById(rootView, id);
      if (forecastView == null) {
        break missingId;
      }
      // The nested bind runs before the lookups that follow, so an exception it raises comes out
      // ahead of any missing id further down the list.
      GraphToggleViewBinding binding_forecastView = GraphToggleViewBinding.bind(forecastView);

      id = R.id.graph;
      DateGraphView graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }

      id = R.id.important_dates_view;
      View importantDatesView = ViewBindings.findChildViewById(rootView, id);
      if (importantDatesView == null) {
        break missingId;
      }
      GraphToggleViewBinding binding_importantDatesView = GraphToggleViewBinding.bind(importantDatesView);

      id = R.id.lowest_info_box;
      LinearLayout lowestInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (lowestInfoBox == null) {
        break missingId;
      }

      // medianView follows the same include pattern as forecastView, and so do importantDatesView
      // and trendView.
      id = R.id.median_view;
      View medianView = ViewBindings.findChildViewById(rootView, id);
      if (medianView == null) {
        break missingId;
      }
      GraphToggleViewBinding binding_medianView = GraphToggleViewBinding.bind(medianView);

      id = R.id.period_lowest_date;
      TextView periodLowestDate = ViewBindings.findChildViewById(rootView, id);
      if (periodLowestDate == null) {
        break missingId;
      }

      id = R.id.period_lowest_price;
      TextView periodLowestPrice = ViewBindings.findChildViewById(rootView, id);
      if (periodLowestPrice == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.time_tabs;
      TabLayout timeTabs = ViewBindings.findChildViewById(rootView, id);
      if (timeTabs == null) {
        break missingId;
      }

      id = R.id.today_date;
      TextView todayDate = ViewBindings.findChildViewById(rootView, id);
      if (todayDate == null) {
        break missingId;
      }

      id = R.id.today_info_box;
      LinearLayout todayInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (todayInfoBox == null) {
        break missingId;
      }

      id = R.id.today_price;
      TextView todayPrice = ViewBindings.findChildViewById(rootView, id);
      if (todayPrice == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.trend_view;
      View trendView = ViewBindings.findChildViewById(rootView, id);
      if (trendView == null) {
        break missingId;
      }
      GraphToggleViewBinding binding_trendView = GraphToggleViewBinding.bind(trendView);

      // The cast assumes the root is a CoordinatorLayout; any other root throws ClassCastException
      // here, even after all seventeen children were found.
      return new ActivityChartCommonBinding((CoordinatorLayout) rootView, buttonRetry,
          dateGraphOverlay, binding_forecastView, graph, binding_importantDatesView, lowestInfoBox,
          binding_medianView, periodLowestDate, periodLowestPrice, progressBar, scrollView,
          timeTabs, todayDate, todayInfoBox, todayPrice, topAppBar, binding_trendView);
    }
    // getResourceName gives the full package:type/entry name, so a missing today price is reported
    // by a name ending in id/today_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
