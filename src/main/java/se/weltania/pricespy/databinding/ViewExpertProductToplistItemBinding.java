/*
 * Binds a toplist item card, a MaterialCardView holding a header image and three texts for title,
 * product rank and expert count. inflate inflates R.layout.view_expert_product_toplist_item and
 * hands the root to bind. bind resolves the four children in declaration order, then builds the
 * binding. The first child that cannot be found ends the lookups with a NullPointerException
 * naming its id.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.ListOptimizedImageView;

/**
 * Holds only view references fixed at construction; the texts and image carry no state of their
 * own here.
 */
public final class ViewExpertProductToplistItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ListOptimizedImageView imageToplistHeader;

  @NonNull
  public final TextView textToplistExpertsCount;

  @NonNull
  public final TextView textToplistProductRank;

  @NonNull
  public final TextView textToplistTitle;

  /**
   * Performs no checks; bind is the path that guarantees all four views are non-null.
   */
  public ViewExpertProductToplistItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ListOptimizedImageView imageToplistHeader,
      @NonNull TextView textToplistExpertsCount, @NonNull TextView textToplistProductRank,
      @NonNull TextView textToplistTitle) {
    this.rootView = rootView;
    this.imageToplistHeader = imageToplistHeader;
    this.textToplistExpertsCount = textToplistExpertsCount;
    this.textToplistProductRank = textToplistProductRank;
    this.textToplistTitle = textToplistTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertProductToplistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertProductToplistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the card layout params suited to parent without
    // attaching it, and keeps the card itself as the returned view.
    View root = inflater.inflate(R.layout.view_expert_product_toplist_item, parent, false);
    // Attaching by hand needs a non-null parent; a null parent with attachToParent true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertProductToplistItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that the break leaves the failing id behind for the
    // message below.
    missingId: {
      id = R.id.imageToplistHeader;
      // A view found under this id but of another class fails with ClassCastException at this
      // assignment, not with the missing-id error.
      ListOptimizedImageView imageToplistHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageToplistHeader == null) {
        break missingId;
      }

      id = R.id.textToplistExpertsCount;
      TextView textToplistExpertsCount = ViewBindings.findChildViewById(rootView, id);
      if (textToplistExpertsCount == null) {
        break missingId;
      }

      id = R.id.textToplistProductRank;
      TextView textToplistProductRank = ViewBindings.findChildViewById(rootView, id);
      if (textToplistProductRank == null) {
        break missingId;
      }

      id = R.id.textToplistTitle;
      TextView textToplistTitle = ViewBindings.findChildViewById(rootView, id);
      if (textToplistTitle == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast to succeed.
      return new ViewExpertProductToplistItemBinding((MaterialCardView) rootView,
          imageToplistHeader, textToplistExpertsCount, textToplistProductRank, textToplistTitle);
    }
    // Example: with textToplistProductRank missing, the image and expert-count lookups succeed,
    // the title is never searched, and the message ends with id/textToplistProductRank.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
