/*
 * Holds typed references to the nine views of the graph_toggle_view layout, whose root is a
 * ConstraintLayout. The inflate overloads create the tree from R.layout.graph_toggle_view and pass
 * the root to bind. bind resolves each id in field order and throws a NullPointerException naming
 * the first id it cannot find. Only when all nine are present does it cast the root and construct
 * the object, so every field is non-null once an instance exists.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import se.weltania.pricespy.R;
import se.weltania.pricespy.graph.RoundedRectangle;

/**
 * Provides direct access to all of the views for a single layout
 * resource and populates fields with the views found by the IDs assigned in the
 * corresponding layout file.
 */
public final class GraphToggleViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView graphExplanation;

  @NonNull
  public final TextView graphExtraInfo;

  /**
   * Bound as RoundedRectangle, so the layout must place that view type under this id.
   */
  @NonNull
  public final RoundedRectangle graphIndicator;

  @NonNull
  public final TextView graphName;

  @NonNull
  public final TextView graphPrice;

  @NonNull
  public final TextView graphPriceExtra;

  @NonNull
  public final ImageView infoIcon;

  /**
   * A ConstraintLayout found among the root's descendants. It is a separate view from rootView,
   * even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout regularView;

  /**
   * Bound as a MaterialSwitch. The view under R.id.visibilitySwapper must be that type or a
   * subclass.
   */
  @NonNull
  public final MaterialSwitch visibilitySwapper;

  public GraphToggleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView graphExplanation, @NonNull TextView graphExtraInfo,
      @NonNull RoundedRectangle graphIndicator, @NonNull TextView graphName,
      @NonNull TextView graphPrice, @NonNull TextView graphPriceExtra,
      @NonNull ImageView infoIcon, @NonNull ConstraintLayout regularView,
      @NonNull MaterialSwitch visibilitySwapper) {
    this.rootView = rootView;
    this.graphExplanation = graphExplanation;
    this.graphExtraInfo = graphExtraInfo;
    this.graphIndicator = graphIndicator;
    this.graphName = graphName;
    this.graphPrice = graphPrice;
    this.graphPriceExtra = graphPriceExtra;
    this.infoIcon = infoIcon;
    this.regularView = regularView;
    this.visibilitySwapper = visibilitySwapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphToggleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphToggleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With a non-null parent it only supplies layout params, and
    // addView then attaches when asked.
    View root = inflater.inflate(R.layout.graph_toggle_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, because addView is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphToggleViewBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // A null result breaks out of this block with id holding the failed id, and control falls
    // through to the throw. The first missing view in this order is the one reported. Example: if
    // only info_icon is absent, the six text and indicator lookups succeed, and id is
    // R.id.info_icon when the block is left.
    missingId: {
      id = R.id.graph_explanation;
      TextView graphExplanation = ViewBindings.findChildViewById(rootView, id);
      if (graphExplanation == null) {
        break missingId;
      }

      id = R.id.graph_extra_info;
      TextView graphExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (graphExtraInfo == null) {
        break missingId;
      }

      id = R.id.graph_indicator;
      RoundedRectangle graphIndicator = ViewBindings.findChildViewById(rootView, id);
      if (graphIndicator == null) {
        break missingId;
      }

      id = R.id.graph_name;
      TextView graphName = ViewBindings.findChildViewById(rootView, id);
      if (graphName == null) {
        break missingId;
      }

      id = R.id.graph_price;
      TextView graphPrice = ViewBindings.findChildViewById(rootView, id);
      if (graphPrice == null) {
        break missingId;
      }

      id = R.id.graph_price_extra;
      TextView graphPriceExtra = ViewBindings.findChildViewById(rootView, id);
      if (graphPriceExtra == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.regular_view;
      ConstraintLayout regularView = ViewBindings.findChildViewById(rootView, id);
      if (regularView == null) {
        break missingId;
      }

      id = R.id.visibilitySwapper;
      MaterialSwitch visibilitySwapper = ViewBindings.findChildViewById(rootView, id);
      if (visibilitySwapper == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views. The cast of rootView comes last, so a
      // wrong root type fails here instead of earlier.
      return new GraphToggleViewBinding((ConstraintLayout) rootView, graphExplanation,
          graphExtraInfo, graphIndicator, graphName, graphPrice, graphPriceExtra, infoIcon,
          regularView, visibilitySwapper);
    }
    // getResourceName gives the id's package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
