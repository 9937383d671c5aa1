/*
 * Binds the minus row layout, a LinearLayout holding an icon and a text, and exposes both children
 * as final fields. inflate inflates R.layout.view_expert_minus and passes the root to bind. bind
 * looks up imageMinus, then textMinus, and throws naming the first id it cannot find.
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

import se.weltania.pricespy.R;

public final class ViewExpertMinusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageMinus;

  @NonNull
  public final TextView textMinus;

  public ViewExpertMinusBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageMinus,
      @NonNull TextView textMinus) {
    this.rootView = rootView;
    this.imageMinus = imageMinus;
    this.textMinus = textMinus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertMinusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertMinusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout params come from parent while the root
    // itself is returned; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_expert_minus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertMinusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageMinus;
      ImageView imageMinus = ViewBindings.findChildViewById(rootView, id);
      if (imageMinus == null) {
        break missingId;
      }

      id = R.id.textMinus;
      TextView textMinus = ViewBindings.findChildViewById(rootView, id);
      if (textMinus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewExpertMinusBinding((LinearLayout) rootView, imageMinus, textMinus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
