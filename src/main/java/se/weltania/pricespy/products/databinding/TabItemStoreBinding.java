/*
 * Binds tab_item_store, a LinearLayout holding a RatingBarWrapper and two TextViews, title and
 * subTitle. inflate builds the layout and calls bind. bind looks up the three children in the
 * order ratingBar, subTitle, title and throws a NullPointerException for the first one absent.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.products.R;
import se.weltania.pricespy.view.RatingBarWrapper;

public final class TabItemStoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RatingBarWrapper ratingBar;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public TabItemStoreBinding(@NonNull LinearLayout rootView, @NonNull RatingBarWrapper ratingBar,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the tab item itself. Attaching, if requested,
    // happens afterwards.
    View root = inflater.inflate(R.layout.tab_item_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemStoreBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // If ratingBar is absent, the block exits at the first check, and the message names ratingBar
    // even when subTitle and title are missing too.
    missingId: {
      id = R.id.ratingBar;
      RatingBarWrapper ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TabItemStoreBinding((LinearLayout) rootView, ratingBar, subTitle, title);
    }
    // Reached only after a break. The id is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
