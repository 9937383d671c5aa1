/*
 * Binds one row of the price list: a RelativeLayout root that holds images, texts, two buttons,
 * nested layouts, a ConstraintLayout Barrier and a members badge with its own binding class. bind
 * looks up eighteen children by id in a fixed order and wraps the badge view in
 * ViewMembersBadgeBinding. It then passes everything to the constructor, so a binding built by
 * bind holds a non-null reference in every field. Both inflate overloads end in bind, so one
 * missing id makes inflation fail at once with a NullPointerException that names that id.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.products.R;
import se.weltania.pricespy.view.ListOptimizedImageView;

public final class PriceListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the binding built from the view found under R.id.badgeMembersBinding, not the raw view
   * itself.
   */
  @NonNull
  public final ViewMembersBadgeBinding badgeMembersBinding;

  /**
   * A ConstraintLayout Barrier is a helper whose position follows the views it references; it
   * draws nothing itself.
   */
  @NonNull
  public final Barrier barrierDealBadges;

  @NonNull
  public final ImageView clickOutButton;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final ImageView imageAuthorizedDealer;

  @NonNull
  public final ImageView imageCampaign;

  @NonNull
  public final ListOptimizedImageView imageFlag;

  @NonNull
  public final ListOptimizedImageView imageRating;

  @NonNull
  public final ListOptimizedImageView imageStoreLogo;

  @NonNull
  public final ConstraintLayout priceWrapper;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final RelativeLayout storeInfoLayout;

  @NonNull
  public final TextView textJunk;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textRating;

  @NonNull
  public final TextView textStoreInfo;

  @NonNull
  public final TextView textStoreName;

  @NonNull
  public final TextView textVariations;

  /**
   * Takes children that were already resolved. bind is the path that checks them for null, so
   * calling this directly skips those checks despite the annotations.
   */
  public PriceListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewMembersBadgeBinding badgeMembersBinding, @NonNull Barrier barrierDealBadges,
      @NonNull ImageView clickOutButton, @NonNull ImageView expandButton,
      @NonNull ImageView imageAuthorizedDealer, @NonNull ImageView imageCampaign,
      @NonNull ListOptimizedImageView imageFlag, @NonNull ListOptimizedImageView imageRating,
      @NonNull ListOptimizedImageView imageStoreLogo, @NonNull ConstraintLayout priceWrapper,
      @NonNull RelativeLayout rightLayout, @NonNull RelativeLayout storeInfoLayout,
      @NonNull TextView textJunk, @NonNull TextView textPrice, @NonNull TextView textRating,
      @NonNull TextView textStoreInfo, @NonNull TextView textStoreName,
      @NonNull TextView textVariations) {
    this.rootView = rootView;
    this.badgeMembersBinding = badgeMembersBinding;
    this.barrierDealBadges = barrierDealBadges;
    this.clickOutButton = clickOutButton;
    this.expandButton = expandButton;
    this.imageAuthorizedDealer = imageAuthorizedDealer;
    this.imageCampaign = imageCampaign;
    this.imageFlag = imageFlag;
    this.imageRating = imageRating;
    this.imageStoreLogo = imageStoreLogo;
    this.priceWrapper = priceWrapper;
    this.rightLayout = rightLayout;
    this.storeInfoLayout = storeInfoLayout;
    this.textJunk = textJunk;
    this.textPrice = textPrice;
    this.textRating = textRating;
    this.textStoreInfo = textStoreInfo;
    this.textStoreName = textStoreName;
    this.textVariations = textVariations;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, and parent supplies only layout parameters. A true
    // attach flag with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.price_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceListItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each step stores the id before the lookup, so after a break, id names exactly the view that
    // was missing. Example: if textPrice is absent, the checks from badgeMembersBinding through
    // textJunk pass, id holds R.id.textPrice, and the exception message names that resource.
    missingId: {
      id = R.id.badgeMembersBinding;
      View badgeMembersBinding = ViewBindings.findChildViewById(rootView, id);
      if (badgeMembersBinding == null) {
        break missingId;
      }
      // The badge is bound as soon as its view is found. An exception from this nested bind
      // propagates before any later child is looked up, so a missing barrier or button would go
      // unreported in that case.
      ViewMembersBadgeBinding binding_badgeMembersBinding = ViewMembersBadgeBinding.bind(badgeMembersBinding);

      id = R.id.barrierDealBadges;
      Barrier barrierDealBadges = ViewBindings.findChildViewById(rootView, id);
      if (barrierDealBadges == null) {
        break missingId;
      }

      id = R.id.clickOutButton;
      ImageView clickOutButton = ViewBindings.findChildViewById(rootView, id);
      if (clickOutButton == null) {
        break missingId;
      }

      id = R.id.expandButton;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.imageAuthorizedDealer;
      ImageView imageAuthorizedDealer = ViewBindings.findChildViewById(rootView, id);
      if (imageAuthorizedDealer == null) {
        break missingId;
      }

      id = R.id.imageCampaign;
      ImageView imageCampaign = ViewBindings.findChildViewById(rootView, id);
      if (imageCampaign == null) {
        break missingId;
      }

      id = R.id.imageFlag;
      ListOptimizedImageView imageFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageFlag == null) {
        break missingId;
      }

      id = R.id.imageRating;
      ListOptimizedImageView imageRating = ViewBindings.findChildViewById(rootView, id);
      if (imageRating == null) {
        break missingId;
      }

      id = R.id.imageStoreLogo;
      ListOptimizedImageView imageStoreLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageStoreLogo == null) {
        break missingId;
      }

      id = R.id.priceWrapper;
      ConstraintLayout priceWrapper = ViewBindings.findChildViewById(rootView, id);
      if (priceWrapper == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.storeInfoLayout;
      RelativeLayout storeInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeInfoLayout == null) {
        break missingId;
      }

      id = R.id.textJunk;
      TextView textJunk = ViewBindings.findChildViewById(rootView, id);
      if (textJunk == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textRating;
      TextView textRating = ViewBindings.findChildViewById(rootView, id);
      if (textRating == null) {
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

      id = R.id.textVariations;
      TextView textVariations = ViewBindings.findChildViewById(rootView, id);
      if (textVariations == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the inflated or passed root is not a
      // RelativeLayout.
      return new PriceListItemBinding((RelativeLayout) rootView, binding_badgeMembersBinding,
          barrierDealBadges, clickOutButton, expandButton, imageAuthorizedDealer, imageCampaign,
          imageFlag, imageRating, imageStoreLogo, priceWrapper, rightLayout, storeInfoLayout,
          textJunk, textPrice, textRating, textStoreInfo, textStoreName, textVariations);
    }
    // Reached only after a break. getResourceName turns the numeric id into its package:type/name
    // form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
