/*
 * Binds the view_rating_summary layout, whose LinearLayout root also serves as the container
 * field, together with one text view for the summary rating. inflate builds the view tree and
 * hands its root to bind, which needs a single lookup by id.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ViewRatingSummaryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView textSummaryRating;

  public ViewRatingSummaryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView textSummaryRating) {
    this.rootView = rootView;
    this.container = container;
    this.textSummaryRating = textSummaryRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRatingSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRatingSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself for bind, and the explicit addView that follows
    // then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_rating_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRatingSummaryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the first missing view.
    int id;
    missingId: {
      // container is the root itself, not a looked-up child, so rootView and container always
      // refer to the same object; a root that is not a LinearLayout fails here with
      // ClassCastException before any lookup.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.textSummaryRating;
      TextView textSummaryRating = ViewBindings.findChildViewById(rootView, id);
      // This is the only lookup that can fail, so the message below can only ever name
      // textSummaryRating's id.
      if (textSummaryRating == null) {
        break missingId;
      }

      return new ViewRatingSummaryBinding((LinearLayout) rootView, container, textSummaryRating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
