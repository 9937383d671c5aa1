/*
 * Keeps typed references to the views of the product_item_horizontal layout. inflate builds the
 * view tree from that layout and hands its root to bind. bind looks up seven child views by id in
 * a fixed order and throws on the first one that is absent. bind can also be called directly on a
 * tree inflated elsewhere, as long as its root is a RelativeLayoutSelectorOnTop. Every field is
 * set once in the constructor and is never reassigned.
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

public final class ProductItemHorizontalBinding implements ViewBinding {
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
   * Stores the references without checking them; going through bind is what ensures each one was
   * actually found.
   */
  public ProductItemHorizontalBinding(@NonNull RelativeLayoutSelectorOnTop rootView,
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

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's own
   * layout_ attributes are not applied until a container adds it.
   */
  @NonNull
  public static ProductItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root, while false
    // keeps the root detached. Attaching is then done by addView below, so the root handed to bind
    // is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.product_item_horizontal, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced on the next
    // line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductItemHorizontalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Each id is assigned before its lookup, so at a break it names the view that failed. For
    // example, if imageCampaign is found but imageProduct is not, id is R.id.imageProduct when
    // control reaches the throw, even if later views are also missing.
    missingId: {
      id = R.id.imageCampaign;
      // findChildViewById searches the views below rootView and returns null when none has the id.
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

      // Reached only when all seven lookups returned non-null. A root of any other class fails
      // this cast with ClassCastException instead of the missing-view error.
      return new ProductItemHorizontalBinding((RelativeLayoutSelectorOnTop) rootView, imageCampaign,
          imageProduct, ratingProduct, textProductName, textProductPopularity, textProductPrice,
          textProductPriceTrend);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with some fields left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
