/*
 * Binds the list_item_store_location layout, a LinearLayout root with five TextViews, to typed
 * fields. inflate builds the view tree and passes it to bind, which finds each child by ID and
 * either returns a complete binding or throws, naming the first missing view.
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

public final class ListItemStoreLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView textListCount;

  @NonNull
  public final TextView textListExtratext;

  @NonNull
  public final TextView textListMail;

  @NonNull
  public final TextView textListName;

  @NonNull
  public final TextView textListPhone;

  public ListItemStoreLocationBinding(@NonNull LinearLayout root, @NonNull TextView textListCount,
      @NonNull TextView textListExtratext, @NonNull TextView textListMail,
      @NonNull TextView textListName, @NonNull TextView textListPhone) {
    this.root = root;
    this.textListCount = textListCount;
    this.textListExtratext = textListExtratext;
    this.textListMail = textListMail;
    this.textListName = textListName;
    this.textListPhone = textListPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemStoreLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching, so the returned root is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStoreLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps inflate returning the new root itself, and attaching happens separately
    // below, so bind always gets the root rather than the parent.
    View root = inflater.inflate(R.layout.list_item_store_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStoreLocationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared, and the first null ends the block with id
    // still set to that view's ID.
    missingId: {
      id = R.id.textListCount;
      TextView textListCount = ViewBindings.findChildViewById(rootView, id);
      if (textListCount == null) {
        break missingId;
      }

      id = R.id.textListExtratext;
      TextView textListExtratext = ViewBindings.findChildViewById(rootView, id);
      if (textListExtratext == null) {
        break missingId;
      }

      id = R.id.textListMail;
      TextView textListMail = ViewBindings.findChildViewById(rootView, id);
      if (textListMail == null) {
        break missingId;
      }

      id = R.id.textListName;
      TextView textListName = ViewBindings.findChildViewById(rootView, id);
      if (textListName == null) {
        break missingId;
      }

      id = R.id.textListPhone;
      TextView textListPhone = ViewBindings.findChildViewById(rootView, id);
      if (textListPhone == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, and the root must be a LinearLayout for the
      // cast to hold.
      return new ListItemStoreLocationBinding((LinearLayout) rootView, textListCount,
          textListExtratext, textListMail, textListName, textListPhone);
    }
    // The error for a layout that lacks an ID is a NullPointerException, so code that catches
    // layout errors must catch this type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
