/*
 * Wraps the list_action_header layout: a RelativeLayout root with compare and share IconButtons
 * and a comment TextView. inflate creates the layout detached and hands its root to bind. bind
 * finds the three children in a fixed order and builds the binding, or throws if any of them is
 * absent.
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
import se.weltania.pricespy.view.IconButton;

public final class ListActionHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final IconButton buttonCompare;

  @NonNull
  public final IconButton buttonShare;

  @NonNull
  public final TextView listComment;

  public ListActionHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull IconButton buttonCompare, @NonNull IconButton buttonShare,
      @NonNull TextView listComment) {
    this.rootView = rootView;
    this.buttonCompare = buttonCompare;
    this.buttonShare = buttonShare;
    this.listComment = listComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListActionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListActionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the root view itself comes back. When attachToParent is
    // true, the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.list_action_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListActionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its id and breaks out of this labeled block, which skips the
    // later lookups. If both buttons are missing, only buttonCompare is reported.
    missingId: {
      IconButton buttonCompare = ViewBindings.findChildViewById(rootView, R.id.buttonCompare);
      if (buttonCompare == null) {
        id = R.id.buttonCompare;
        break missingId;
      }

      IconButton buttonShare = ViewBindings.findChildViewById(rootView, R.id.buttonShare);
      if (buttonShare == null) {
        id = R.id.buttonShare;
        break missingId;
      }

      TextView listComment = ViewBindings.findChildViewById(rootView, R.id.listComment);
      if (listComment == null) {
        id = R.id.listComment;
        break missingId;
      }

      // Reached only when all three children exist. The cast throws if rootView is not a
      // RelativeLayout.
      return new ListActionHeaderBinding((RelativeLayout) rootView, buttonCompare, buttonShare,
          listComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
