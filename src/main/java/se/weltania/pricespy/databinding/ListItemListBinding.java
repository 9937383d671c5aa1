/*
 * Gives typed access to the views of the list row layout. The inflate overloads build the tree
 * from R.layout.list_item_list and pass its root to bind. bind finds the more-menu button, the
 * icon and the three text views by id and hands them, with the root, to the constructor. Each
 * binding holds final references to one tree and shares nothing with others.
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

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.ListOptimizedImageView;

public final class ListItemListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton buttonListItemListMoreMenu;

  @NonNull
  public final ListOptimizedImageView imageListItemListIcon;

  @NonNull
  public final TextView textListItemListComment;

  @NonNull
  public final TextView textListItemListName;

  @NonNull
  public final TextView textListItemListStats;

  /**
   * Assigns the views without checks; bind supplies them only once all five lookups have returned
   * a view.
   */
  public ListItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton buttonListItemListMoreMenu,
      @NonNull ListOptimizedImageView imageListItemListIcon, @NonNull TextView textListItemListComment,
      @NonNull TextView textListItemListName, @NonNull TextView textListItemListStats) {
    this.rootView = rootView;
    this.buttonListItemListMoreMenu = buttonListItemListMoreMenu;
    this.imageListItemListIcon = imageListItemListIcon;
    this.textListItemListComment = textListItemListComment;
    this.textListItemListName = textListItemListName;
    this.textListItemListStats = textListItemListStats;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root element's layout attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Adding happens below and
    // needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemListBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, so when several views are missing the message names the first,
    // for example the more-menu button before the stats text.
    missingId: {
      id = R.id.button_list_item_list_more_menu;
      MaterialButton buttonListItemListMoreMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonListItemListMoreMenu == null) {
        break missingId;
      }

      id = R.id.image_list_item_list_icon;
      ListOptimizedImageView imageListItemListIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageListItemListIcon == null) {
        break missingId;
      }

      id = R.id.text_list_item_list_comment;
      TextView textListItemListComment = ViewBindings.findChildViewById(rootView, id);
      if (textListItemListComment == null) {
        break missingId;
      }

      id = R.id.text_list_item_list_name;
      TextView textListItemListName = ViewBindings.findChildViewById(rootView, id);
      if (textListItemListName == null) {
        break missingId;
      }

      id = R.id.text_list_item_list_stats;
      TextView textListItemListStats = ViewBindings.findChildViewById(rootView, id);
      if (textListItemListStats == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here, after all children were found.
      return new ListItemListBinding((RelativeLayout) rootView, buttonListItemListMoreMenu,
          imageListItemListIcon, textListItemListComment, textListItemListName,
          textListItemListStats);
    }
    // Only a break reaches here; the message names the id in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
