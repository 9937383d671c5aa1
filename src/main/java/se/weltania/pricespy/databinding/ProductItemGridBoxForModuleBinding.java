/*
 * Gives typed access to a product grid cell under a RelativeLayoutSelectorOnTop root: campaign
 * image, product image, rating, action icon, name and price. bind resolves the six children by id
 * in that order and builds the holder only when all exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id. The inflate overloads
 * inflate product_item_grid_box_for_module and delegate to bind, and an existing cell view can be
 * passed to bind directly.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.ListOptimizedImageView;
import se.weltania.pricespy.view.RatingBarWrapper;
import se.weltania.pricespy.view.RelativeLayoutSelectorOnTop;

public final class ProductItemGridBoxForModuleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayoutSelectorOnTop rootView;

  @NonNull
  public final ImageView imageCampaign;

  @NonNull
  public final ListOptimizedImageView imageProduct;

  @NonNull
  public final RatingBarWrapper ratingProduct;

  @NonNull
  public final IconView rowAction;

  @NonNull
  public final TextView textProductName;

  @NonNull
  public final TextView textProductPrice;

  public ProductItemGridBoxForModuleBinding(@NonNull RelativeLayoutSelectorOnTop rootView,
      @NonNull ImageView imageCampaign, @NonNull ListOptimizedImageView imageProduct,
      @NonNull RatingBarWrapper ratingProduct, @NonNull IconView rowAction,
      @NonNull TextView textProductName, @NonNull TextView textProductPrice) {
    this.rootView = rootView;
    this.imageCampaign = imageCampaign;
    this.imageProduct = imageProduct;
    this.ratingProduct = ratingProduct;
    this.rowAction = rowAction;
    this.textProductName = textProductName;
    this.textProductPrice = textProductPrice;
  }

  @Override
  @NonNull
  public RelativeLayoutSelectorOnTop getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemGridBoxForModuleBinding bind(@NonNull View rootView) {
    int id;
    // Every miss breaks to the same throw below, so a holder is never built with only some of its
    // views.
    missingId: {
      // If imageCampaign is missing, nothing else is looked up and the message names
      // imageCampaign, even when later ids are missing too.
      id = R.id.imageCampaign;
      ImageView imageCampaign = ViewBindings.findChildViewById(rootView, id);
      if (imageCampaign == null) {
        break missingId;
      }

      id = R.id.imageProduct;
      // The result is assigned to the custom image type, so an id on a plain ImageView in the
      // layout would fail with a ClassCastException rather than reporting it missing.
      ListOptimizedImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.ratingProduct;
      RatingBarWrapper ratingProduct = ViewBindings.findChildViewById(rootView, id);
      if (ratingProduct == null) {
        break missingId;
      }

      id = R.id.rowAction;
      IconView rowAction = ViewBindings.findChildViewById(rootView, id);
      if (rowAction == null) {
        break missingId;
      }

      id = R.id.textProductName;
      TextView textProductName = ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      id = R.id.textProductPrice;
      TextView textProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (textProductPrice == null) {
        break missingId;
      }

      // The root must be a RelativeLayoutSelectorOnTop, the type getRoot returns; a plain
      // RelativeLayout root would fail this cast.
      return new ProductItemGridBoxForModuleBinding((RelativeLayoutSelectorOnTop) rootView,
          imageCampaign, imageProduct, ratingProduct, rowAction, textProductName, textProductPrice);
    }
    // Resolved only after a miss, and the name is of the form package:id/textProductPrice when the
    // last lookup is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProductItemGridBoxForModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params until some
    // container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductItemGridBoxForModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the cell root itself rather than the parent, which bind
    // needs to cast and search.
    View root = inflater.inflate(R.layout.product_item_grid_box_for_module, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
