/*
 * Binds the list_compact_header layout: a RelativeLayout root with a left and a right info
 * TextView. inflate builds the layout unattached and passes the root to bind. bind resolves both
 * children before constructing the binding and throws when either is missing.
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

public final class ListCompactHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView textInfoLeft;

  @NonNull
  public final TextView textInfoRight;

  public ListCompactHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textInfoLeft, @NonNull TextView textInfoRight) {
    this.rootView = rootView;
    this.textInfoLeft = textInfoLeft;
    this.textInfoRight = textInfoRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCompactHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCompactHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than here, so the inflater returns the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.list_compact_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCompactHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit. The first null lookup stores its id and jumps to
    // the throw, so textInfoRight is not searched when textInfoLeft is missing.
    missingId: {
      TextView textInfoLeft = ViewBindings.findChildViewById(rootView, R.id.textInfoLeft);
      if (textInfoLeft == null) {
        id = R.id.textInfoLeft;
        break missingId;
      }

      TextView textInfoRight = ViewBindings.findChildViewById(rootView, R.id.textInfoRight);
      if (textInfoRight == null) {
        id = R.id.textInfoRight;
        break missingId;
      }

      return new ListCompactHeaderBinding((RelativeLayout) rootView, textInfoLeft, textInfoRight);
    }
    // getResourceName gives a name of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
