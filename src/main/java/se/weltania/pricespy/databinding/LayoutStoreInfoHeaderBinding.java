/*
 * Binds the layout_store_info_header layout, a LinearLayout root with twelve children: images,
 * text fields, a RelativeLayout and a plain divider view. inflate produces the root and bind
 * resolves each child by id, so every field of a returned instance refers to a real view. A
 * missing child stops bind at the first gap in lookup order. bind then throws a
 * NullPointerException carrying that id's resource name.
 */
package se.weltania.pricespy.databinding;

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

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.ListOptimizedImageView;

public final class LayoutStoreInfoHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconAward;

  @NonNull
  public final ImageView iconCountry;

  /**
   * The view with this id must be a ListOptimizedImageView; a plain ImageView there fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final ListOptimizedImageView imageRating;

  @NonNull
  public final ListOptimizedImageView imageStoreLogo;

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
   * The six TextView parameters at the end share a type, so swapping two of them would compile but
   * bind the wrong views. They must stay in the same order as in the bind call.
   */
  public LayoutStoreInfoHeaderBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView iconAward, @NonNull ImageView iconCountry,
      @NonNull ListOptimizedImageView imageRating,
      @NonNull ListOptimizedImageView imageStoreLogo,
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
    // The parent is passed so the inflater can create layout params for the root; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_store_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStoreInfoHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      // All twelve lookups run in alphabetical order of field names. If both divider and
      // textStoreName are missing, the error names divider, and a later lookup is never reached
      // once an earlier one fails.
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
      // Each typed lookup also checks the class: a view with this id of an incompatible type
      // throws ClassCastException here, not the NullPointerException below.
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

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutStoreInfoHeaderBinding((LinearLayout) rootView, divider, iconAward,
          iconCountry, imageRating, imageStoreLogo, storeInfoLayout, textCountry, textStoreInfo,
          textStoreLink, textStoreName, textTotalRating, textTotalRatingCount);
    }
    // For example, a layout without textTotalRatingCount yields a message ending in
    // "se.weltania.pricespy:id/textTotalRatingCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
