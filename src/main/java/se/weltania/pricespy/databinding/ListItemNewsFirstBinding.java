/*
 * Gives typed access to the list_item_news_first layout. It has the same fields, lookup order and
 * failure behaviour as ListItemNewsBinding, and differs only in the layout it inflates. inflate
 * builds the tree and delegates to bind, which checks five children by id. bind returns a binding
 * with every field set or throws, naming the first missing id.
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

public final class ListItemNewsFirstBinding implements ViewBinding {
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

  public ListItemNewsFirstBinding(@NonNull RelativeLayout rootView,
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
  public static ListItemNewsFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNewsFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to the flag below, so root is always the inflated layout. A true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_news_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNewsFirstBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup. For example, if imageCategory is found but right_icon is
    // not, the break leaves id at R.id.right_icon. The other three views are then not searched,
    // and the message names right_icon.
    missingId: {
      id = R.id.imageCategory;
      ListOptimizedImageView imageCategory = ViewBindings.findChildViewById(rootView, id);
      if (imageCategory == null) {
        break missingId;
      }

      id = R.id.right_icon;
      // Any view under right_icon is cast to IconView. A different view type throws
      // ClassCastException instead of the missing-id error.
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

      // Reached only once every lookup succeeds. The root must be a RelativeLayout for the cast.
      return new ListItemNewsFirstBinding((RelativeLayout) rootView, imageCategory, rightIcon,
          textCategoryName, textComment, textDate);
    }
    // Turns the stored numeric id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
