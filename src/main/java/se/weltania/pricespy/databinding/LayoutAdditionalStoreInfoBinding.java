/*
 * Binds the layout_additional_store_info layout: a LinearLayout root holding a header TextView and
 * two nested LinearLayouts, iconsLayout and textLayout. inflate hands the new root to bind. bind
 * resolves the three children in a fixed order and stops at the first that is absent. The
 * NullPointerException it throws names that id, so a renamed or deleted id in the layout shows up
 * at bind time.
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

public final class LayoutAdditionalStoreInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout iconsLayout;

  @NonNull
  public final LinearLayout textLayout;

  public LayoutAdditionalStoreInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView header, @NonNull LinearLayout iconsLayout,
      @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.header = header;
    this.iconsLayout = iconsLayout;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdditionalStoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdditionalStoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attachToParent true with a null parent
    // fails at the addView call below.
    View root = inflater.inflate(R.layout.layout_additional_store_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdditionalStoreInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The result is assigned to LinearLayout, so a view with this id of another type throws
      // ClassCastException here instead of giving null.
      id = R.id.iconsLayout;
      LinearLayout iconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconsLayout == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root view is not a LinearLayout.
      return new LayoutAdditionalStoreInfoBinding((LinearLayout) rootView, header, iconsLayout,
          textLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
