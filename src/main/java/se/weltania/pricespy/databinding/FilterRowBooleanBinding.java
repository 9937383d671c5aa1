/*
 * Inflates the filter_row_boolean layout or binds an existing view, holding a RelativeLayout root,
 * two ProgressButton views, an IconView and a TextView. Both inflate overloads pass the new root
 * to bind, which finds the four children in order and then constructs the holder. The first
 * missing id ends binding with a NullPointerException that names it.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.filter.ProgressButton;

public final class FilterRowBooleanBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressButton buttonNo;

  @NonNull
  public final ProgressButton buttonYes;

  @NonNull
  public final IconView favoriteStar;

  @NonNull
  public final TextView textView;

  /**
   * buttonNo and buttonYes share a type, so swapping them here would compile yet bind each field
   * to the other button.
   */
  public FilterRowBooleanBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressButton buttonNo, @NonNull ProgressButton buttonYes,
      @NonNull IconView favoriteStar, @NonNull TextView textView) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.favoriteStar = favoriteStar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterRowBooleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterRowBooleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind; attaching is a
    // separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.filter_row_boolean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterRowBooleanBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.buttonNo;
      ProgressButton buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.buttonYes;
      ProgressButton buttonYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonYes == null) {
        break missingId;
      }

      // The view type is checked only when the result is assigned, so a view of another class
      // under this id throws ClassCastException rather than the missing-view exception.
      id = R.id.favoriteStar;
      IconView favoriteStar = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FilterRowBooleanBinding((RelativeLayout) rootView, buttonNo, buttonYes,
          favoriteStar, textView);
    }
    // For example, with buttonYes absent, id still equals R.id.buttonYes and the message ends in a
    // name of the form package:id/buttonYes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
