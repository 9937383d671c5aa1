/*
 * Binds the layout_additional_store_info layout, a LinearLayout root with a header text and two
 * nested LinearLayouts, and exposes each as a final field. inflate produces the tree and defers to
 * bind, which resolves the header, then iconsLayout, then textLayout, and throws on the first one
 * not found. The two nested layouts are bound only as containers; nothing here adds views into
 * them.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.products.R;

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
    // Attach is false so the returned view is the layout root that bind expects; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.layout_additional_store_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdditionalStoreInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it still holds the id whose
    // search returned null.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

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

      // Reached only when all three lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new LayoutAdditionalStoreInfoBinding((LinearLayout) rootView, header, iconsLayout,
          textLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
