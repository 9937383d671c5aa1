/*
 * Turns the fragment_about_store layout into typed references: inflate builds the view tree and
 * passes its root to bind, which finds two AboutStoreGridLayout grids, five included sections, the
 * scroll container and the feedback text by ID. Each included section is found as a plain view and
 * wrapped in its own binding, whose bind checks that section's children before the next lookup
 * runs. The root doubles as the scroll view, so it is stored in both rootView and scrollView. A
 * missing view ends binding with a NullPointerException naming the first absent ID.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.products.R;
import se.weltania.pricespy.stores.ui.about.AboutStoreGridLayout;

public final class FragmentAboutStoreBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AboutStoreGridLayout gridLayoutAuthorizedDealer;

  @NonNull
  public final AboutStoreGridLayout gridLayoutAwards;

  /**
   * Company and contact sections share LayoutAdditionalStoreInfo2Binding, but each is bound from
   * its own view, giving two separate instances.
   */
  @NonNull
  public final LayoutAdditionalStoreInfo2Binding layoutCompanyInfo;

  @NonNull
  public final LayoutAdditionalStoreInfo2Binding layoutContactInfo;

  /**
   * Likewise delivery and payment each get their own LayoutAdditionalStoreInfoBinding instance.
   */
  @NonNull
  public final LayoutAdditionalStoreInfoBinding layoutDelivery;

  @NonNull
  public final PriceListItemExpandedDeliveryInfoRowBinding layoutMarketplaceInfo;

  @NonNull
  public final LayoutAdditionalStoreInfoBinding layoutPayment;

  @NonNull
  public final LinearLayout layoutScrollContainer;

  /**
   * Same object as rootView; the root itself is the scroll view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textFeedback;

  public FragmentAboutStoreBinding(@NonNull NestedScrollView rootView,
      @NonNull AboutStoreGridLayout gridLayoutAuthorizedDealer,
      @NonNull AboutStoreGridLayout gridLayoutAwards,
      @NonNull LayoutAdditionalStoreInfo2Binding layoutCompanyInfo,
      @NonNull LayoutAdditionalStoreInfo2Binding layoutContactInfo,
      @NonNull LayoutAdditionalStoreInfoBinding layoutDelivery,
      @NonNull PriceListItemExpandedDeliveryInfoRowBinding layoutMarketplaceInfo,
      @NonNull LayoutAdditionalStoreInfoBinding layoutPayment,
      @NonNull LinearLayout layoutScrollContainer, @NonNull NestedScrollView scrollView,
      @NonNull TextView textFeedback) {
    this.rootView = rootView;
    this.gridLayoutAuthorizedDealer = gridLayoutAuthorizedDealer;
    this.gridLayoutAwards = gridLayoutAwards;
    this.layoutCompanyInfo = layoutCompanyInfo;
    this.layoutContactInfo = layoutContactInfo;
    this.layoutDelivery = layoutDelivery;
    this.layoutMarketplaceInfo = layoutMarketplaceInfo;
    this.layoutPayment = layoutPayment;
    this.layoutScrollContainer = layoutScrollContainer;
    this.scrollView = scrollView;
    this.textFeedback = textFeedback;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's own root, which bind needs; a parent
    // only supplies layout params, and attaching is done below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_about_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutStoreBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view; with both
    // grids found but layoutCompanyInfo absent, the message names R.id.layoutCompanyInfo.
    missingId: {
      id = R.id.gridLayoutAuthorizedDealer;
      AboutStoreGridLayout gridLayoutAuthorizedDealer = ViewBindings.findChildViewById(rootView, id);
      if (gridLayoutAuthorizedDealer == null) {
        break missingId;
      }

      id = R.id.gridLayoutAwards;
      AboutStoreGridLayout gridLayoutAwards = ViewBindings.findChildViewById(rootView, id);
      if (gridLayoutAwards == null) {
        break missingId;
      }

      id = R.id.layoutCompanyInfo;
      View layoutCompanyInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompanyInfo == null) {
        break missingId;
      }
      // A missing child inside the company section throws from this nested bind, before the
      // contact section or any later view is checked.
      LayoutAdditionalStoreInfo2Binding binding_layoutCompanyInfo = LayoutAdditionalStoreInfo2Binding.bind(layoutCompanyInfo);

      id = R.id.layoutContactInfo;
      View layoutContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactInfo == null) {
        break missingId;
      }
      LayoutAdditionalStoreInfo2Binding binding_layoutContactInfo = LayoutAdditionalStoreInfo2Binding.bind(layoutContactInfo);

      id = R.id.layoutDelivery;
      View layoutDelivery = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelivery == null) {
        break missingId;
      }
      LayoutAdditionalStoreInfoBinding binding_layoutDelivery = LayoutAdditionalStoreInfoBinding.bind(layoutDelivery);

      id = R.id.layoutMarketplaceInfo;
      View layoutMarketplaceInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutMarketplaceInfo == null) {
        break missingId;
      }
      PriceListItemExpandedDeliveryInfoRowBinding binding_layoutMarketplaceInfo = PriceListItemExpandedDeliveryInfoRowBinding.bind(layoutMarketplaceInfo);

      id = R.id.layoutPayment;
      View layoutPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayment == null) {
        break missingId;
      }
      LayoutAdditionalStoreInfoBinding binding_layoutPayment = LayoutAdditionalStoreInfoBinding.bind(layoutPayment);

      id = R.id.layoutScrollContainer;
      LinearLayout layoutScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutScrollContainer == null) {
        break missingId;
      }

      // No lookup here: the scroll view is the root, so id still holds R.id.layoutScrollContainer,
      // which had already been found.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.textFeedback;
      TextView textFeedback = ViewBindings.findChildViewById(rootView, id);
      if (textFeedback == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as scrollView; the cast requires the
      // root element to be a NestedScrollView.
      return new FragmentAboutStoreBinding((NestedScrollView) rootView,
          gridLayoutAuthorizedDealer, gridLayoutAwards, binding_layoutCompanyInfo,
          binding_layoutContactInfo, binding_layoutDelivery, binding_layoutMarketplaceInfo,
          binding_layoutPayment, layoutScrollContainer, scrollView, textFeedback);
    }
    // Runs only after a break; getResourceName turns the saved numeric ID into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
