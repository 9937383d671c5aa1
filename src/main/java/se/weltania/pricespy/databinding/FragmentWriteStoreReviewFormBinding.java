/*
 * Gives typed, final references to the views of the store review form, whose root is a
 * CoordinatorLayout. inflate creates the tree from the layout resource, attaching it to the parent
 * only on request, and then delegates to bind. bind finds thirteen required child views one at a
 * time and stops at the first one absent, throwing with that view's resource name. Otherwise it
 * passes the views in declaration order to the constructor. The binding holds no other state, so a
 * new inflate or bind call yields an independent object for a new tree.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.forms.FormItemGeneralErrorView;
import se.weltania.pricespy.view.forms.FormItemRatingScaleView;
import se.weltania.pricespy.view.forms.FormItemTextInputView;

public final class FragmentWriteStoreReviewFormBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to CoordinatorLayout; every child field below was found beneath
   * this view.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonStoreReviewDelete;

  @NonNull
  public final MaterialButton buttonStoreReviewPublish;

  @NonNull
  public final FormItemGeneralErrorView errorStoreReview;

  @NonNull
  public final FrameLayout progressStoreReview;

  @NonNull
  public final FormItemRatingScaleView ratingStoreReviewOverall;

  @NonNull
  public final NestedScrollView scrollStoreReview;

  @NonNull
  public final TextView textStoreReviewAnonLoginLink;

  @NonNull
  public final TextView textStoreReviewSotyInfoLink;

  @NonNull
  public final FormItemTextInputView textinputStoreReview;

  @NonNull
  public final FormItemTextInputView textinputStoreReviewAnonEmail;

  @NonNull
  public final LinearLayout viewStoreReviewAnon;

  @NonNull
  public final BottomAppBar viewStoreReviewBottomBar;

  @NonNull
  public final LinearLayout viewStoreReviewVariableContentContainer;

  /**
   * Assigns each parameter to the field of the same name without checks; the parameter order must
   * match the order bind passes them in, because several share a type and would be silently
   * swapped.
   */
  public FragmentWriteStoreReviewFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonStoreReviewDelete,
      @NonNull MaterialButton buttonStoreReviewPublish,
      @NonNull FormItemGeneralErrorView errorStoreReview, @NonNull FrameLayout progressStoreReview,
      @NonNull FormItemRatingScaleView ratingStoreReviewOverall,
      @NonNull NestedScrollView scrollStoreReview,
      @NonNull TextView textStoreReviewAnonLoginLink,
      @NonNull TextView textStoreReviewSotyInfoLink,
      @NonNull FormItemTextInputView textinputStoreReview,
      @NonNull FormItemTextInputView textinputStoreReviewAnonEmail,
      @NonNull LinearLayout viewStoreReviewAnon, @NonNull BottomAppBar viewStoreReviewBottomBar,
      @NonNull LinearLayout viewStoreReviewVariableContentContainer) {
    this.rootView = rootView;
    this.buttonStoreReviewDelete = buttonStoreReviewDelete;
    this.buttonStoreReviewPublish = buttonStoreReviewPublish;
    this.errorStoreReview = errorStoreReview;
    this.progressStoreReview = progressStoreReview;
    this.ratingStoreReviewOverall = ratingStoreReviewOverall;
    this.scrollStoreReview = scrollStoreReview;
    this.textStoreReviewAnonLoginLink = textStoreReviewAnonLoginLink;
    this.textStoreReviewSotyInfoLink = textStoreReviewSotyInfoLink;
    this.textinputStoreReview = textinputStoreReview;
    this.textinputStoreReviewAnonEmail = textinputStoreReviewAnonEmail;
    this.viewStoreReviewAnon = viewStoreReviewAnon;
    this.viewStoreReviewBottomBar = viewStoreReviewBottomBar;
    this.viewStoreReviewVariableContentContainer = viewStoreReviewVariableContentContainer;
  }

  /**
   * Returns the CoordinatorLayout itself, the view a fragment would hand back as its content.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the root's layout parameters come only from the
   * layout file and the caller attaches it later.
   */
  @NonNull
  public static FragmentWriteStoreReviewFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWriteStoreReviewFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, while the parent is still used to create
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_write_store_review_form, parent, false);
    // Attaches by hand when asked; a null parent with attachToParent true fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWriteStoreReviewFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    // Each lookup writes its ID to id before searching, so leaving the block keeps the ID of the
    // first failure. If the delete and publish buttons are found but error_store_review is not, id
    // holds R.id.error_store_review and the rest are skipped.
    missingId: {
      id = R.id.button_store_review_delete;
      MaterialButton buttonStoreReviewDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonStoreReviewDelete == null) {
        break missingId;
      }

      id = R.id.button_store_review_publish;
      MaterialButton buttonStoreReviewPublish = ViewBindings.findChildViewById(rootView, id);
      if (buttonStoreReviewPublish == null) {
        break missingId;
      }

      id = R.id.error_store_review;
      FormItemGeneralErrorView errorStoreReview = ViewBindings.findChildViewById(rootView, id);
      if (errorStoreReview == null) {
        break missingId;
      }

      id = R.id.progress_store_review;
      FrameLayout progressStoreReview = ViewBindings.findChildViewById(rootView, id);
      if (progressStoreReview == null) {
        break missingId;
      }

      // The two FormItemTextInputView lookups below share a type, so they differ only by ID;
      // renaming either ID in the layout makes bind fail here instead of binding the wrong view.
      id = R.id.rating_store_review_overall;
      FormItemRatingScaleView ratingStoreReviewOverall = ViewBindings.findChildViewById(rootView, id);
      if (ratingStoreReviewOverall == null) {
        break missingId;
      }

      id = R.id.scroll_store_review;
      NestedScrollView scrollStoreReview = ViewBindings.findChildViewById(rootView, id);
      if (scrollStoreReview == null) {
        break missingId;
      }

      id = R.id.text_store_review_anon_login_link;
      TextView textStoreReviewAnonLoginLink = ViewBindings.findChildViewById(rootView, id);
      if (textStoreReviewAnonLoginLink == null) {
        break missingId;
      }

      id = R.id.text_store_review_soty_info_link;
      TextView textStoreReviewSotyInfoLink = ViewBindings.findChildViewById(rootView, id);
      if (textStoreReviewSotyInfoLink == null) {
        break missingId;
      }

      id = R.id.textinput_store_review;
      FormItemTextInputView textinputStoreReview = ViewBindings.findChildViewById(rootView, id);
      if (textinputStoreReview == null) {
        break missingId;
      }

      id = R.id.textinput_store_review_anon_email;
      FormItemTextInputView textinputStoreReviewAnonEmail = ViewBindings.findChildViewById(rootView, id);
      if (textinputStoreReviewAnonEmail == null) {
        break missingId;
      }

      id = R.id.view_store_review_anon;
      LinearLayout viewStoreReviewAnon = ViewBindings.findChildViewById(rootView, id);
      if (viewStoreReviewAnon == null) {
        break missingId;
      }

      id = R.id.view_store_review_bottom_bar;
      BottomAppBar viewStoreReviewBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStoreReviewBottomBar == null) {
        break missingId;
      }

      id = R.id.view_store_review_variable_content_container;
      LinearLayout viewStoreReviewVariableContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewStoreReviewVariableContentContainer == null) {
        break missingId;
      }

      // Runs only when every lookup found its view; a root that is not a CoordinatorLayout makes
      // this cast throw ClassCastException.
      return new FragmentWriteStoreReviewFormBinding((CoordinatorLayout) rootView,
          buttonStoreReviewDelete, buttonStoreReviewPublish, errorStoreReview,
          progressStoreReview, ratingStoreReviewOverall, scrollStoreReview,
          textStoreReviewAnonLoginLink, textStoreReviewSotyInfoLink, textinputStoreReview,
          textinputStoreReviewAnonEmail, viewStoreReviewAnon, viewStoreReviewBottomBar,
          viewStoreReviewVariableContentContainer);
    }
    // Looks up the readable resource name for the failing ID so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
