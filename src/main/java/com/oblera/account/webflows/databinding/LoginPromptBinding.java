/*
 * Holds typed references to the root LinearLayoutCompat and the five child views of the login
 * prompt layout, so callers reach them without repeated lookups. The inflate overloads build the
 * view tree from the layout resource and pass its root to bind. bind finds each child by id and
 * throws if any one is missing, so a built instance always has every field set.
 */
package com.oblera.account.webflows.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.oblera.account.webflows.R;

/**
 * Container for views in login_prompt.xml.
 */
public final class LoginPromptBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton loginPromptAuth;

  @NonNull
  public final TextView loginPromptPrivacy;

  @NonNull
  public final TextView loginPromptSkip;

  @NonNull
  public final TextView loginPromptText;

  @NonNull
  public final TextView loginPromptTitle;

  public LoginPromptBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton loginPromptAuth, @NonNull TextView loginPromptPrivacy,
      @NonNull TextView loginPromptSkip, @NonNull TextView loginPromptText,
      @NonNull TextView loginPromptTitle) {
    this.rootView = rootView;
    this.loginPromptAuth = loginPromptAuth;
    this.loginPromptPrivacy = loginPromptPrivacy;
    this.loginPromptSkip = loginPromptSkip;
    this.loginPromptText = loginPromptText;
    this.loginPromptTitle = loginPromptTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates the ViewBinding from the inflater layout object from the layout resource.
   */
  @NonNull
  public static LoginPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so nothing is added to any container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the ViewBinding from the inflater layout object from the layout resource.
   */
  @NonNull
  public static LoginPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, and parent is passed only so the root gets layout
    // params from it; attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.login_prompt, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views to the layout resource.
   */
  @NonNull
  public static LoginPromptBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to one shared error path, and id keeps the last id tried, so
    // the message names the first missing view; for example, if loginPromptAuth and
    // loginPromptPrivacy are found but loginPromptSkip is not, id is still R.id.loginPromptSkip at
    // the break.
    missingId: {
      id = R.id.loginPromptAuth;
      MaterialButton loginPromptAuth = ViewBindings.findChildViewById(rootView, id);
      if (loginPromptAuth == null) {
        break missingId;
      }

      id = R.id.loginPromptPrivacy;
      TextView loginPromptPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (loginPromptPrivacy == null) {
        break missingId;
      }

      id = R.id.loginPromptSkip;
      TextView loginPromptSkip = ViewBindings.findChildViewById(rootView, id);
      if (loginPromptSkip == null) {
        break missingId;
      }

      id = R.id.loginPromptText;
      TextView loginPromptText = ViewBindings.findChildViewById(rootView, id);
      if (loginPromptText == null) {
        break missingId;
      }

      id = R.id.loginPromptTitle;
      TextView loginPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginPromptTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException.
      return new LoginPromptBinding((LinearLayoutCompat) rootView, loginPromptAuth,
          loginPromptPrivacy, loginPromptSkip, loginPromptText, loginPromptTitle);
    }
    // Turns the numeric id into its resource name so the exception names the view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
