/*
 * Binds the activity_account_login layout. inflate creates the view tree under a CoordinatorLayout
 * root, and bind finds nine child views by id: the create-account and login buttons, a scroll
 * view, error text, a toolbar, and the email and password input layouts. Lookups run in a fixed
 * order and stop at the first absent view, which is reported by resource name in a
 * NullPointerException. A returned binding therefore holds every field non-null.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import se.weltania.pricespy.R;

/**
 * Each field is final and set once in the constructor, so one binding describes exactly one
 * inflated tree for its whole life.
 */
public final class ActivityAccountLoginBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnCreateFacebook;

  @NonNull
  public final MaterialButton btnCreateOblera;

  @NonNull
  public final MaterialButton buttonLogin;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textError;

  @NonNull
  public final MaterialButton textLinkCreateAccount;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextInputLayout txtEmail;

  @NonNull
  public final TextInputLayout txtPassword;

  public ActivityAccountLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnCreateFacebook, @NonNull MaterialButton btnCreateOblera,
      @NonNull MaterialButton buttonLogin, @NonNull ScrollView scrollView,
      @NonNull TextView textError, @NonNull MaterialButton textLinkCreateAccount,
      @NonNull MaterialToolbar topAppBar, @NonNull TextInputLayout txtEmail,
      @NonNull TextInputLayout txtPassword) {
    this.rootView = rootView;
    this.btnCreateFacebook = btnCreateFacebook;
    this.btnCreateOblera = btnCreateOblera;
    this.buttonLogin = buttonLogin;
    this.scrollView = scrollView;
    this.textError = textError;
    this.textLinkCreateAccount = textLinkCreateAccount;
    this.topAppBar = topAppBar;
    this.txtEmail = txtEmail;
    this.txtPassword = txtPassword;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can derive layout parameters; attaching is left to
    // the next step so root stays the CoordinatorLayout instead of the parent.
    View root = inflater.inflate(R.layout.activity_account_login, parent, false);
    // With attachToParent true, a null parent throws here, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below, with id
    // still set to the view that was not found.
    missingId: {
      // Lookups follow the field order, so when several views are missing, the earliest one in
      // this sequence is the one reported.
      id = R.id.btnCreateFacebook;
      MaterialButton btnCreateFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateFacebook == null) {
        break missingId;
      }

      id = R.id.btnCreateOblera;
      MaterialButton btnCreateOblera = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateOblera == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      MaterialButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      // scrollView is a descendant found by id and is distinct from the root, which is the
      // CoordinatorLayout.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.textLinkCreateAccount;
      MaterialButton textLinkCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (textLinkCreateAccount == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextInputLayout txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      TextInputLayout txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      // The cast assumes the tree's root is a CoordinatorLayout; binding any other view throws
      // ClassCastException here, even when all nine children exist.
      return new ActivityAccountLoginBinding((CoordinatorLayout) rootView, btnCreateFacebook,
          btnCreateOblera, buttonLogin, scrollView, textError, textLinkCreateAccount, topAppBar,
          txtEmail, txtPassword);
    }
    // getResourceName gives the full package:type/entry name, so a missing password field is
    // reported by a name ending in id/txtPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
