/*
 * Gives typed fields for the layout_additional_store_info_2 layout: a header and four label texts
 * under a LinearLayout root. Creation follows one path, inflate then bind, and bind needs all five
 * children present before it creates the holder. Lookups run header, first, fourth, second, third,
 * which is not the numbering order of the names. That order decides which missing view is
 * reported.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.products.R;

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
      @NonNull TextView header, @NonNull TextView textFirstLabel, @NonNull TextView textFourthLabel,
      @NonNull TextView textSecondLabel, @NonNull TextView textThirdLabel) {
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
    // Inflated detached; a non-null parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.layout_additional_store_info_2, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdditionalStoreInfo2Binding bind(@NonNull View rootView) {
    int id;
    // Example: if textFirstLabel exists but textFourthLabel does not, the block breaks with id
    // equal to R.id.textFourthLabel. The error names that id even if textSecondLabel or
    // textThirdLabel are also absent, because they are never searched.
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

      // The cast requires the layout root to be a LinearLayout.
      return new LayoutAdditionalStoreInfo2Binding((LinearLayout) rootView, header, textFirstLabel,
          textFourthLabel, textSecondLabel, textThirdLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
