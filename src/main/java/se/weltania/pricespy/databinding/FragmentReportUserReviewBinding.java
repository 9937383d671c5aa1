/*
 * Gives typed access to the root and seven child views of the fragment_report_user_review layout.
 * A caller either uses inflate, which builds the layout and passes the new root on to bind, or
 * calls bind on a root it already has. bind finds each child by id and stops at the first one it
 * cannot find, so a binding is only ever built with every field set. The instance keeps nothing
 * but these final references, so it can be held for as long as the views themselves stay in use.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.PlainEditText;

public final class FragmentReportUserReviewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts whatever root it is given to LinearLayout, so a layout whose
   * top view has another type fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonUserReviewReportCancel;

  @NonNull
  public final MaterialButton buttonUserReviewReportSend;

  @NonNull
  public final PlainEditText editUserReviewReportEmail;

  @NonNull
  public final PlainEditText editUserReviewReportMessage;

  @NonNull
  public final TextView textReportUserReviewEmail;

  @NonNull
  public final TextView textReportUserReviewTitle;

  @NonNull
  public final LinearLayout viewUserReviewReportAnon;

  /**
   * Only stores the given views and checks none of them for null. The non-null guarantee comes
   * from bind, which is the path both inflate methods take.
   */
  public FragmentReportUserReviewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonUserReviewReportCancel,
      @NonNull MaterialButton buttonUserReviewReportSend,
      @NonNull PlainEditText editUserReviewReportEmail,
      @NonNull PlainEditText editUserReviewReportMessage,
      @NonNull TextView textReportUserReviewEmail, @NonNull TextView textReportUserReviewTitle,
      @NonNull LinearLayout viewUserReviewReportAnon) {
    this.rootView = rootView;
    this.buttonUserReviewReportCancel = buttonUserReviewReportCancel;
    this.buttonUserReviewReportSend = buttonUserReviewReportSend;
    this.editUserReviewReportEmail = editUserReviewReportEmail;
    this.editUserReviewReportMessage = editUserReviewReportMessage;
    this.textReportUserReviewEmail = textReportUserReviewEmail;
    this.textReportUserReviewTitle = textReportUserReviewTitle;
    this.viewUserReviewReportAnon = viewUserReviewReportAnon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportUserReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout parameters from the XML are not applied and the
    // view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportUserReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, while a non-null parent still supplies layout
    // parameters. With attach set, the inflater would return the parent rather than the layout's
    // root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_report_user_review, parent, false);
    // Here parent is dereferenced, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportUserReviewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after any break it still
    // holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this block. Only when all seven views are found does the
    // return inside it run.
    missingId: {
      id = R.id.button_user_review_report_cancel;
      MaterialButton buttonUserReviewReportCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonUserReviewReportCancel == null) {
        break missingId;
      }

      id = R.id.button_user_review_report_send;
      MaterialButton buttonUserReviewReportSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonUserReviewReportSend == null) {
        break missingId;
      }

      id = R.id.edit_user_review_report_email;
      PlainEditText editUserReviewReportEmail = ViewBindings.findChildViewById(rootView, id);
      if (editUserReviewReportEmail == null) {
        break missingId;
      }

      id = R.id.edit_user_review_report_message;
      PlainEditText editUserReviewReportMessage = ViewBindings.findChildViewById(rootView, id);
      if (editUserReviewReportMessage == null) {
        break missingId;
      }

      id = R.id.text_report_user_review_email;
      TextView textReportUserReviewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textReportUserReviewEmail == null) {
        break missingId;
      }

      id = R.id.text_report_user_review_title;
      TextView textReportUserReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textReportUserReviewTitle == null) {
        break missingId;
      }

      id = R.id.view_user_review_report_anon;
      LinearLayout viewUserReviewReportAnon = ViewBindings.findChildViewById(rootView, id);
      if (viewUserReviewReportAnon == null) {
        break missingId;
      }

      return new FragmentReportUserReviewBinding((LinearLayout) rootView,
          buttonUserReviewReportCancel, buttonUserReviewReportSend, editUserReviewReportEmail,
          editUserReviewReportMessage, textReportUserReviewEmail, textReportUserReviewTitle,
          viewUserReviewReportAnon);
    }
    // Turns the failing id into its full resource name for the message. The block label above and
    // this local share a name, which Java keeps apart.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first absent view in lookup order. For example, if both the send
    // button and the title text are missing, only the send button's id is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
