/*
 * Binds the tab_item_store layout, exposing its rating bar, spacer, subtitle and title under a
 * ConstraintLayout root. The inflate overloads create the tree and pass it to bind. bind resolves
 * all four children in order and either returns the complete binding or throws, naming the first
 * missing ID, so a partly filled binding is never returned.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.RatingBarWrapper;

public final class TabItemStoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RatingBarWrapper ratingBar;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public TabItemStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatingBarWrapper ratingBar, @NonNull Space spacer, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.spacer = spacer;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params without adding
    // it, which leaves attaching to the explicit addView; that call needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_item_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemStoreBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ratingBar;
      // Order matters for the error message: if spacer and title are both absent, id still holds
      // R.id.spacer when the block exits, and only that name is reported.
      RatingBarWrapper ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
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

      return new TabItemStoreBinding((ConstraintLayout) rootView, ratingBar, spacer, subTitle,
          title);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
