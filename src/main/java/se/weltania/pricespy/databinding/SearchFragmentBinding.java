/*
 * Keeps typed references to the search_fragment layout: a RelativeLayout root and one child found
 * by the id viewDismisser. inflate builds the tree and passes the root to bind. bind throws with
 * the resource name of viewDismisser if that child is missing.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as plain View, so a view of any class under that id passes the lookup.
   */
  @NonNull
  public final View viewDismisser;

  public SearchFragmentBinding(@NonNull RelativeLayout rootView, @NonNull View viewDismisser) {
    this.rootView = rootView;
    this.viewDismisser = viewDismisser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. When attachToParent is true, the root is added by
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.viewDismisser;
      View viewDismisser = ViewBindings.findChildViewById(rootView, id);
      if (viewDismisser == null) {
        break missingId;
      }

      // Reached only after the child was found. A root that is not a RelativeLayout fails this
      // cast with ClassCastException.
      return new SearchFragmentBinding((RelativeLayout) rootView, viewDismisser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
