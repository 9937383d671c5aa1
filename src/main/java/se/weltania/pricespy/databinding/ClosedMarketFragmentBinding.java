/*
 * Holds typed references to the closed-market fragment layout: a LinearLayout root with an image
 * and a text view. inflate builds the tree and hands it to bind, which requires both children and
 * otherwise throws a NullPointerException naming the missing one.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ClosedMarketFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView text;

  public ClosedMarketFragmentBinding(@NonNull LinearLayout root, @NonNull ImageView imageView,
      @NonNull TextView text) {
    this.root = root;
    this.imageView = imageView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ClosedMarketFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosedMarketFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.closed_market_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosedMarketFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      // Searches the children of rootView for this ID; null means none of them carries it.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a LinearLayout, so a different root type fails
      // here with ClassCastException rather than with the missing-ID error.
      return new ClosedMarketFragmentBinding((LinearLayout) rootView, imageView, text);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
