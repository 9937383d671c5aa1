/*
 * Binds the account_forgot_password layout to typed fields: a feedback IconButton, a submit Button
 * and a TextInputLayout. Both inflate overloads end in bind, which finds the three children in
 * order and either returns a complete instance or throws NullPointerException naming the first
 * missing id.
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
import se.weltania.pricespy.view.IconButton;

public final class AccountForgotPasswordBinding implements ViewBinding {
  /**
   * Also returned by getRoot; bind casts the root to RelativeLayout, which throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final IconButton btnOpenFeedbackForm;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextInputLayout txtEmail;

  public AccountForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull IconButton btnOpenFeedbackForm, @NonNull Button btnSubmit,
      @NonNull TextInputLayout txtEmail) {
    this.rootView = rootView;
    this.btnOpenFeedbackForm = btnOpenFeedbackForm;
    this.btnSubmit = btnSubmit;
    this.txtEmail = txtEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below so bind always receives the inflated root itself rather
    // than the parent; a true attachToParent needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.account_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountForgotPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnOpenFeedbackForm;
      IconButton btnOpenFeedbackForm = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenFeedbackForm == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // txtEmail is typed as the TextInputLayout wrapper, so the text field itself is reached
      // through it.
      id = R.id.txtEmail;
      TextInputLayout txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      return new AccountForgotPasswordBinding((RelativeLayout) rootView, btnOpenFeedbackForm,
          btnSubmit, txtEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
