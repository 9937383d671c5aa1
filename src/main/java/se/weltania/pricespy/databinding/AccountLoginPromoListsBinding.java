/*
 * View binding for the account_login_promo_lists layout. inflate builds the view tree, then bind
 * looks up the debug and login buttons by id and stores them, with the ScrollView root, in final
 * fields. If either button is absent, bind throws a NullPointerException that names the missing
 * id, so callers get a complete binding or none.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;

public final class AccountLoginPromoListsBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton btnDebug;

  @NonNull
  public final MaterialButton btnLogin;

  public AccountLoginPromoListsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnDebug, @NonNull MaterialButton btnLogin) {
    this.rootView = rootView;
    this.btnDebug = btnDebug;
    this.btnLogin = btnLogin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLoginPromoListsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountLoginPromoListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, which keeps root as the inflated
    // ScrollView; attaching during inflation would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.account_login_promo_lists, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountLoginPromoListsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before the check, so a break leaves id holding the first view that
    // was not found.
    missingId: {
      id = R.id.btnDebug;
      MaterialButton btnDebug = ViewBindings.findChildViewById(rootView, id);
      if (btnDebug == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      return new AccountLoginPromoListsBinding((ScrollView) rootView, btnDebug, btnLogin);
    }
    // getResourceName gives the full package:type/entry name, so a missing login button is
    // reported by a name ending in id/btnLogin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
