/*
 * Gives typed access to the views of the account_create_verify layout so callers use fields
 * instead of id lookups. Either inflate overload builds the view tree and passes it to bind, and
 * bind can also be called on a tree that already exists. bind looks up six required children and
 * returns an instance only when all are found, otherwise it throws, so every field of a built
 * instance is non-null and set once by the constructor.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconButton;

public final class AccountCreateVerifyBinding implements ViewBinding {
  /**
   * The same view getRoot returns; bind casts the given view to ScrollView, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final IconButton btnOpenFeedbackForm;

  @NonNull
  public final IconButton btnOpenMailClient;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView txtBottomText;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTopText;

  public AccountCreateVerifyBinding(@NonNull ScrollView rootView,
      @NonNull IconButton btnOpenFeedbackForm, @NonNull IconButton btnOpenMailClient,
      @NonNull TextView textEmail, @NonNull TextView txtBottomText, @NonNull TextView txtTitle,
      @NonNull TextView txtTopText) {
    this.rootView = rootView;
    this.btnOpenFeedbackForm = btnOpenFeedbackForm;
    this.btnOpenMailClient = btnOpenMailClient;
    this.textEmail = textEmail;
    this.txtBottomText = txtBottomText;
    this.txtTitle = txtTitle;
    this.txtTopText = txtTopText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCreateVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false build the tree detached, without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCreateVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params only; attaching
    // happens below, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.account_create_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCreateVerifyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in this order, so when both btnOpenMailClient and txtTitle are absent the
      // exception names btnOpenMailClient.
      id = R.id.btnOpenFeedbackForm;
      IconButton btnOpenFeedbackForm = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenFeedbackForm == null) {
        break missingId;
      }

      id = R.id.btnOpenMailClient;
      IconButton btnOpenMailClient = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMailClient == null) {
        break missingId;
      }

      id = R.id.textEmail;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.txtBottomText;
      TextView txtBottomText = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomText == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTopText;
      TextView txtTopText = ViewBindings.findChildViewById(rootView, id);
      if (txtTopText == null) {
        break missingId;
      }

      return new AccountCreateVerifyBinding((ScrollView) rootView, btnOpenFeedbackForm,
          btnOpenMailClient, textEmail, txtBottomText, txtTitle, txtTopText);
    }
    // Resolves the numeric id to its full name, of the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
