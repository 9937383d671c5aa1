/*
 * Binds the list_item_frontpage_header layout, a LinearLayout with a title TextView and an action
 * TextView. inflate creates the tree, and bind checks for textAction and then textTitle, so a
 * layout lacking both reports textAction.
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

public final class ListItemFrontpageHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView textAction;

  @NonNull
  public final TextView textTitle;

  public ListItemFrontpageHeaderBinding(@NonNull LinearLayout root, @NonNull TextView textAction,
      @NonNull TextView textTitle) {
    this.root = root;
    this.textAction = textAction;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemFrontpageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFrontpageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater and done with addView below only when requested. The
    // same bind then runs whether or not the root is attached.
    View root = inflater.inflate(R.layout.list_item_frontpage_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFrontpageHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so its absence is reported even if textTitle is also absent.
      id = R.id.textAction;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout rather than searched for, so a different top view
      // type throws ClassCastException.
      return new ListItemFrontpageHeaderBinding((LinearLayout) rootView, textAction, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
