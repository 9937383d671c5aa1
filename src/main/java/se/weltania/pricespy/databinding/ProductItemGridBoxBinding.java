/*
 * Binds product_item_grid_box, a grid cell rooted at a RelativeLayoutSelectorOnTop, to typed
 * fields for its campaign and product images, its rating, and its name, popularity, price and
 * price trend texts. inflate creates the cell and passes its root to bind. bind resolves seven
 * children by id in a fixed order and builds the binding only if every one exists. A missing view
 * ends the lookups at once and becomes a NullPointerException naming that view's id.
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
import se.weltania.pricespy.view.ListOptimizedImageView;
import se.weltania.pricespy.view.RatingBarWrapper;
import se.weltania.pricespy.view.RelativeLayoutSelectorOnTop;

public final class ProductItemGridBoxBinding implements ViewBinding {
  /**
   * Root of the cell and the value of getRoot; the seven other fields are descendants of this
   * view.
   */
  @NonNull
  public final RelativeLayoutSelectorOnTop rootView;

  @NonNull
  public final ImageView imageCampaign;

  @NonNull
  public final ListOptimizedImageView imageProduct;

  @NonNull
  public final RatingBarWrapper ratingProduct;

  @NonNull
  public final TextView textProductName;

  @NonNull
  public final TextView textProductPopularity;

  @NonNull
  public final TextView textProductPrice;

  @NonNull
  public final TextView textProductPriceTrend;

  /**
   * Takes the views as supplied without validation; callers that need the existence checks go
   * through bind.
   */
  public ProductItemGridBoxBinding(@NonNull RelativeLayoutSelectorOnTop rootView,
      @NonNull ImageView imageCampaign, @NonNull ListOptimizedImageView imageProduct,
      @NonNull RatingBarWrapper ratingProduct, @NonNull TextView textProductName,
      @NonNull TextView textProductPopularity, @NonNull TextView textProductPrice,
      @NonNull TextView textProductPriceTrend) {
    this.rootView = rootView;
    this.imageCampaign = imageCampaign;
    this.imageProduct = imageProduct;
    this.ratingProduct = ratingProduct;
    this.textProductName = textProductName;
    this.textProductPopularity = textProductPopularity;
    this.textProductPrice = textProductPrice;
    this.textProductPriceTrend = textProductPriceTrend;
  }

  @Override
  @NonNull
  public RelativeLayoutSelectorOnTop getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemGridBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout parameters are built for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductItemGridBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the cell root itself, which bind needs for its
    // cast. A non-null parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.product_item_grid_box, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductItemGridBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first absent view. For
    // example, if textProductName and textProductPrice are both missing, imageCampaign,
    // imageProduct and ratingProduct pass, the block exits at textProductName, and
    // textProductPrice is never looked up.
    missingId: {
      id = R.id.imageCampaign;
      ImageView imageCampaign = ViewBindings.findChildViewById(rootView, id);
      if (imageCampaign == null) {
        break missingId;
      }

      id = R.id.imageProduct;
      ListOptimizedImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.ratingProduct;
      RatingBarWrapper ratingProduct = ViewBindings.findChildViewById(rootView, id);
      if (ratingProduct == null) {
        break missingId;
      }

      id = R.id.textProductName;
      TextView textProductName = ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      id = R.id.textProductPopularity;
      TextView textProductPopularity = ViewBindings.findChildViewById(rootView, id);
      if (textProductPopularity == null) {
        break missingId;
      }

      id = R.id.textProductPrice;
      TextView textProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (textProductPrice == null) {
        break missingId;
      }

      id = R.id.textProductPriceTrend;
      TextView textProductPriceTrend = ViewBindings.findChildViewById(rootView, id);
      if (textProductPriceTrend == null) {
        break missingId;
      }

      // Cast of the root after all seven children were found; a root of another type throws
      // ClassCastException here.
      return new ProductItemGridBoxBinding((RelativeLayoutSelectorOnTop) rootView, imageCampaign,
          imageProduct, ratingProduct, textProductName, textProductPopularity, textProductPrice,
          textProductPriceTrend);
    }
    // Resolves the numeric id from the break into its full resource name so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
