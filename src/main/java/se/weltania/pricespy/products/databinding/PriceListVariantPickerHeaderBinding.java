/*
 * Binds the price_list_variant_picker_header layout, whose root is a HorizontalScrollView holding
 * a LinearLayout with id container. inflate builds the layout and hands the root to bind. bind
 * finds container, reuses the root as horizontalScrollView, and throws a NullPointerException
 * naming container if it is absent.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.products.R;

public final class PriceListVariantPickerHeaderBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  public PriceListVariantPickerHeaderBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout container, @NonNull HorizontalScrollView horizontalScrollView) {
    this.rootView = rootView;
    this.container = container;
    this.horizontalScrollView = horizontalScrollView;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceListVariantPickerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceListVariantPickerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.price_list_variant_picker_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceListVariantPickerHeaderBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // Only the container lookup can break out of this block, so the error below can only ever name
    // R.id.container.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // horizontalScrollView is not looked up by id: it is the root itself, so it and rootView are
      // the same object and it cannot be missing.
      HorizontalScrollView horizontalScrollView = (HorizontalScrollView) rootView;

      // By this point rootView is known to be a HorizontalScrollView, because the cast above would
      // already have thrown ClassCastException.
      return new PriceListVariantPickerHeaderBinding((HorizontalScrollView) rootView, container,
          horizontalScrollView);
    }
    // Converts the container id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
