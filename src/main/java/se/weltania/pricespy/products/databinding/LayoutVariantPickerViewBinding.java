/*
 * Binds the layout_variant_picker_view layout: a RelativeLayout root with a check mark image, two
 * plain views for a circle and its outline, and title and subtitle texts. inflate builds the tree
 * and passes it to bind, which looks up five children by id and throws on the first missing one.
 * The sixth reference, viewVariant, is taken from the root rather than looked up, so rootView and
 * viewVariant name the same object.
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

public final class LayoutVariantPickerViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView checkMark;

  /**
   * Held as a plain View, as is colorCircleOutline, so any subclass-specific call needs a cast by
   * the caller.
   */
  @NonNull
  public final View colorCircle;

  @NonNull
  public final View colorCircleOutline;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Same object as rootView, so changes through either field affect the same view.
   */
  @NonNull
  public final RelativeLayout viewVariant;

  public LayoutVariantPickerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkMark, @NonNull View colorCircle, @NonNull View colorCircleOutline,
      @NonNull TextView subTitle, @NonNull TextView title, @NonNull RelativeLayout viewVariant) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.colorCircle = colorCircle;
    this.colorCircleOutline = colorCircleOutline;
    this.subTitle = subTitle;
    this.title = title;
    this.viewVariant = viewVariant;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVariantPickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVariantPickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always receives this layout's own root.
    View root = inflater.inflate(R.layout.layout_variant_picker_view, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVariantPickerViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order checkMark, colorCircle, colorCircleOutline, subTitle, title decides which
    // id the error names when more than one is missing.
    missingId: {
      id = R.id.checkMark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.colorCircle;
      View colorCircle = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle == null) {
        break missingId;
      }

      id = R.id.colorCircleOutline;
      View colorCircleOutline = ViewBindings.findChildViewById(rootView, id);
      if (colorCircleOutline == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root view itself carries the viewVariant id.
      RelativeLayout viewVariant = (RelativeLayout) rootView;

      // A root that is not a RelativeLayout has already thrown ClassCastException at the
      // viewVariant cast above, before this line runs.
      return new LayoutVariantPickerViewBinding((RelativeLayout) rootView, checkMark, colorCircle,
          colorCircleOutline, subTitle, title, viewVariant);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
