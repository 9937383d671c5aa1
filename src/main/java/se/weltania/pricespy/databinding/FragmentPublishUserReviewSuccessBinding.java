/*
 * Holds final references to the root LinearLayout of the fragment_publish_user_review_success
 * layout and its twelve required child views: a close button, an image, seven text views and three
 * nested LinearLayouts. Both inflate overloads create the layout and pass its root to bind, which
 * also accepts a root inflated elsewhere. bind looks up the twelve children by id in a fixed
 * order, stops at the first one not found and throws a NullPointerException naming that id. Ids
 * use snake_case while fields use camel case, so each field's id differs from its name in form.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;

public final class FragmentPublishUserReviewSuccessBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; it is the view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonReviewSuccessClose;

  @NonNull
  public final ImageView imageReviewSuccessSoty;

  @NonNull
  public final TextView textReviewSuccessAboutSotyInfo;

  @NonNull
  public final TextView textReviewSuccessAboutSotyLink;

  @NonNull
  public final TextView textReviewSuccessContactSupport;

  @NonNull
  public final TextView textReviewSuccessEmailAddress;

  @NonNull
  public final TextView textReviewSuccessEmailSent;

  @NonNull
  public final TextView textReviewSuccessProfileLink;

  @NonNull
  public final TextView textReviewSuccessTitle;

  @NonNull
  public final LinearLayout viewReviewSuccessAboutSoty;

  @NonNull
  public final LinearLayout viewReviewSuccessContentUser;

  @NonNull
  public final LinearLayout viewReviewSuccessEmailConfirm;

  /**
   * Stores each argument in the field of the same name without checks; parameters follow the
   * alphabetical field order, and bind's constructor call repeats that order.
   */
  public FragmentPublishUserReviewSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonReviewSuccessClose,
      @NonNull ImageView imageReviewSuccessSoty,
      @NonNull TextView textReviewSuccessAboutSotyInfo,
      @NonNull TextView textReviewSuccessAboutSotyLink,
      @NonNull TextView textReviewSuccessContactSupport,
      @NonNull TextView textReviewSuccessEmailAddress,
      @NonNull TextView textReviewSuccessEmailSent,
      @NonNull TextView textReviewSuccessProfileLink,
      @NonNull TextView textReviewSuccessTitle,
      @NonNull LinearLayout viewReviewSuccessAboutSoty,
      @NonNull LinearLayout viewReviewSuccessContentUser,
      @NonNull LinearLayout viewReviewSuccessEmailConfirm) {
    this.rootView = rootView;
    this.buttonReviewSuccessClose = buttonReviewSuccessClose;
    this.imageReviewSuccessSoty = imageReviewSuccessSoty;
    this.textReviewSuccessAboutSotyInfo = textReviewSuccessAboutSotyInfo;
    this.textReviewSuccessAboutSotyLink = textReviewSuccessAboutSotyLink;
    this.textReviewSuccessContactSupport = textReviewSuccessContactSupport;
    this.textReviewSuccessEmailAddress = textReviewSuccessEmailAddress;
    this.textReviewSuccessEmailSent = textReviewSuccessEmailSent;
    this.textReviewSuccessProfileLink = textReviewSuccessProfileLink;
    this.textReviewSuccessTitle = textReviewSuccessTitle;
    this.viewReviewSuccessAboutSoty = viewReviewSuccessAboutSoty;
    this.viewReviewSuccessContentUser = viewReviewSuccessContentUser;
    this.viewReviewSuccessEmailConfirm = viewReviewSuccessEmailConfirm;
  }

  /**
   * Returns the LinearLayout stored at construction, the same object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root has no container layout
   * params until something adds it.
   */
  @NonNull
  public static FragmentPublishUserReviewSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublishUserReviewSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so the call returns the new root
    // rather than the parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_publish_user_review_success, parent, false);
    // Attaching happens by hand before bind; parent must be non-null here, and a missing child
    // still throws after the root is already added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublishUserReviewSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so a break reports the one that failed; the id
      // button_review_success_close feeds the field buttonReviewSuccessClose.
      id = R.id.button_review_success_close;
      MaterialButton buttonReviewSuccessClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonReviewSuccessClose == null) {
        break missingId;
      }

      // Lookups run in alphabetical id order, so when several views are missing only the first is
      // named: with both the image and the title absent, the message names
      // image_review_success_soty.
      id = R.id.image_review_success_soty;
      ImageView imageReviewSuccessSoty = ViewBindings.findChildViewById(rootView, id);
      if (imageReviewSuccessSoty == null) {
        break missingId;
      }

      id = R.id.text_review_success_about_soty_info;
      TextView textReviewSuccessAboutSotyInfo = ViewBindings.findChildViewById(rootView, id);
      if (textReviewSuccessAboutSotyInfo == null) {
        break missingId;
      }

      id = R.id.text_review_success_about_soty_link;
      TextView textReviewSuccessAboutSotyLink = ViewBindings.findChildViewById(rootView, id);
      if (textReviewSuccessAboutSotyLink == null) {
        break missingId;
      }

      id = R.id.text_review_success_contact_support;
      TextView textReviewSuccessContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (textReviewSuccessContactSupport == null) {
        break missingId;
      }

      id = R.id.text_review_success_email_address;
      TextView textReviewSuccessEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (textReviewSuccessEmailAddress == null) {
        break missingId;
      }

      id = R.id.text_review_success_email_sent;
      TextView textReviewSuccessEmailSent = ViewBindings.findChildViewById(rootView, id);
      if (textReviewSuccessEmailSent == null) {
        break missingId;
      }

      id = R.id.text_review_success_profile_link;
      TextView textReviewSuccessProfileLink = ViewBindings.findChildViewById(rootView, id);
      if (textReviewSuccessProfileLink == null) {
        break missingId;
      }

      id = R.id.text_review_success_title;
      TextView textReviewSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (textReviewSuccessTitle == null) {
        break missingId;
      }

      id = R.id.view_review_success_about_soty;
      LinearLayout viewReviewSuccessAboutSoty = ViewBindings.findChildViewById(rootView, id);
      if (viewReviewSuccessAboutSoty == null) {
        break missingId;
      }

      id = R.id.view_review_success_content_user;
      LinearLayout viewReviewSuccessContentUser = ViewBindings.findChildViewById(rootView, id);
      if (viewReviewSuccessContentUser == null) {
        break missingId;
      }

      id = R.id.view_review_success_email_confirm;
      LinearLayout viewReviewSuccessEmailConfirm = ViewBindings.findChildViewById(rootView, id);
      if (viewReviewSuccessEmailConfirm == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the root cast comes last, so a missing
      // child is reported before a root that is not a LinearLayout, which would throw a
      // ClassCastException here.
      return new FragmentPublishUserReviewSuccessBinding((LinearLayout) rootView,
          buttonReviewSuccessClose, imageReviewSuccessSoty, textReviewSuccessAboutSotyInfo,
          textReviewSuccessAboutSotyLink, textReviewSuccessContactSupport,
          textReviewSuccessEmailAddress, textReviewSuccessEmailSent, textReviewSuccessProfileLink,
          textReviewSuccessTitle, viewReviewSuccessAboutSoty, viewReviewSuccessContentUser,
          viewReviewSuccessEmailConfirm);
    }
    // getResourceName gives the package:type/entry name of the failing id, so the message is the
    // fixed prefix followed by a name such as one ending in id/text_review_success_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the break path reaches this throw; every successful run returns from inside the labeled
    // block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
