/*
 * Wraps the list_item_store_consumer_info layout in an object whose final fields hold its root
 * LinearLayout and two TextViews, so callers reach them without repeated id lookups. Both inflate
 * overloads end in bind, which also accepts a view built elsewhere. bind either returns a binding
 * with every field set or throws.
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

public final class ListItemStoreConsumerInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textStoreConsumerInfoMessage;

  @NonNull
  public final TextView textStoreConsumerInfoTitle;

  public ListItemStoreConsumerInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textStoreConsumerInfoMessage, @NonNull TextView textStoreConsumerInfoTitle) {
    this.rootView = rootView;
    this.textStoreConsumerInfoMessage = textStoreConsumerInfoMessage;
    this.textStoreConsumerInfoTitle = textStoreConsumerInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStoreConsumerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStoreConsumerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; that happens by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_store_consumer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStoreConsumerInfoBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.text_store_consumer_info_message;
      TextView textStoreConsumerInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (textStoreConsumerInfoMessage == null) {
        break missingId;
      }

      id = R.id.text_store_consumer_info_title;
      TextView textStoreConsumerInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textStoreConsumerInfoTitle == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; rootView must itself be a LinearLayout or this
      // cast throws ClassCastException.
      return new ListItemStoreConsumerInfoBinding((LinearLayout) rootView,
          textStoreConsumerInfoMessage, textStoreConsumerInfoTitle);
    }
    // Converts the numeric id into its resource name, e.g.
    // package:id/text_store_consumer_info_title when only the title is absent, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
