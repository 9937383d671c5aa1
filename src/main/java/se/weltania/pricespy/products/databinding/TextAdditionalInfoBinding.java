/*
 * Binds text_additional_info, a RelativeLayout root holding a dash view, an icon and a text.
 * inflate builds the layout and calls bind. bind finds the three children in the order dash, icon,
 * text and throws a NullPointerException naming the first one missing.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.products.R;

public final class TextAdditionalInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View dash;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  public TextAdditionalInfoBinding(@NonNull RelativeLayout rootView, @NonNull View dash,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.dash = dash;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_additional_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextAdditionalInfoBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.dash;
      // dash is typed as a plain View, so a view of any type with this id is accepted and only its
      // presence is checked.
      View dash = ViewBindings.findChildViewById(rootView, id);
      if (dash == null) {
        break missingId;
      }

      id = R.id.icon;
      // icon and text are typed, so a view of the wrong type under these ids would not match the
      // declared ImageView or TextView.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new TextAdditionalInfoBinding((RelativeLayout) rootView, dash, icon, text);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
