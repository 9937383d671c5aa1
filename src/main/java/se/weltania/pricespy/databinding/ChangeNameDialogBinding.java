/*
 * Inflates the change_name_dialog layout, or wraps a view already inflated from it, and keeps its
 * root and four child views as final fields so callers reach them without repeated id lookups.
 * Both inflate overloads end in bind, which finds each child by id, casts the root to LinearLayout
 * and passes everything to the constructor. A missing child stops binding with a
 * NullPointerException naming that child's id.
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

public final class ChangeNameDialogBinding implements ViewBinding {
  /**
   * Same object getRoot returns; bind obtains it by casting the bound view, so a root of another
   * type fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonChangeNameCancel;

  @NonNull
  public final MaterialButton buttonChangeNameSave;

  @NonNull
  public final PlainEditText displayNameEdit;

  @NonNull
  public final TextView textReportUserReviewTitle;

  /**
   * Stores the references as given; the NonNull annotations guide tools but are not enforced at
   * run time.
   */
  public ChangeNameDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonChangeNameCancel,
      @NonNull MaterialButton buttonChangeNameSave, @NonNull PlainEditText displayNameEdit,
      @NonNull TextView textReportUserReviewTitle) {
    this.rootView = rootView;
    this.buttonChangeNameCancel = buttonChangeNameCancel;
    this.buttonChangeNameSave = buttonChangeNameSave;
    this.displayNameEdit = displayNameEdit;
    this.textReportUserReviewTitle = textReportUserReviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeNameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the root that need a parent's LayoutParams
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeNameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false so it returns the new root rather than parent,
    // while a given parent still supplies matching LayoutParams. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.change_name_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeNameDialogBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.button_change_name_cancel;
      MaterialButton buttonChangeNameCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeNameCancel == null) {
        break missingId;
      }

      id = R.id.button_change_name_save;
      MaterialButton buttonChangeNameSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeNameSave == null) {
        break missingId;
      }

      id = R.id.displayNameEdit;
      PlainEditText displayNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (displayNameEdit == null) {
        break missingId;
      }

      id = R.id.text_report_user_review_title;
      TextView textReportUserReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textReportUserReviewTitle == null) {
        break missingId;
      }

      return new ChangeNameDialogBinding((LinearLayout) rootView, buttonChangeNameCancel,
          buttonChangeNameSave, displayNameEdit, textReportUserReviewTitle);
    }
    // For example, if displayNameEdit is missing, the message is "Missing required view with ID: "
    // followed by a name of the form package:id/displayNameEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
