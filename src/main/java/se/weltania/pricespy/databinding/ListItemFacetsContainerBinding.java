/*
 * Binds the list_item_facets_container layout: a LinearLayout root with a title TextView, an
 * action TextView and an inner LinearLayout named container. inflate produces the tree, and bind
 * resolves the three children in the order container, textAction, textTitle, stopping at the first
 * one not found.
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

public final class ListItemFacetsContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView textAction;

  @NonNull
  public final TextView textTitle;

  public ListItemFacetsContainerBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout container, @NonNull TextView textAction, @NonNull TextView textTitle) {
    this.root = root;
    this.container = container;
    this.textAction = textAction;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemFacetsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFacetsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachment stays false, which lets the inflater size the root
    // from the parent's layout params. The addView below attaches only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_item_facets_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFacetsContainerBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view. If container is absent, the
    // later two are not searched at all.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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

      return new ListItemFacetsContainerBinding((LinearLayout) rootView, container, textAction,
          textTitle);
    }
    // Converts the numeric id to its resource name so the exception identifies the view, for
    // example an entry named container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
