/*
 * Binds the list_item_search_horizontal layout to a RelativeLayout root and seven children: an
 * IconView, a ListOptimizedImageView, a nested RelativeLayout and four TextViews. The inflate
 * overloads inflate the layout detached, optionally add it to the parent, and hand the root to
 * bind. bind looks up the seven ids one after another and builds the binding only when all of them
 * are found. Otherwise it throws a NullPointerException carrying the resource name of the first id
 * that failed.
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

public final class ListItemSearchHorizontalBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final IconView expandButton;

  @NonNull
  public final ListOptimizedImageView image;

  @NonNull
  public final TextView textComment;

  @NonNull
  public final RelativeLayout textContainer;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView typeTitle;

  public ListItemSearchHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull IconView expandButton, @NonNull ListOptimizedImageView image,
      @NonNull TextView textComment, @NonNull RelativeLayout textContainer,
      @NonNull TextView textName, @NonNull TextView textPrice, @NonNull TextView typeTitle) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.image = image;
    this.textComment = textComment;
    this.textContainer = textContainer;
    this.textName = textName;
    this.textPrice = textPrice;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so the inflater returns this layout's root; parent is still used
    // for layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_search_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in declaration order, and id always holds the one being attempted. If
    // textComment and typeTitle are both missing, the break happens at the third lookup and the
    // message names textComment.
    missingId: {
      id = R.id.expandButton;
      // findChildViewById is generic, so a view whose class does not match the declared type fails
      // with ClassCastException at this assignment, not with the missing-view exception.
      IconView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.image;
      ListOptimizedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.textComment;
      TextView textComment = ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      id = R.id.textContainer;
      RelativeLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.typeTitle;
      TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ListItemSearchHorizontalBinding((RelativeLayout) rootView, expandButton, image,
          textComment, textContainer, textName, textPrice, typeTitle);
    }
    // getResourceName yields the full package:type/entry form of the id, which is appended to the
    // fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
