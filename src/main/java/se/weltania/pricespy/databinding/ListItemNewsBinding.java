/*
 * Gives typed access to the list_item_news layout: a RelativeLayout root holding a category image,
 * a right-side IconView, and texts for category name, comment and date. The inflate overloads
 * build the tree and pass its root to bind. bind resolves the five children in order and returns a
 * binding only when each is present. Otherwise it throws a NullPointerException naming the first
 * id not found.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.ListOptimizedImageView;

public final class ListItemNewsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ListOptimizedImageView imageCategory;

  @NonNull
  public final IconView rightIcon;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textComment;

  @NonNull
  public final TextView textDate;

  public ListItemNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull ListOptimizedImageView imageCategory, @NonNull IconView rightIcon,
      @NonNull TextView textCategoryName, @NonNull TextView textComment,
      @NonNull TextView textDate) {
    this.rootView = rootView;
    this.imageCategory = imageCategory;
    this.rightIcon = rightIcon;
    this.textCategoryName = textCategoryName;
    this.textComment = textComment;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is always the inflated layout, not the parent. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.list_item_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNewsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so leaving the block by break keeps the failing id. If
    // textComment is the first absent view, textDate is never searched and the message names
    // textComment.
    missingId: {
      id = R.id.imageCategory;
      ListOptimizedImageView imageCategory = ViewBindings.findChildViewById(rootView, id);
      if (imageCategory == null) {
        break missingId;
      }

      // The field rightIcon is found under the resource id right_icon, so renaming either one
      // alone breaks the lookup or the error text.
      id = R.id.right_icon;
      IconView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.textComment;
      TextView textComment = ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ListItemNewsBinding((RelativeLayout) rootView, imageCategory, rightIcon,
          textCategoryName, textComment, textDate);
    }
    // Resolves id to its package:type/entry name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
