/*
 * Wraps the inflated product-card layout so its child views can be reached as typed, final fields
 * instead of through repeated ID lookups. A caller gets an instance from inflate, which inflates
 * the layout and passes the root to bind, or from bind directly on a view inflated elsewhere. bind
 * looks up each required child in a fixed order and binds the two nested sub-layouts through their
 * own binding classes. It throws as soon as one child is missing. Once built, the object holds
 * nothing but these view references.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.ListOptimizedImageView;
import se.weltania.pricespy.view.RatingBarWrapper;

public final class ViewExpertToplistProductItemBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind fills it by casting the view it was given, so
   * that view must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonSaveToAlerts;

  @NonNull
  public final MaterialButton buttonSaveToList;

  @NonNull
  public final MaterialCardView cardProduct;

  @NonNull
  public final Group groupExpertTest;

  @NonNull
  public final ListOptimizedImageView imageProduct;

  @NonNull
  public final RatingBarWrapper ratingProduct;

  @NonNull
  public final TextView textExpertTestLink;

  @NonNull
  public final TextView textExpertTestMatch;

  @NonNull
  public final TextView textProductDescription;

  @NonNull
  public final TextView textProductName;

  @NonNull
  public final TextView textProductPrice;

  @NonNull
  public final TextView textProductTitle;

  @NonNull
  public final YouTubePlayerView videoTest;

  /**
   * A nested binding rather than a plain view, so the children of the included sub-layout are
   * reached through that object's own fields.
   */
  @NonNull
  public final ViewExpertMinusBinding viewProductMinus;

  @NonNull
  public final ViewExpertPlusBinding viewProductPlus;

  /**
   * Stores the references as given without checking them. bind is the path that verifies every
   * child exists before calling this.
   */
  public ViewExpertToplistProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonSaveToAlerts, @NonNull MaterialButton buttonSaveToList,
      @NonNull MaterialCardView cardProduct, @NonNull Group groupExpertTest,
      @NonNull ListOptimizedImageView imageProduct, @NonNull RatingBarWrapper ratingProduct,
      @NonNull TextView textExpertTestLink, @NonNull TextView textExpertTestMatch,
      @NonNull TextView textProductDescription, @NonNull TextView textProductName,
      @NonNull TextView textProductPrice, @NonNull TextView textProductTitle,
      @NonNull YouTubePlayerView videoTest, @NonNull ViewExpertMinusBinding viewProductMinus,
      @NonNull ViewExpertPlusBinding viewProductPlus) {
    this.rootView = rootView;
    this.buttonSaveToAlerts = buttonSaveToAlerts;
    this.buttonSaveToList = buttonSaveToList;
    this.cardProduct = cardProduct;
    this.groupExpertTest = groupExpertTest;
    this.imageProduct = imageProduct;
    this.ratingProduct = ratingProduct;
    this.textExpertTestLink = textExpertTestLink;
    this.textExpertTestMatch = textExpertTestMatch;
    this.textProductDescription = textProductDescription;
    this.textProductName = textProductName;
    this.textProductPrice = textProductPrice;
    this.textProductTitle = textProductTitle;
    this.videoTest = videoTest;
    this.viewProductMinus = viewProductMinus;
    this.viewProductPlus = viewProductPlus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the inflater has no parent container from
   * which to build layout parameters for the root.
   */
  @NonNull
  public static ViewExpertToplistProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertToplistProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done by hand below, so attachToParent may be true only when parent is non-null.
    View root = inflater.inflate(R.layout.view_expert_toplist_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertToplistProductItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID for the error message.
    int id;
    // Each step sets id before its lookup, so a null result breaks out with id still naming the
    // view that was not found. The first missing view in this order is the one reported.
    missingId: {
      id = R.id.buttonSaveToAlerts;
      // findChildViewById is generic, so the declared type on the left decides the cast. A view of
      // another class under this ID fails with ClassCastException at this assignment rather than
      // being reported as missing.
      MaterialButton buttonSaveToAlerts = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveToAlerts == null) {
        break missingId;
      }

      id = R.id.buttonSaveToList;
      MaterialButton buttonSaveToList = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveToList == null) {
        break missingId;
      }

      id = R.id.cardProduct;
      MaterialCardView cardProduct = ViewBindings.findChildViewById(rootView, id);
      if (cardProduct == null) {
        break missingId;
      }

      id = R.id.groupExpertTest;
      Group groupExpertTest = ViewBindings.findChildViewById(rootView, id);
      if (groupExpertTest == null) {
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

      id = R.id.textExpertTestLink;
      TextView textExpertTestLink = ViewBindings.findChildViewById(rootView, id);
      if (textExpertTestLink == null) {
        break missingId;
      }

      id = R.id.textExpertTestMatch;
      TextView textExpertTestMatch = ViewBindings.findChildViewById(rootView, id);
      if (textExpertTestMatch == null) {
        break missingId;
      }

      id = R.id.textProductDescription;
      TextView textProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (textProductDescription == null) {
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

      id = R.id.textProductTitle;
      TextView textProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (textProductTitle == null) {
        break missingId;
      }

      id = R.id.videoTest;
      YouTubePlayerView videoTest = ViewBindings.findChildViewById(rootView, id);
      if (videoTest == null) {
        break missingId;
      }

      id = R.id.viewProductMinus;
      // Looked up as a plain View because the nested binding class does the typed lookups of its
      // own children. Any exception thrown inside that bind propagates out of this method
      // unchanged.
      View viewProductMinus = ViewBindings.findChildViewById(rootView, id);
      if (viewProductMinus == null) {
        break missingId;
      }
      ViewExpertMinusBinding bindingViewProductMinus = ViewExpertMinusBinding.bind(viewProductMinus);

      id = R.id.viewProductPlus;
      View viewProductPlus = ViewBindings.findChildViewById(rootView, id);
      if (viewProductPlus == null) {
        break missingId;
      }
      ViewExpertPlusBinding bindingViewProductPlus = ViewExpertPlusBinding.bind(viewProductPlus);

      // Runs only after all fourteen children were found. The cast still throws ClassCastException
      // if the given root is not a ConstraintLayout.
      return new ViewExpertToplistProductItemBinding((ConstraintLayout) rootView, buttonSaveToAlerts,
          buttonSaveToList, cardProduct, groupExpertTest, imageProduct, ratingProduct,
          textExpertTestLink, textExpertTestMatch, textProductDescription, textProductName,
          textProductPrice, textProductTitle, videoTest, bindingViewProductMinus,
          bindingViewProductPlus);
    }
    // Reached only through a break. The resource name of the failed ID, in the package:type/entry
    // form, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
