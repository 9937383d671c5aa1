/*
 * Holds typed references to the thirteen views of the layout_product_header layout under a
 * ConstraintLayout root: buttons, image views, wrappers, a DateGraphView and a count text. The
 * inflate overloads build the tree from R.layout.layout_product_header and pass it to bind. bind
 * looks up each id in turn and returns an instance only when all thirteen are found. Otherwise it
 * throws a NullPointerException naming the first missing id. The fields are final and filled once
 * by the constructor, so a caller holding an instance can use every view without null checks.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.graph.DateGraphView;

/**
 * Provides direct access to all of the views for a single layout
 * resource and populates fields with the views found by the IDs assigned in the
 * corresponding layout file.
 */
public final class LayoutProductHeaderBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout only after all lookups succeed, so a root of
   * another type fails last.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddToBall;

  @NonNull
  public final MaterialButton btnProductHeaderAddToList;

  @NonNull
  public final MaterialButton btnProductHeaderAlert;

  /**
   * A ConstraintLayout inside the root, distinct from rootView. It is bound by R.id.btnWrapper.
   */
  @NonNull
  public final ConstraintLayout btnWrapper;

  /**
   * The field takes its name from the id R.id.frameLayout, not from its type.
   */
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

  /**
   * Bound as a RelativeLayout, so the view with this id in the layout must have that type.
   */
  @NonNull
  public final RelativeLayout imageWrapper;

  /**
   * Bound as a DateGraphView. A different view type under R.id.productPriceChart would not match
   * the declared type.
   */
  @NonNull
  public final DateGraphView productPriceChart;

  @NonNull
  public final LinearLayout smallImageWrapper;

  @NonNull
  public final TextView textImageCount;

  /**
   * Stores each argument unchecked. Only bind ensures the views were all found, so direct
   * construction relies on the caller for that.
   */
  public LayoutProductHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddToBall, @NonNull MaterialButton btnProductHeaderAddToList,
      @NonNull MaterialButton btnProductHeaderAlert, @NonNull ConstraintLayout btnWrapper,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageCampaign,
      @NonNull ImageView imageProductImage, @NonNull ImageView imageProductImageSmallBottom,
      @NonNull ImageView imageProductImageSmallTop, @NonNull RelativeLayout imageWrapper,
      @NonNull DateGraphView productPriceChart, @NonNull LinearLayout smallImageWrapper,
      @NonNull TextView textImageCount) {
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
    return rootView;
  }

  @NonNull
  public static LayoutProductHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. The caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent only shapes the root's layout params, and
    // attaching is done below.
    View root = inflater.inflate(R.layout.layout_product_header, parent, false);
    if (attachToParent) {
      // Called only when attachToParent is true, and it needs a non-null parent, because addView
      // is used without a check.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutProductHeaderBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id left at that lookup's id, and control falls through to
    // the throw. Only the first missing view in this order is named. Example: if both
    // imageCampaign and textImageCount are missing, id holds R.id.imageCampaign, the remaining
    // lookups are skipped, and the message names imageCampaign only.
    missingId: {
      id = R.id.btnAddToBall;
      MaterialButton btnAddToBall = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToBall == null) {
        break missingId;
      }

      id = R.id.btnProductHeaderAddToList;
      MaterialButton btnProductHeaderAddToList = ViewBindings.findChildViewById(rootView, id);
      if (btnProductHeaderAddToList == null) {
        break missingId;
      }

      id = R.id.btnProductHeaderAlert;
      MaterialButton btnProductHeaderAlert = ViewBindings.findChildViewById(rootView, id);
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
      TextView textImageCount = ViewBindings.findChildViewById(rootView, id);
      if (textImageCount == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. Arguments must follow the constructor
      // order, as many share the ImageView and MaterialButton types and a swap would not be
      // caught.
      return new LayoutProductHeaderBinding((ConstraintLayout) rootView, btnAddToBall,
          btnProductHeaderAddToList, btnProductHeaderAlert, btnWrapper, frameLayout, imageCampaign,
          imageProductImage, imageProductImageSmallBottom, imageProductImageSmallTop, imageWrapper,
          productPriceChart, smallImageWrapper, textImageCount);
    }
    // Converts the failing numeric id into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind and of both inflate overloads see a missing view as this
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
