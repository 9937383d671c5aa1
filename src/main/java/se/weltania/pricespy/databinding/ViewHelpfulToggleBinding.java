/*
 * Binds the helpful toggle layout: an icon image, a count text and a label text, plus a container
 * that is the root LinearLayout itself. inflate builds the view tree and passes it to bind. bind
 * looks up the three children by id, reuses the root as the container and then calls the
 * constructor. A missing child makes bind throw with the resource name. The container itself needs
 * no lookup and cannot be missing.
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

/**
 * Holds references only. rootView and viewHelpfulReviewToggleContainer end up as the same object
 * when built by bind.
 */
public final class ViewHelpfulToggleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageHelpfulReviewToggleIcon;

  @NonNull
  public final TextView textHelpfulReviewToggleCount;

  @NonNull
  public final TextView textHelpfulReviewToggleLabel;

  /**
   * Points at the root rather than a nested view, so changes made through it affect the whole
   * item.
   */
  @NonNull
  public final LinearLayout viewHelpfulReviewToggleContainer;

  public ViewHelpfulToggleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageHelpfulReviewToggleIcon,
      @NonNull TextView textHelpfulReviewToggleCount, @NonNull TextView textHelpfulReviewToggleLabel,
      @NonNull LinearLayout viewHelpfulReviewToggleContainer) {
    this.rootView = rootView;
    this.imageHelpfulReviewToggleIcon = imageHelpfulReviewToggleIcon;
    this.textHelpfulReviewToggleCount = textHelpfulReviewToggleCount;
    this.textHelpfulReviewToggleLabel = textHelpfulReviewToggleLabel;
    this.viewHelpfulReviewToggleContainer = viewHelpfulReviewToggleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHelpfulToggleBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent. The caller attaches the returned root and supplies its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHelpfulToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root. The parent only helps the
    // inflater build layout params.
    View root = inflater.inflate(R.layout.view_helpful_toggle, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHelpfulToggleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Only the icon, count and label are searched. The first one that is null breaks out with its
    // id.
    missingId: {
      id = R.id.image_helpful_review_toggle_icon;
      ImageView imageHelpfulReviewToggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageHelpfulReviewToggleIcon == null) {
        break missingId;
      }

      id = R.id.text_helpful_review_toggle_count;
      TextView textHelpfulReviewToggleCount = ViewBindings.findChildViewById(rootView, id);
      if (textHelpfulReviewToggleCount == null) {
        break missingId;
      }

      id = R.id.text_helpful_review_toggle_label;
      TextView textHelpfulReviewToggleLabel = ViewBindings.findChildViewById(rootView, id);
      if (textHelpfulReviewToggleLabel == null) {
        break missingId;
      }

      // The container is the root view itself.
      LinearLayout viewHelpfulReviewToggleContainer = (LinearLayout) rootView;

      // Needs a LinearLayout root. The same cast appears just above, so a wrong root type fails
      // before this line.
      return new ViewHelpfulToggleBinding((LinearLayout) rootView, imageHelpfulReviewToggleIcon,
          textHelpfulReviewToggleCount, textHelpfulReviewToggleLabel,
          viewHelpfulReviewToggleContainer);
    }
    // For example, if the count text is absent the message names
    // R.id.text_helpful_review_toggle_count and the label is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
