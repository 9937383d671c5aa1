/*
 * Binds the view_rating_summary_percent_bar layout: a ConstraintLayout root with a barrier, a
 * group, emoji and star images, a progress bar and a star label. Both inflate overloads end in
 * bind. bind looks up the six children by id in declaration order and builds the binding only if
 * all of them are found; otherwise it throws, naming the first missing id.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ViewRatingSummaryPercentBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Barrier and Group are ConstraintLayout helpers rather than drawn content, yet bind treats both
   * as required just like the other children.
   */
  @NonNull
  public final Barrier barrierRatingSummaryBar;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to every view the group references
   * in the layout.
   */
  @NonNull
  public final Group groupRatingSummaryStar;

  @NonNull
  public final ImageView imageRatingSummaryEmoji;

  @NonNull
  public final ImageView imageRatingSummaryStar;

  @NonNull
  public final ProgressBar progressBarRatingSummaryPercent;

  @NonNull
  public final TextView textRatingSummaryStarLabel;

  /**
   * Stores the views without checking them; bind reaches this only after all six lookups returned
   * non-null.
   */
  public ViewRatingSummaryPercentBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierRatingSummaryBar, @NonNull Group groupRatingSummaryStar,
      @NonNull ImageView imageRatingSummaryEmoji, @NonNull ImageView imageRatingSummaryStar,
      @NonNull ProgressBar progressBarRatingSummaryPercent,
      @NonNull TextView textRatingSummaryStarLabel) {
    this.rootView = rootView;
    this.barrierRatingSummaryBar = barrierRatingSummaryBar;
    this.groupRatingSummaryStar = groupRatingSummaryStar;
    this.imageRatingSummaryEmoji = imageRatingSummaryEmoji;
    this.imageRatingSummaryStar = imageRatingSummaryStar;
    this.progressBarRatingSummaryPercent = progressBarRatingSummaryPercent;
    this.textRatingSummaryStarLabel = textRatingSummaryStarLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRatingSummaryPercentBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRatingSummaryPercentBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself for bind, with parent used only for layout
    // params.
    View root = inflater.inflate(R.layout.view_rating_summary_percent_bar, parent, false);
    // Attachment is done by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRatingSummaryPercentBarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the first missing view.
    int id;
    // If the barrier and group are present but the emoji image is missing, id holds
    // R.id.image_rating_summary_emoji when the break runs, and the star image, progress bar and
    // label are never searched.
    missingId: {
      id = R.id.barrier_rating_summary_bar;
      Barrier barrierRatingSummaryBar = ViewBindings.findChildViewById(rootView, id);
      if (barrierRatingSummaryBar == null) {
        break missingId;
      }

      id = R.id.group_rating_summary_star;
      Group groupRatingSummaryStar = ViewBindings.findChildViewById(rootView, id);
      if (groupRatingSummaryStar == null) {
        break missingId;
      }

      id = R.id.image_rating_summary_emoji;
      ImageView imageRatingSummaryEmoji = ViewBindings.findChildViewById(rootView, id);
      if (imageRatingSummaryEmoji == null) {
        break missingId;
      }

      id = R.id.image_rating_summary_star;
      ImageView imageRatingSummaryStar = ViewBindings.findChildViewById(rootView, id);
      if (imageRatingSummaryStar == null) {
        break missingId;
      }

      id = R.id.progress_bar_rating_summary_percent;
      ProgressBar progressBarRatingSummaryPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRatingSummaryPercent == null) {
        break missingId;
      }

      id = R.id.text_rating_summary_star_label;
      TextView textRatingSummaryStarLabel = ViewBindings.findChildViewById(rootView, id);
      if (textRatingSummaryStarLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a ConstraintLayout fails the
      // cast with ClassCastException.
      return new ViewRatingSummaryPercentBarBinding((ConstraintLayout) rootView,
          barrierRatingSummaryBar, groupRatingSummaryStar, imageRatingSummaryEmoji,
          imageRatingSummaryStar, progressBarRatingSummaryPercent, textRatingSummaryStarLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
