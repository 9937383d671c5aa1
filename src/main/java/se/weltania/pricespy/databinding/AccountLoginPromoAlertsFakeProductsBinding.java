/*
 * Wraps the account_login_promo_alerts_fake_products layout, whose LinearLayout root holds three
 * ImageViews, three LinearLayout wrappers and a view bound as text2. Callers inflate it through
 * either overload or bind an existing tree. bind resolves the seven children in declaration order
 * and returns a complete instance, or throws NullPointerException carrying the resource name of
 * the first that is absent, so a built instance never has a null field.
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

public final class AccountLoginPromoAlertsFakeProductsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img1b;

  @NonNull
  public final ImageView img1c;

  /**
   * Typed as plain View, so bind only requires that some view with this id exists; any view class
   * satisfies it, and callers must cast to use type-specific methods.
   */
  @NonNull
  public final View text2;

  @NonNull
  public final LinearLayout textWrapper;

  @NonNull
  public final LinearLayout textWrapperB;

  @NonNull
  public final LinearLayout textWrapperC;

  public AccountLoginPromoAlertsFakeProductsBinding(@NonNull LinearLayout rootView,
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
  public static AccountLoginPromoAlertsFakeProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountLoginPromoAlertsFakeProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be generated; attachToParent true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.account_login_promo_alerts_fake_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountLoginPromoAlertsFakeProductsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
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

      // Reached only after all three images were found, so a missing image is reported before any
      // text or wrapper view.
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

      // The cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException here rather than the NullPointerException used for absent children.
      return new AccountLoginPromoAlertsFakeProductsBinding((LinearLayout) rootView, img1, img1b,
          img1c, text2, textWrapper, textWrapperB, textWrapperC);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
