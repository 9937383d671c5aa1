/*
 * Binds the filter_row_list layout: a label, a favorite star, a GridLayout of buttons, a
 * selected-count text, expand controls and a show-all footer. Callers inflate the layout through
 * inflate, or wrap an existing view with bind. Both paths end in bind, which checks seven child
 * ids in order and throws a NullPointerException with the resource name of the first one missing.
 * The constructor stores the views without checking them, so it relies on bind or the caller to
 * pass views that belong together.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;

public final class FilterRowListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final GridLayout buttons;

  @NonNull
  public final TextView childrenSelectedCount;

  @NonNull
  public final MaterialButton expandButton;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final IconView favoriteStar;

  @NonNull
  public final RelativeLayout showAllFooter;

  @NonNull
  public final TextView textView;

  public FilterRowListBinding(@NonNull RelativeLayout rootView, @NonNull GridLayout buttons,
      @NonNull TextView childrenSelectedCount, @NonNull MaterialButton expandButton,
      @NonNull ImageView expandIcon, @NonNull IconView favoriteStar,
      @NonNull RelativeLayout showAllFooter, @NonNull TextView textView) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.childrenSelectedCount = childrenSelectedCount;
    this.expandButton = expandButton;
    this.expandIcon = expandIcon;
    this.favoriteStar = favoriteStar;
    this.showAllFooter = showAllFooter;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterRowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterRowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false even when the caller asks for attachment. The
    // parent is still used for LayoutParams, and attachment happens just below through addView.
    View root = inflater.inflate(R.layout.filter_row_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterRowListBinding bind(@NonNull View rootView) {
    int id;
    // The local id is reassigned before every lookup, so when a lookup fails the error path knows
    // which id to report.
    missingId: {
      id = R.id.buttons;
      GridLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.childrenSelectedCount;
      TextView childrenSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (childrenSelectedCount == null) {
        break missingId;
      }

      // This lookup uses R.id.expand_button, with an underscore, unlike the field name and the ids
      // in the other row layouts. The layout must declare exactly this id, or bind throws and
      // names expand_button.
      id = R.id.expand_button;
      MaterialButton expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.expandIcon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.favoriteStar;
      IconView favoriteStar = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStar == null) {
        break missingId;
      }

      // showAllFooter is a RelativeLayout found by id among the descendants, unlike the root,
      // which is taken by cast below.
      id = R.id.showAllFooter;
      RelativeLayout showAllFooter = ViewBindings.findChildViewById(rootView, id);
      if (showAllFooter == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so a layout whose root is another type
      // fails here with ClassCastException rather than with the missing-view message.
      return new FilterRowListBinding((RelativeLayout) rootView, buttons, childrenSelectedCount,
          expandButton, expandIcon, favoriteStar, showAllFooter, textView);
    }
    // Reached only when a lookup broke out early; for example, if buttons and
    // childrenSelectedCount are found but expand_button is not, the message names expand_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
