/*
 * Gives typed access to the list_item_error_message layout: a LinearLayout root with an
 * illustration, a title, a description, an auto-report notice and a MaterialButton. inflate builds
 * the tree and delegates to bind. bind resolves the five children in a fixed order and stops at
 * the first one it cannot find. Callers therefore get either a binding whose every field is
 * non-null or a NullPointerException naming the missing id.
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

public final class ListItemErrorMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageErrorIllustration;

  @NonNull
  public final TextView textAutoReportSent;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final MaterialButton textRetry;

  @NonNull
  public final TextView textTitle;

  public ListItemErrorMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageErrorIllustration, @NonNull TextView textAutoReportSent,
      @NonNull TextView textDescription, @NonNull MaterialButton textRetry,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageErrorIllustration = imageErrorIllustration;
    this.textAutoReportSent = textAutoReportSent;
    this.textDescription = textDescription;
    this.textRetry = textRetry;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemErrorMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemErrorMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time, so root is the inflated layout itself and not the
    // parent. That root is what bind needs.
    View root = inflater.inflate(R.layout.list_item_error_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemErrorMessageBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and each stores its id before searching. For example, if the
    // illustration and the auto-report text are found but textDescription is not, id holds
    // R.id.textDescription when the break happens. The message then carries that resource's full
    // name, and textRetry and textTitle are never searched.
    missingId: {
      id = R.id.imageErrorIllustration;
      ImageView imageErrorIllustration = ViewBindings.findChildViewById(rootView, id);
      if (imageErrorIllustration == null) {
        break missingId;
      }

      id = R.id.textAutoReportSent;
      TextView textAutoReportSent = ViewBindings.findChildViewById(rootView, id);
      if (textAutoReportSent == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textRetry;
      // The field is named like a text view but is looked up as a MaterialButton. A plain TextView
      // under this id would fail the assignment cast.
      MaterialButton textRetry = ViewBindings.findChildViewById(rootView, id);
      if (textRetry == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The root cast requires a
      // LinearLayout.
      return new ListItemErrorMessageBinding((LinearLayout) rootView, imageErrorIllustration,
          textAutoReportSent, textDescription, textRetry, textTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
