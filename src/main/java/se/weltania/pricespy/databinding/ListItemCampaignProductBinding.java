/*
 * Holds typed references to the views of the campaign product row so callers can reach them
 * without repeated lookups. Either inflate overload loads the list_item_campaign_product layout
 * and hands its root to bind. bind looks up each of the seven child views by ID and returns a
 * filled binding, or throws naming the first ID it could not find. The binding keeps only these
 * view references and no other state.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.ListOptimizedImageView;
import se.weltania.pricespy.view.RelativeLayoutSelectorOnTop;

public final class ListItemCampaignProductBinding implements ViewBinding {
  /**
   * Root of the inflated row, also returned by getRoot; bind casts the view it receives to this
   * type.
   */
  @NonNull
  public final RelativeLayoutSelectorOnTop rootView;

  @NonNull
  public final TextView comparePrice;

  @NonNull
  public final ListOptimizedImageView imageProduct;

  @NonNull
  public final TextView priceDiffPercentage;

  @NonNull
  public final IconView rowAction;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textProductName;

  @NonNull
  public final TextView textProductPrice;

  /**
   * Stores the given views as they are, without checking them; bind is the path that confirms
   * every view exists before calling this.
   */
  public ListItemCampaignProductBinding(@NonNull RelativeLayoutSelectorOnTop rootView,
      @NonNull TextView comparePrice, @NonNull ListOptimizedImageView imageProduct,
      @NonNull TextView priceDiffPercentage, @NonNull IconView rowAction,
      @NonNull TextView textCategoryName, @NonNull TextView textProductName,
      @NonNull TextView textProductPrice) {
    this.rootView = rootView;
    this.comparePrice = comparePrice;
    this.imageProduct = imageProduct;
    this.priceDiffPercentage = priceDiffPercentage;
    this.rowAction = rowAction;
    this.textCategoryName = textCategoryName;
    this.textProductName = textProductName;
    this.textProductPrice = textProductPrice;
  }

  @Override
  @NonNull
  public RelativeLayoutSelectorOnTop getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCampaignProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCampaignProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become layout params of the
    // parent's type. Attaching is left to addView below, so the same bind path runs whether or not
    // the row is attached. When attachToParent is true, parent must not be null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.list_item_campaign_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCampaignProductBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view it was
    // looking for, so the code after the block can report that exact view. Lookups run in field
    // order: with both imageProduct and rowAction missing, the error names imageProduct.
    missingId: {
      id = R.id.comparePrice;
      TextView comparePrice = ViewBindings.findChildViewById(rootView, id);
      if (comparePrice == null) {
        break missingId;
      }

      id = R.id.imageProduct;
      ListOptimizedImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.priceDiffPercentage;
      TextView priceDiffPercentage = ViewBindings.findChildViewById(rootView, id);
      if (priceDiffPercentage == null) {
        break missingId;
      }

      id = R.id.rowAction;
      IconView rowAction = ViewBindings.findChildViewById(rootView, id);
      if (rowAction == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryName == null) {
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

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a RelativeLayoutSelectorOnTop.
      return new ListItemCampaignProductBinding((RelativeLayoutSelectorOnTop) rootView, comparePrice,
          imageProduct, priceDiffPercentage, rowAction, textCategoryName, textProductName,
          textProductPrice);
    }
    // getResourceName returns the package:type/entry form, for example ending in
    // id/textProductPrice when that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
