/*
 * Keeps typed references to the store_view layout, whose root is a DrawerLayout. inflate builds
 * the tree, optionally attaches it to a parent, and passes the root to bind. bind first casts the
 * root, then looks up ten child views by id in a fixed order, and throws with the resource name of
 * the first id that is missing. The root is stored twice, as rootView and as drawerLayout. All
 * fields are final and are set only in the constructor.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.RatingBarWrapper;
import se.weltania.pricespy.view.SlidingTabLayout;

public final class StoreViewBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root rather than finding it by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView homeDeliveryTextView;

  @NonNull
  public final ImageView imageStoreLogo;

  @NonNull
  public final SlidingTabLayout indicator;

  /**
   * The ViewPager and the SlidingTabLayout in indicator are only found here. This binding does no
   * wiring between them.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView storeMessageTextView;

  /**
   * The view under textRating must be a RatingBarWrapper, and the one under textStoreMessage a
   * LinearLayout. Other classes throw ClassCastException when they are assigned in bind.
   */
  @NonNull
  public final RatingBarWrapper textRating;

  @NonNull
  public final LinearLayout textStoreMessage;

  @NonNull
  public final TextView textStoreName;

  @NonNull
  public final TextView textUrl;

  public StoreViewBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView homeDeliveryTextView, @NonNull ImageView imageStoreLogo,
      @NonNull SlidingTabLayout indicator, @NonNull ViewPager pager,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView storeMessageTextView,
      @NonNull RatingBarWrapper textRating, @NonNull LinearLayout textStoreMessage,
      @NonNull TextView textStoreName, @NonNull TextView textUrl) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.homeDeliveryTextView = homeDeliveryTextView;
    this.imageStoreLogo = imageStoreLogo;
    this.indicator = indicator;
    this.pager = pager;
    this.relativeLayout = relativeLayout;
    this.storeMessageTextView = storeMessageTextView;
    this.textRating = textRating;
    this.textStoreMessage = textStoreMessage;
    this.textStoreName = textStoreName;
    this.textUrl = textUrl;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root layout params without attaching it. When attachToParent is true,
    // the addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.store_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // The root cast comes before any id is set, so a root that is not a DrawerLayout throws
      // ClassCastException at once instead of the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Lookups run in this order. If homeDeliveryTextView and imageStoreLogo exist but indicator
      // does not, id holds R.id.indicator at the break, and the message names it even if later
      // views are also missing.
      id = R.id.homeDeliveryTextView;
      TextView homeDeliveryTextView = ViewBindings.findChildViewById(rootView, id);
      if (homeDeliveryTextView == null) {
        break missingId;
      }

      id = R.id.imageStoreLogo;
      ImageView imageStoreLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageStoreLogo == null) {
        break missingId;
      }

      id = R.id.indicator;
      SlidingTabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      // findChildViewById searches only below rootView and returns null when no view has the id.
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.storeMessageTextView;
      TextView storeMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (storeMessageTextView == null) {
        break missingId;
      }

      id = R.id.textRating;
      RatingBarWrapper textRating = ViewBindings.findChildViewById(rootView, id);
      if (textRating == null) {
        break missingId;
      }

      id = R.id.textStoreMessage;
      LinearLayout textStoreMessage = ViewBindings.findChildViewById(rootView, id);
      if (textStoreMessage == null) {
        break missingId;
      }

      id = R.id.textStoreName;
      TextView textStoreName = ViewBindings.findChildViewById(rootView, id);
      if (textStoreName == null) {
        break missingId;
      }

      id = R.id.textUrl;
      TextView textUrl = ViewBindings.findChildViewById(rootView, id);
      if (textUrl == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. rootView is cast again and passed
      // alongside drawerLayout, which is the same object.
      return new StoreViewBinding((DrawerLayout) rootView, drawerLayout, homeDeliveryTextView,
          imageStoreLogo, indicator, pager, relativeLayout, storeMessageTextView, textRating,
          textStoreMessage, textStoreName, textUrl);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
