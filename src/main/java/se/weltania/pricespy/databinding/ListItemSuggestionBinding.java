/*
 * Binds the list_item_suggestion layout to final fields. The root LinearLayout is stored twice, as
 * rootView and headerRow, alongside two IconViews, an ImageView and two TextViews. The inflate
 * overloads inflate the layout detached, optionally attach it, and pass the root to bind. bind
 * casts the root first and then finds the five children by id in order, throwing a
 * NullPointerException that names the first missing id.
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
import se.weltania.pricespy.view.IconView;

public final class ListItemSuggestionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final IconView iconArrow;

  @NonNull
  public final IconView iconSuggest;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textSubtitle;

  public ListItemSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerRow, @NonNull IconView iconArrow, @NonNull IconView iconSuggest,
      @NonNull ImageView image, @NonNull TextView textHeader, @NonNull TextView textSubtitle) {
    this.rootView = rootView;
    this.headerRow = headerRow;
    this.iconArrow = iconArrow;
    this.iconSuggest = iconSuggest;
    this.image = image;
    this.textHeader = textHeader;
    this.textSubtitle = textSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the inflated root is returned and the parent only supplies layout
    // params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSuggestionBinding bind(@NonNull View rootView) {
    int id;
    // headerRow is taken from the root without any id lookup, so it can never trigger the
    // missing-view exception. A root that is not a LinearLayout fails with ClassCastException
    // before any child is checked.
    missingId: {
      // The root layout doubles as the header row.
      LinearLayout headerRow = (LinearLayout) rootView;

      id = R.id.iconArrow;
      IconView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.iconSuggest;
      IconView iconSuggest = ViewBindings.findChildViewById(rootView, id);
      if (iconSuggest == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      // rootView and headerRow end up as the same object, so a change made through either field
      // affects the same view.
      return new ListItemSuggestionBinding((LinearLayout) rootView, headerRow, iconArrow,
          iconSuggest, image, textHeader, textSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
