/*
 * Wraps the view_rating_compact layout, whose LinearLayout root holds a star image and two text
 * views for a rating count and a value. Callers either inflate, which creates the layout and
 * passes its root to bind, or call bind on a root they already have. bind resolves the three
 * children by id in a fixed order and throws on the first one that is absent.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ViewRatingCompactBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageCompactRatingStar;

  @NonNull
  public final TextView textCompactRatingCount;

  @NonNull
  public final TextView textCompactRatingValue;

  public ViewRatingCompactBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageCompactRatingStar, @NonNull TextView textCompactRatingCount,
      @NonNull TextView textCompactRatingValue) {
    this.rootView = rootView;
    this.imageCompactRatingStar = imageCompactRatingStar;
    this.textCompactRatingCount = textCompactRatingCount;
    this.textCompactRatingValue = textCompactRatingValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRatingCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRatingCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root itself rather than parent, so
    // bind searches the right tree; parent here only supplies layout params.
    View root = inflater.inflate(R.layout.view_rating_compact, parent, false);
    // Attaching is done by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRatingCompactBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the first missing view.
    int id;
    // Lookups run star, then count, then value; if both text views are missing, only
    // textCompactRatingCount is named, because the first null breaks out before the value lookup
    // runs.
    missingId: {
      id = R.id.imageCompactRatingStar;
      ImageView imageCompactRatingStar = ViewBindings.findChildViewById(rootView, id);
      if (imageCompactRatingStar == null) {
        break missingId;
      }

      id = R.id.textCompactRatingCount;
      TextView textCompactRatingCount = ViewBindings.findChildViewById(rootView, id);
      if (textCompactRatingCount == null) {
        break missingId;
      }

      id = R.id.textCompactRatingValue;
      TextView textCompactRatingValue = ViewBindings.findChildViewById(rootView, id);
      if (textCompactRatingValue == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; a root that is not a LinearLayout
      // fails the cast with ClassCastException.
      return new ViewRatingCompactBinding((LinearLayout) rootView, imageCompactRatingStar,
          textCompactRatingCount, textCompactRatingValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
