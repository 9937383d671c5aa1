/*
 * Binds the account_forgot_password_set_password layout, holding a submit Button and a
 * TextInputLayout for the password. inflate builds the tree, then bind checks both children and
 * returns an instance or throws NullPointerException with the missing view's resource name. The
 * root must be a RelativeLayout or the cast in bind fails.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import se.weltania.pricespy.R;

public final class AccountForgotPasswordSetPasswordBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextInputLayout txtPassword;

  public AccountForgotPasswordSetPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSubmit, @NonNull TextInputLayout txtPassword) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.txtPassword = txtPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountForgotPasswordSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountForgotPasswordSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards keeps root pointing at the inflated layout
    // rather than the parent, which is what bind needs; with attachToParent true the parent must
    // be non-null.
    View root = inflater.inflate(R.layout.account_forgot_password_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountForgotPasswordSetPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // btnSubmit is checked first, so if both views are absent the message names btnSubmit.
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      TextInputLayout txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      return new AccountForgotPasswordSetPasswordBinding((RelativeLayout) rootView, btnSubmit,
          txtPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
