/*
 * Turns the activity_product_header layout into typed references to its icon buttons, wrappers,
 * image views, price chart and image-count button. inflate builds the view tree and passes its
 * root to bind, which looks up thirteen views by ID in a fixed order and hands them, with the root
 * cast to ConstraintLayout, to the constructor that fills the final fields.
 * ActivityProductBinding.bind calls bind on its headerLayout child, so a missing view here fails
 * while binding the whole product screen. Any missing view ends with a NullPointerException naming
 * the first absent ID.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.graph.DateGraphView;
import se.weltania.pricespy.products.R;
import se.weltania.pricespy.view.IconButton;
import se.weltania.pricespy.view.IconView;

public final class ActivityProductHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IconView btnAddToBall;

  @NonNull
  public final IconView btnProductHeaderAddToList;

  @NonNull
  public final IconView btnProductHeaderAlert;

  @NonNull
  public final ConstraintLayout btnWrapper;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageCampaign;

  @NonNull
  public final ImageView imageProductImage;

  @NonNull
  public final ImageView imageProductImageSmallBottom;

  @NonNull
  public final ImageView imageProductImageSmallTop;

  @NonNull
  public final RelativeLayout imageWrapper;

  /**
   * Typed as the graph package's DateGraphView, so the view at R.id.productPriceChart must be that
   * class.
   */
  @NonNull
  public final DateGraphView productPriceChart;

  @NonNull
  public final LinearLayout smallImageWrapper;

  @NonNull
  public final IconButton textImageCount;

  public ActivityProductHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconView btnAddToBall, @NonNull IconView btnProductHeaderAddToList,
      @NonNull IconView btnProductHeaderAlert, @NonNull ConstraintLayout btnWrapper,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageCampaign,
      @NonNull ImageView imageProductImage, @NonNull ImageView imageProductImageSmallBottom,
      @NonNull ImageView imageProductImageSmallTop, @NonNull RelativeLayout imageWrapper,
      @NonNull DateGraphView productPriceChart, @NonNull LinearLayout smallImageWrapper,
      @NonNull IconButton textImageCount) {
    this.rootView = rootView;
    this.btnAddToBall = btnAddToBall;
    this.btnProductHeaderAddToList = btnProductHeaderAddToList;
    this.btnProductHeaderAlert = btnProductHeaderAlert;
    this.btnWrapper = btnWrapper;
    this.frameLayout = frameLayout;
    this.imageCampaign = imageCampaign;
    this.imageProductImage = imageProductImage;
    this.imageProductImageSmallBottom = imageProductImageSmallBottom;
    this.imageProductImageSmallTop = imageProductImageSmallTop;
    this.imageWrapper = imageWrapper;
    this.productPriceChart = productPriceChart;
    this.smallImageWrapper = smallImageWrapper;
    this.textImageCount = textImageCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityProductHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a parent, if any, only supplies layout params, and
    // attaching is done below so bind still receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_product_header, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this labelled block leaves id on the
    // first view not found; with the three IconView buttons present but btnWrapper absent, the
    // message names R.id.btnWrapper and no later lookup runs.
    missingId: {
      id = R.id.btnAddToBall;
      // findChildViewById returns the match typed to the local variable, so a view of a different
      // class at this ID fails with ClassCastException instead of the missing-ID message.
      IconView btnAddToBall = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToBall == null) {
        break missingId;
      }

      id = R.id.btnProductHeaderAddToList;
      IconView btnProductHeaderAddToList = ViewBindings.findChildViewById(rootView, id);
      if (btnProductHeaderAddToList == null) {
        break missingId;
      }

      id = R.id.btnProductHeaderAlert;
      IconView btnProductHeaderAlert = ViewBindings.findChildViewById(rootView, id);
      if (btnProductHeaderAlert == null) {
        break missingId;
      }

      id = R.id.btnWrapper;
      ConstraintLayout btnWrapper = ViewBindings.findChildViewById(rootView, id);
      if (btnWrapper == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageCampaign;
      ImageView imageCampaign = ViewBindings.findChildViewById(rootView, id);
      if (imageCampaign == null) {
        break missingId;
      }

      id = R.id.imageProductImage;
      ImageView imageProductImage = ViewBindings.findChildViewById(rootView, id);
      if (imageProductImage == null) {
        break missingId;
      }

      id = R.id.imageProductImageSmallBottom;
      ImageView imageProductImageSmallBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageProductImageSmallBottom == null) {
        break missingId;
      }

      id = R.id.imageProductImageSmallTop;
      ImageView imageProductImageSmallTop = ViewBindings.findChildViewById(rootView, id);
      if (imageProductImageSmallTop == null) {
        break missingId;
      }

      id = R.id.imageWrapper;
      RelativeLayout imageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.productPriceChart;
      DateGraphView productPriceChart = ViewBindings.findChildViewById(rootView, id);
      if (productPriceChart == null) {
        break missingId;
      }

      id = R.id.smallImageWrapper;
      LinearLayout smallImageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (smallImageWrapper == null) {
        break missingId;
      }

      id = R.id.textImageCount;
      IconButton textImageCount = ViewBindings.findChildViewById(rootView, id);
      if (textImageCount == null) {
        break missingId;
      }

      // The root is not looked up by ID; the cast requires the layout's root element to be a
      // ConstraintLayout.
      return new ActivityProductHeaderBinding((ConstraintLayout) rootView, btnAddToBall,
          btnProductHeaderAddToList, btnProductHeaderAlert, btnWrapper, frameLayout, imageCampaign,
          imageProductImage, imageProductImageSmallBottom, imageProductImageSmallTop, imageWrapper,
          productPriceChart, smallImageWrapper, textImageCount);
    }
    // Reached only through a break; getResourceName turns the saved numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
