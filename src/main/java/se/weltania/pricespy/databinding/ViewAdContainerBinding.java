/*
 * Binds view_ad_container, a RelativeLayout holding a background image, an ad label and a
 * BannerAdView. Callers use inflate to create and optionally attach the tree, or call bind on an
 * existing tree. Both paths end in the same lookup sequence, which either yields every view or
 * throws for the first missing ID.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appnexus.opensdk.BannerAdView;

import se.weltania.pricespy.R;

public final class ViewAdContainerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final TextView textIsAd;

  @NonNull
  public final BannerAdView viewBannerAd;

  public ViewAdContainerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBackground,
      @NonNull TextView textIsAd, @NonNull BannerAdView viewBannerAd) {
    this.rootView = rootView;
    this.imgBackground = imgBackground;
    this.textIsAd = textIsAd;
    this.viewBannerAd = viewBannerAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attach false, so the view is added at most once, by addView below;
    // with attachToParent true, a null parent fails there.
    View root = inflater.inflate(R.layout.view_ad_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.textIsAd;
      TextView textIsAd = ViewBindings.findChildViewById(rootView, id);
      if (textIsAd == null) {
        break missingId;
      }

      id = R.id.viewBannerAd;
      // The banner is looked up last, so if imgBackground is missing the error names imgBackground
      // and the banner's presence is never checked.
      BannerAdView viewBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (viewBannerAd == null) {
        break missingId;
      }

      return new ViewAdContainerBinding((RelativeLayout) rootView, imgBackground, textIsAd,
          viewBannerAd);
    }
    // Reached only through a break, with id still holding the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
