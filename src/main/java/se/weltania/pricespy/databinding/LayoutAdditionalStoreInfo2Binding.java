/*
 * Binds the layout_additional_store_info_2 layout: a LinearLayout root with a header and four
 * numbered label TextViews, all exposed as final fields. inflate creates the views and passes the
 * root to bind. bind checks each child in turn and builds the binding only when all five exist.
 * Callers can therefore read every field without null checks once an instance exists.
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

import se.weltania.pricespy.R;

public final class LayoutAdditionalStoreInfo2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView textFirstLabel;

  @NonNull
  public final TextView textFourthLabel;

  @NonNull
  public final TextView textSecondLabel;

  @NonNull
  public final TextView textThirdLabel;

  public LayoutAdditionalStoreInfo2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView header, @NonNull TextView textFirstLabel,
      @NonNull TextView textFourthLabel, @NonNull TextView textSecondLabel,
      @NonNull TextView textThirdLabel) {
    this.rootView = rootView;
    this.header = header;
    this.textFirstLabel = textFirstLabel;
    this.textFourthLabel = textFourthLabel;
    this.textSecondLabel = textSecondLabel;
    this.textThirdLabel = textThirdLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdditionalStoreInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdditionalStoreInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the root manually lets the parent supply
    // layout params without the inflater returning the parent instead of the root.
    View root = inflater.inflate(R.layout.layout_additional_store_info_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdditionalStoreInfo2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.textFirstLabel;
      TextView textFirstLabel = ViewBindings.findChildViewById(rootView, id);
      if (textFirstLabel == null) {
        break missingId;
      }

      // Checks follow alphabetical field order, so textFourthLabel is checked before
      // textSecondLabel; a layout lacking both reports textFourthLabel.
      id = R.id.textFourthLabel;
      TextView textFourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (textFourthLabel == null) {
        break missingId;
      }

      id = R.id.textSecondLabel;
      TextView textSecondLabel = ViewBindings.findChildViewById(rootView, id);
      if (textSecondLabel == null) {
        break missingId;
      }

      id = R.id.textThirdLabel;
      TextView textThirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (textThirdLabel == null) {
        break missingId;
      }

      // Argument order follows the lookup order, not the label numbers. Swapping textFourthLabel
      // and textSecondLabel would still compile, because both are TextView, and would silently
      // give the fields the wrong views.
      return new LayoutAdditionalStoreInfo2Binding((LinearLayout) rootView, header, textFirstLabel,
          textFourthLabel, textSecondLabel, textThirdLabel);
    }
    // For a missing header the message ends with the full resource name, in the form
    // "se.weltania.pricespy:id/header".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
