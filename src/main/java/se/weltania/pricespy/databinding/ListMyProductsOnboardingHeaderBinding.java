/*
 * Binds the list_my_products_onboarding_header layout, a LinearLayout root with a MaterialButton
 * and an ImageView, to typed fields. inflate builds the tree and calls bind, which finds both
 * children by ID and throws a NullPointerException naming the first one that is missing.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;

public final class ListMyProductsOnboardingHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton buttonListMyProductsEmptyImport;

  @NonNull
  public final ImageView imageHeaderIO;

  public ListMyProductsOnboardingHeaderBinding(@NonNull LinearLayout root,
      @NonNull MaterialButton buttonListMyProductsEmptyImport, @NonNull ImageView imageHeaderIO) {
    this.root = root;
    this.buttonListMyProductsEmptyImport = buttonListMyProductsEmptyImport;
    this.imageHeaderIO = imageHeaderIO;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListMyProductsOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListMyProductsOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root, and an attach, if
    // requested, is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_my_products_onboarding_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListMyProductsOnboardingHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_list_my_products_empty_import;
      // The button is checked first, so if both views are missing the error names
      // button_list_my_products_empty_import.
      MaterialButton buttonListMyProductsEmptyImport = ViewBindings.findChildViewById(rootView, id);
      if (buttonListMyProductsEmptyImport == null) {
        break missingId;
      }

      id = R.id.imageHeaderIO;
      ImageView imageHeaderIO = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderIO == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ListMyProductsOnboardingHeaderBinding((LinearLayout) rootView,
          buttonListMyProductsEmptyImport, imageHeaderIO);
    }
    // id holds whichever of the two lookups failed, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
