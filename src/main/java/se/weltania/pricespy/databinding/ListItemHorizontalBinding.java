/*
 * Gives typed access to the list_item_horizontal layout: a RelativeLayout root holding a category
 * image, a chevron, a LinearLayout of texts, a category name and a count. inflate builds the tree
 * and delegates to bind. bind resolves the five children in a fixed order, stopping at the first
 * one that cannot be found. The result is a binding with every field non-null, or a
 * NullPointerException naming that id.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.ListOptimizedImageView;

public final class ListItemHorizontalBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ListOptimizedImageView imageCategory;

  @NonNull
  public final ImageView imageChevron;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final LinearLayout textLayout;

  public ListItemHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull ListOptimizedImageView imageCategory, @NonNull ImageView imageChevron,
      @NonNull TextView textCategoryName, @NonNull TextView textCount,
      @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.imageCategory = imageCategory;
    this.imageChevron = imageChevron;
    this.textCategoryName = textCategoryName;
    this.textCount = textCount;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root its layout params from the parent while
    // keeping root as the inflated view. addView below then attaches it only on request, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search. For example, if imageCategory and imageChevron are
    // found but textCategoryName is not, the break leaves id at R.id.textCategoryName. textCount
    // and textLayout are then skipped, and the message names textCategoryName.
    missingId: {
      id = R.id.imageCategory;
      // The assignment casts whatever view carries this id to ListOptimizedImageView, so a plain
      // ImageView there would throw ClassCastException.
      ListOptimizedImageView imageCategory = ViewBindings.findChildViewById(rootView, id);
      if (imageCategory == null) {
        break missingId;
      }

      id = R.id.imageChevron;
      ImageView imageChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageChevron == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.textCount;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      // textLayout is looked up last even though it comes first in the layout order the other
      // texts suggest. Only its own absence leads to an error naming it.
      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups return non-null. The root must be a RelativeLayout.
      return new ListItemHorizontalBinding((RelativeLayout) rootView, imageCategory, imageChevron,
          textCategoryName, textCount, textLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
