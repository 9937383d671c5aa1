/*
 * Binds the price_list_item_expanded_info layout to typed fields, so callers need no per-view
 * lookups. A caller either calls inflate, which builds the layout and passes its root to bind, or
 * calls bind on a root it already holds. bind finds ten children by id in a fixed order and passes
 * them all to the constructor, or it throws a NullPointerException that names the first one
 * absent. The resulting object holds only final view references and does no work after
 * construction.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.products.R;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.ListOptimizedImageView;

public final class PriceListItemExpandedInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView iconAward;

  @NonNull
  public final ListOptimizedImageView imageRating;

  @NonNull
  public final LinearLayout layoutAdditionalStoreInfo;

  @NonNull
  public final LinearLayout layoutRating;

  @NonNull
  public final LinearLayout layoutReviews;

  @NonNull
  public final IconView overflowBtn;

  @NonNull
  public final TextView textNumberOfRatings;

  @NonNull
  public final TextView textStoreInfo;

  @NonNull
  public final TextView textStoreName;

  @NonNull
  public final TextView textTotalRating;

  public PriceListItemExpandedInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconAward, @NonNull ListOptimizedImageView imageRating,
      @NonNull LinearLayout layoutAdditionalStoreInfo, @NonNull LinearLayout layoutRating,
      @NonNull LinearLayout layoutReviews, @NonNull IconView overflowBtn,
      @NonNull TextView textNumberOfRatings, @NonNull TextView textStoreInfo,
      @NonNull TextView textStoreName, @NonNull TextView textTotalRating) {
    this.rootView = rootView;
    this.iconAward = iconAward;
    this.imageRating = imageRating;
    this.layoutAdditionalStoreInfo = layoutAdditionalStoreInfo;
    this.layoutRating = layoutRating;
    this.layoutReviews = layoutReviews;
    this.overflowBtn = overflowBtn;
    this.textNumberOfRatings = textNumberOfRatings;
    this.textStoreInfo = textStoreInfo;
    this.textStoreName = textStoreName;
    this.textTotalRating = textTotalRating;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout held in rootView. The return type is narrower than
    // ViewBinding's View, so callers get a RelativeLayout without a cast.
    return rootView;
  }

  @NonNull
  public static PriceListItemExpandedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root is inflated
    // without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceListItemExpandedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater returns the parent rather
    // than the inflated root, and bind needs the root. When a parent is given, it still supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.price_list_item_expanded_info, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation appends root as the parent's last child, while root
      // stays the value handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceListItemExpandedInfoBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // A break from any lookup skips the constructor and goes to the code after this block. Lookups
    // run in declaration order, so only the first missing view is reported. For example, if
    // iconAward is found but imageRating is not, id is still R.id.imageRating at the break, and
    // the message names it even if later views are missing too.
    missingId: {
      id = R.id.iconAward;
      ImageView iconAward = ViewBindings.findChildViewById(rootView, id);
      if (iconAward == null) {
        break missingId;
      }

      id = R.id.imageRating;
      ListOptimizedImageView imageRating = ViewBindings.findChildViewById(rootView, id);
      if (imageRating == null) {
        break missingId;
      }

      id = R.id.layoutAdditionalStoreInfo;
      LinearLayout layoutAdditionalStoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdditionalStoreInfo == null) {
        break missingId;
      }

      id = R.id.layoutRating;
      LinearLayout layoutRating = ViewBindings.findChildViewById(rootView, id);
      if (layoutRating == null) {
        break missingId;
      }

      id = R.id.layoutReviews;
      LinearLayout layoutReviews = ViewBindings.findChildViewById(rootView, id);
      if (layoutReviews == null) {
        break missingId;
      }

      id = R.id.overflowBtn;
      IconView overflowBtn = ViewBindings.findChildViewById(rootView, id);
      if (overflowBtn == null) {
        break missingId;
      }

      id = R.id.textNumberOfRatings;
      TextView textNumberOfRatings = ViewBindings.findChildViewById(rootView, id);
      if (textNumberOfRatings == null) {
        break missingId;
      }

      id = R.id.textStoreInfo;
      TextView textStoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (textStoreInfo == null) {
        break missingId;
      }

      id = R.id.textStoreName;
      TextView textStoreName = ViewBindings.findChildViewById(rootView, id);
      if (textStoreName == null) {
        break missingId;
      }

      id = R.id.textTotalRating;
      TextView textTotalRating = ViewBindings.findChildViewById(rootView, id);
      if (textTotalRating == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. rootView must itself be a RelativeLayout, or
      // this cast throws ClassCastException.
      return new PriceListItemExpandedInfoBinding((RelativeLayout) rootView, iconAward, imageRating,
          layoutAdditionalStoreInfo, layoutRating, layoutReviews, overflowBtn,
          textNumberOfRatings, textStoreInfo, textStoreName, textTotalRating);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the id's name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
