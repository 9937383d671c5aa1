/*
 * Binds the view_account_newsletter_privacy_policy_checkboxes layout: a LinearLayout root with
 * btnPrivacyPolicy, checkboxAcceptTerms, checkboxNewsletter and textAcceptTermsError. Callers
 * either inflate the layout, which passes the fresh tree to bind, or call bind on an existing
 * tree. Either way the result holds direct references to all four children, or construction fails
 * with a NullPointerException naming the first child that was not found.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ViewAccountNewsletterPrivacyPolicyCheckboxesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnPrivacyPolicy;

  @NonNull
  public final AppCompatCheckBox checkboxAcceptTerms;

  @NonNull
  public final AppCompatCheckBox checkboxNewsletter;

  @NonNull
  public final TextView textAcceptTermsError;

  public ViewAccountNewsletterPrivacyPolicyCheckboxesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnPrivacyPolicy, @NonNull AppCompatCheckBox checkboxAcceptTerms,
      @NonNull AppCompatCheckBox checkboxNewsletter, @NonNull TextView textAcceptTermsError) {
    this.rootView = rootView;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.checkboxAcceptTerms = checkboxAcceptTerms;
    this.checkboxNewsletter = checkboxNewsletter;
    this.textAcceptTermsError = textAcceptTermsError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountNewsletterPrivacyPolicyCheckboxesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes are not
    // applied against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountNewsletterPrivacyPolicyCheckboxesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root matching layout params. Attaching is done separately, so root
    // is the LinearLayout and not parent. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_account_newsletter_privacy_policy_checkboxes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountNewsletterPrivacyPolicyCheckboxesBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // The four lookups run in this fixed order. For example, if checkboxNewsletter is missing, id
    // stays at R.id.checkboxNewsletter and the block is left at once. The textAcceptTermsError
    // lookup is then never made, even if that view is also absent.
    missingId: {
      id = R.id.btnPrivacyPolicy;
      TextView btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.checkboxAcceptTerms;
      AppCompatCheckBox checkboxAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAcceptTerms == null) {
        break missingId;
      }

      id = R.id.checkboxNewsletter;
      AppCompatCheckBox checkboxNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNewsletter == null) {
        break missingId;
      }

      id = R.id.textAcceptTermsError;
      TextView textAcceptTermsError = ViewBindings.findChildViewById(rootView, id);
      if (textAcceptTermsError == null) {
        break missingId;
      }

      // Runs only when every lookup found a view. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ViewAccountNewsletterPrivacyPolicyCheckboxesBinding((LinearLayout) rootView,
          btnPrivacyPolicy, checkboxAcceptTerms, checkboxNewsletter, textAcceptTermsError);
    }
    // Turns the int id into a package:id/entry name for the message. For an id with no such
    // resource, this call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
