/*
 * Binds the layout_store_info_header layout, whose LinearLayout root holds twelve required views.
 * These are a divider, award and country icons, two ListOptimizedImageView images, a
 * RelativeLayout container and six text views. inflate creates the tree and passes its root to
 * bind, which looks up the children one by one and builds the holder only if every lookup
 * succeeds. All fields are final and set once in the constructor, so a holder refers to exactly
 * one inflated tree.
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
import se.weltania.pricespy.view.ListOptimizedImageView;

public final class LayoutStoreInfoHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconAward;

  @NonNull
  public final ImageView iconCountry;

  /**
   * The view with this id, like imageStoreLogo, must be a ListOptimizedImageView, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ListOptimizedImageView imageRating;

  @NonNull
  public final ListOptimizedImageView imageStoreLogo;

  /**
   * Only the container itself is bound here, not any layout of its own.
   */
  @NonNull
  public final RelativeLayout storeInfoLayout;

  @NonNull
  public final TextView textCountry;

  @NonNull
  public final TextView textStoreInfo;

  @NonNull
  public final TextView textStoreLink;

  @NonNull
  public final TextView textStoreName;

  @NonNull
  public final TextView textTotalRating;

  @NonNull
  public final TextView textTotalRatingCount;

  /**
   * Takes the views in the same order in which bind finds them. The constructor does no checking,
   * so a direct caller must supply non-null views itself.
   */
  public LayoutStoreInfoHeaderBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView iconAward, @NonNull ImageView iconCountry,
      @NonNull ListOptimizedImageView imageRating, @NonNull ListOptimizedImageView imageStoreLogo,
      @NonNull RelativeLayout storeInfoLayout, @NonNull TextView textCountry,
      @NonNull TextView textStoreInfo, @NonNull TextView textStoreLink,
      @NonNull TextView textStoreName, @NonNull TextView textTotalRating,
      @NonNull TextView textTotalRatingCount) {
    this.rootView = rootView;
    this.divider = divider;
    this.iconAward = iconAward;
    this.iconCountry = iconCountry;
    this.imageRating = imageRating;
    this.imageStoreLogo = imageStoreLogo;
    this.storeInfoLayout = storeInfoLayout;
    this.textCountry = textCountry;
    this.textStoreInfo = textStoreInfo;
    this.textStoreLink = textStoreLink;
    this.textStoreName = textStoreName;
    this.textTotalRating = textTotalRating;
    this.textTotalRatingCount = textTotalRatingCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStoreInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStoreInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate: the parent, if any, only provides layout parameters.
    View root = inflater.inflate(R.layout.layout_store_info_header, parent, false);
    // A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStoreInfoHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, from divider to textTotalRatingCount. For example, if both
    // iconCountry and textStoreName are absent, the block breaks at iconCountry with id =
    // R.id.iconCountry. Only that id is reported, and the later children are never searched.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconAward;
      ImageView iconAward = ViewBindings.findChildViewById(rootView, id);
      if (iconAward == null) {
        break missingId;
      }

      id = R.id.iconCountry;
      ImageView iconCountry = ViewBindings.findChildViewById(rootView, id);
      if (iconCountry == null) {
        break missingId;
      }

      id = R.id.imageRating;
      // The result is assigned to a ListOptimizedImageView, so a view of another class under this
      // id throws ClassCastException rather than breaking out.
      ListOptimizedImageView imageRating = ViewBindings.findChildViewById(rootView, id);
      if (imageRating == null) {
        break missingId;
      }

      id = R.id.imageStoreLogo;
      ListOptimizedImageView imageStoreLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageStoreLogo == null) {
        break missingId;
      }

      id = R.id.storeInfoLayout;
      RelativeLayout storeInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeInfoLayout == null) {
        break missingId;
      }

      id = R.id.textCountry;
      TextView textCountry = ViewBindings.findChildViewById(rootView, id);
      if (textCountry == null) {
        break missingId;
      }

      id = R.id.textStoreInfo;
      TextView textStoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (textStoreInfo == null) {
        break missingId;
      }

      id = R.id.textStoreLink;
      TextView textStoreLink = ViewBindings.findChildViewById(rootView, id);
      if (textStoreLink == null) {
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

      id = R.id.textTotalRatingCount;
      TextView textTotalRatingCount = ViewBindings.findChildViewById(rootView, id);
      if (textTotalRatingCount == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null; the root itself must be a
      // LinearLayout for the cast.
      return new LayoutStoreInfoHeaderBinding((LinearLayout) rootView, divider, iconAward,
          iconCountry, imageRating, imageStoreLogo, storeInfoLayout, textCountry, textStoreInfo,
          textStoreLink, textStoreName, textTotalRating, textTotalRatingCount);
    }
    // Turns the failed id into its full resource name, such as package:id/divider, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
