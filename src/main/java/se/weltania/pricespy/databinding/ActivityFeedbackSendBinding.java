/*
 * Holds typed references to the views of the feedback-send layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout with one of the inflate overloads,
 * which both end in bind, or passes an already inflated root to bind. bind resolves eleven child
 * views by id and stops at the first one that is absent, so every field of an instance built this
 * way refers to a real view. All fields are final and set once in the constructor, and the class
 * keeps no other state.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public final class ActivityFeedbackSendBinding implements ViewBinding {
  /**
   * Root of the inflated layout: the same view that was passed to bind, and the one getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonSendFeedback;

  @NonNull
  public final TextInputLayout editEmail;

  @NonNull
  public final TextInputLayout editFeedbackText;

  @NonNull
  public final RelativeLayout innerContent;

  @NonNull
  public final LinearLayout layoutThanks;

  @NonNull
  public final LinearLayout mailBox;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView thanksSmiley;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Stores the given views unchanged and does no lookup or checking of its own, so when it is
   * called outside bind, the not-null guarantee rests on the caller.
   */
  public ActivityFeedbackSendBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonSendFeedback, @NonNull TextInputLayout editEmail,
      @NonNull TextInputLayout editFeedbackText, @NonNull RelativeLayout innerContent,
      @NonNull LinearLayout layoutThanks, @NonNull LinearLayout mailBox,
      @NonNull ProgressBar progressLoading, @NonNull TextView textDescription,
      @NonNull TextView textView, @NonNull TextView thanksSmiley, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.buttonSendFeedback = buttonSendFeedback;
    this.editEmail = editEmail;
    this.editFeedbackText = editFeedbackText;
    this.innerContent = innerContent;
    this.layoutThanks = layoutThanks;
    this.mailBox = mailBox;
    this.progressLoading = progressLoading;
    this.textDescription = textDescription;
    this.textView = textView;
    this.thanksSmiley = thanksSmiley;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created with no parent, so it gets no
   * layout params from one and is left unattached.
   */
  @NonNull
  public static ActivityFeedbackSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Passing false stops the inflater from attaching the root, which the next step does by hand
    // when asked.
    View root = inflater.inflate(R.layout.activity_feedback_send, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and sets id before every lookup, so a break out
   * of the labelled block leaves id naming the first view that was not found. Views after that one
   * are never searched.
   */
  @NonNull
  public static ActivityFeedbackSendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonSendFeedback;
      MaterialButton buttonSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendFeedback == null) {
        break missingId;
      }

      id = R.id.editEmail;
      TextInputLayout editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editFeedbackText;
      TextInputLayout editFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (editFeedbackText == null) {
        break missingId;
      }

      id = R.id.inner_content;
      RelativeLayout innerContent = ViewBindings.findChildViewById(rootView, id);
      if (innerContent == null) {
        break missingId;
      }

      id = R.id.layoutThanks;
      LinearLayout layoutThanks = ViewBindings.findChildViewById(rootView, id);
      if (layoutThanks == null) {
        break missingId;
      }

      id = R.id.mailBox;
      LinearLayout mailBox = ViewBindings.findChildViewById(rootView, id);
      if (mailBox == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.thanksSmiley;
      TextView thanksSmiley = ViewBindings.findChildViewById(rootView, id);
      if (thanksSmiley == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout here, after every lookup has succeeded, so a root of
      // another type fails with a ClassCastException rather than the missing-view error.
      return new ActivityFeedbackSendBinding((CoordinatorLayout) rootView, buttonSendFeedback,
          editEmail, editFeedbackText, innerContent, layoutThanks, mailBox, progressLoading,
          textDescription, textView, thanksSmiley, topAppBar);
    }
    // Reached only by a break. It turns the failing id into its resource name, so a missing
    // editEmail gives a message ending in "id/editEmail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
