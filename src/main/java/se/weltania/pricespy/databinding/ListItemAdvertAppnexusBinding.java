/*
 * Binds a list-row layout: a RelativeLayout root holding a background ImageView and two TextViews,
 * textDebug and textIsAd. inflate builds the views detached, optionally attaches them to the
 * parent, then calls bind. bind resolves the three children and returns an instance only when all
 * of them exist. Otherwise it throws with the first missing id.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ListItemAdvertAppnexusBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final TextView textDebug;

  @NonNull
  public final TextView textIsAd;

  public ListItemAdvertAppnexusBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgBackground, @NonNull TextView textDebug,
      @NonNull TextView textIsAd) {
    this.rootView = rootView;
    this.imgBackground = imgBackground;
    this.textDebug = textDebug;
    this.textIsAd = textIsAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAdvertAppnexusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAdvertAppnexusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_advert_appnexus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAdvertAppnexusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      // textDebug is as required as every other field: a layout that omits it fails here instead
      // of leaving a null field.
      id = R.id.textDebug;
      TextView textDebug = ViewBindings.findChildViewById(rootView, id);
      if (textDebug == null) {
        break missingId;
      }

      id = R.id.textIsAd;
      TextView textIsAd = ViewBindings.findChildViewById(rootView, id);
      if (textIsAd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ListItemAdvertAppnexusBinding((RelativeLayout) rootView, imgBackground, textDebug,
          textIsAd);
    }
    // getResourceName gives the "package:type/entry" form, for example
    // "se.weltania.pricespy:id/textIsAd" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
