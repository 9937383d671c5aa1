/*
 * Holds typed references into the account_login_promo_lists_fake_products layout: three
 * ImageViews, three LinearLayout wrappers and a view bound as text2, under a LinearLayout root. It
 * has the same fields and lookup order as AccountLoginPromoAlertsFakeProductsBinding, and only the
 * inflated layout differs. inflate produces the view tree and passes it to bind, which fills every
 * field or throws, so callers never see a partly bound instance.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class AccountLoginPromoListsFakeProductsBinding implements ViewBinding {
  /**
   * Returned by getRoot; because bind casts to LinearLayout, this layout's root element must stay
   * a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img1b;

  @NonNull
  public final ImageView img1c;

  /**
   * Bound as View with no narrower type, so changing what kind of view carries the text2 id does
   * not break bind.
   */
  @NonNull
  public final View text2;

  @NonNull
  public final LinearLayout textWrapper;

  @NonNull
  public final LinearLayout textWrapperB;

  @NonNull
  public final LinearLayout textWrapperC;

  public AccountLoginPromoListsFakeProductsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView img1, @NonNull ImageView img1b, @NonNull ImageView img1c,
      @NonNull View text2, @NonNull LinearLayout textWrapper, @NonNull LinearLayout textWrapperB,
      @NonNull LinearLayout textWrapperC) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img1b = img1b;
    this.img1c = img1c;
    this.text2 = text2;
    this.textWrapper = textWrapper;
    this.textWrapperB = textWrapperB;
    this.textWrapperC = textWrapperC;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLoginPromoListsFakeProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountLoginPromoListsFakeProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own root view, the view bind expects;
    // adding is done next, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.account_login_promo_lists_fake_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountLoginPromoListsFakeProductsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for the message: if img1b and textWrapperC are both absent, the exception
      // names img1b.
      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img1b;
      ImageView img1b = ViewBindings.findChildViewById(rootView, id);
      if (img1b == null) {
        break missingId;
      }

      id = R.id.img1c;
      ImageView img1c = ViewBindings.findChildViewById(rootView, id);
      if (img1c == null) {
        break missingId;
      }

      id = R.id.text2;
      View text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.textWrapper;
      LinearLayout textWrapper = ViewBindings.findChildViewById(rootView, id);
      if (textWrapper == null) {
        break missingId;
      }

      id = R.id.textWrapperB;
      LinearLayout textWrapperB = ViewBindings.findChildViewById(rootView, id);
      if (textWrapperB == null) {
        break missingId;
      }

      id = R.id.textWrapperC;
      LinearLayout textWrapperC = ViewBindings.findChildViewById(rootView, id);
      if (textWrapperC == null) {
        break missingId;
      }

      return new AccountLoginPromoListsFakeProductsBinding((LinearLayout) rootView, img1, img1b,
          img1c, text2, textWrapper, textWrapperB, textWrapperC);
    }
    // Converts the id to a readable resource name so the thrown message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
