/*
 * Inflates the coach_mark_popup layout or binds an existing view, keeping its LinearLayout root
 * and two TextViews as final fields. inflate hands the new root to bind, which looks up text and
 * then textTitle before calling the constructor.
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

public final class CoachMarkPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textTitle;

  public CoachMarkPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.text = text;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachMarkPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachMarkPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is held false so the returned view is the layout root that bind needs.
    // Attaching happens separately below, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.coach_mark_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoachMarkPopupBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; otherwise the cast throws ClassCastException, even
      // after both children were found.
      return new CoachMarkPopupBinding((LinearLayout) rootView, text, textTitle);
    }
    // If text is missing, id still holds R.id.text, so only that first missing view is named, even
    // when textTitle is absent as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
