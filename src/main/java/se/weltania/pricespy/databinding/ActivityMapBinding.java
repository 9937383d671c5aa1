/*
 * Gives typed access to the views of the activity_map layout: a rounded header icon, a header
 * title, a PjListView, a LinearLayout named logoBack and a TouchableWrapper, under a
 * RelativeLayout root. inflate builds the view tree and passes it to bind, and bind can also take
 * a tree from elsewhere. bind looks up each child by id, throws naming the first one it cannot
 * find, and otherwise casts the root and builds the binding with all five views.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.third_party.RoundedImageView;
import se.weltania.pricespy.view.PjListView;
import se.weltania.pricespy.view.TouchableWrapper;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView headerIcon;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final PjListView listView;

  @NonNull
  public final LinearLayout logoBack;

  @NonNull
  public final TouchableWrapper mapTouchableWrapper;

  public ActivityMapBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView headerIcon, @NonNull TextView headerTitle,
      @NonNull PjListView listView, @NonNull LinearLayout logoBack,
      @NonNull TouchableWrapper mapTouchableWrapper) {
    this.rootView = rootView;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
    this.listView = listView;
    this.logoBack = logoBack;
    this.mapTouchableWrapper = mapTouchableWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater with attach false gives the root layout params for that parent
   * without adding it; the manual addView then does the attaching, and needs a non-null parent.
   */
  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first missing view; if
    // headerTitle and listView are both absent, the message names headerTitle and listView is
    // never looked up.
    missingId: {
      id = R.id.headerIcon;
      RoundedImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.listView;
      // The result of findChildViewById is cast to PjListView on assignment, so a plain view under
      // this id raises ClassCastException rather than the missing-view error.
      PjListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.logoBack;
      LinearLayout logoBack = ViewBindings.findChildViewById(rootView, id);
      if (logoBack == null) {
        break missingId;
      }

      id = R.id.mapTouchableWrapper;
      TouchableWrapper mapTouchableWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mapTouchableWrapper == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; this cast is the final step, reached only after all
      // five children were found.
      return new ActivityMapBinding((RelativeLayout) rootView, headerIcon, headerTitle, listView,
          logoBack, mapTouchableWrapper);
    }
    // getResourceName gives the package:type/entry form of the id that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
