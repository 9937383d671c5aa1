/*
 * Binds view_expert_content_compact, a MaterialCardView with eleven required children: a barrier,
 * a divider, a group, two header images, a rating view, four text views and an expert profiles
 * view. The inflate overloads create the tree and pass it to bind, and bind can also be applied to
 * a tree inflated elsewhere. bind checks the children one at a time in a fixed order. It either
 * returns a binding with all eleven set or throws for the first absent ID, so callers never get a
 * partly filled binding.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

import se.weltania.pricespy.R;
import se.weltania.pricespy.pjexperts.ui.views.ExpertProfilesCompactView;
import se.weltania.pricespy.pjexperts.ui.views.ToplistHeaderImageView;
import se.weltania.pricespy.view.ListOptimizedImageView;
import se.weltania.pricespy.view.RatingCompactView;

public final class ViewExpertContentCompactBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * Barrier and Group are ConstraintLayout helpers, yet they are resolved like any other view, so
   * the layout must give them these IDs too or bind fails.
   */
  @NonNull
  public final Barrier barrierExpertContentMedia;

  @NonNull
  public final MaterialDivider dividerExpertContentAvatars;

  @NonNull
  public final Group groupAvatarFields;

  @NonNull
  public final ListOptimizedImageView imageOtherContentHeader;

  @NonNull
  public final ToplistHeaderImageView imageToplistHeader;

  @NonNull
  public final RatingCompactView ratingTestGrade;

  @NonNull
  public final TextView textCategoryStats;

  @NonNull
  public final TextView textContentPublishedDate;

  @NonNull
  public final TextView textContentTitle;

  @NonNull
  public final TextView textExpertCategory;

  @NonNull
  public final ExpertProfilesCompactView viewExpertProfileCompact;

  /**
   * The constructor stores the references without checking them; bind is the path that verifies
   * every child exists.
   */
  public ViewExpertContentCompactBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier barrierExpertContentMedia,
      @NonNull MaterialDivider dividerExpertContentAvatars, @NonNull Group groupAvatarFields,
      @NonNull ListOptimizedImageView imageOtherContentHeader,
      @NonNull ToplistHeaderImageView imageToplistHeader, @NonNull RatingCompactView ratingTestGrade,
      @NonNull TextView textCategoryStats, @NonNull TextView textContentPublishedDate,
      @NonNull TextView textContentTitle, @NonNull TextView textExpertCategory,
      @NonNull ExpertProfilesCompactView viewExpertProfileCompact) {
    this.rootView = rootView;
    this.barrierExpertContentMedia = barrierExpertContentMedia;
    this.dividerExpertContentAvatars = dividerExpertContentAvatars;
    this.groupAvatarFields = groupAvatarFields;
    this.imageOtherContentHeader = imageOtherContentHeader;
    this.imageToplistHeader = imageToplistHeader;
    this.ratingTestGrade = ratingTestGrade;
    this.textCategoryStats = textCategoryStats;
    this.textContentPublishedDate = textContentPublishedDate;
    this.textContentTitle = textContentTitle;
    this.textExpertCategory = textExpertCategory;
    this.viewExpertProfileCompact = viewExpertProfileCompact;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertContentCompactBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the card gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertContentCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call, so the root is added at most once, by addView;
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.view_expert_content_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertContentCompactBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.barrierExpertContentMedia;
      // Worked case: if textContentTitle is absent, the eight lookups before it succeed, id ends
      // as R.id.textContentTitle and the block exits, so textExpertCategory and
      // viewExpertProfileCompact are never checked.
      Barrier barrierExpertContentMedia = ViewBindings.findChildViewById(rootView, id);
      if (barrierExpertContentMedia == null) {
        break missingId;
      }

      id = R.id.dividerExpertContentAvatars;
      MaterialDivider dividerExpertContentAvatars = ViewBindings.findChildViewById(rootView, id);
      if (dividerExpertContentAvatars == null) {
        break missingId;
      }

      id = R.id.groupAvatarFields;
      Group groupAvatarFields = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarFields == null) {
        break missingId;
      }

      id = R.id.imageOtherContentHeader;
      ListOptimizedImageView imageOtherContentHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageOtherContentHeader == null) {
        break missingId;
      }

      id = R.id.imageToplistHeader;
      ToplistHeaderImageView imageToplistHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageToplistHeader == null) {
        break missingId;
      }

      id = R.id.ratingTestGrade;
      RatingCompactView ratingTestGrade = ViewBindings.findChildViewById(rootView, id);
      if (ratingTestGrade == null) {
        break missingId;
      }

      id = R.id.textCategoryStats;
      TextView textCategoryStats = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryStats == null) {
        break missingId;
      }

      id = R.id.textContentPublishedDate;
      TextView textContentPublishedDate = ViewBindings.findChildViewById(rootView, id);
      if (textContentPublishedDate == null) {
        break missingId;
      }

      id = R.id.textContentTitle;
      TextView textContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (textContentTitle == null) {
        break missingId;
      }

      id = R.id.textExpertCategory;
      TextView textExpertCategory = ViewBindings.findChildViewById(rootView, id);
      if (textExpertCategory == null) {
        break missingId;
      }

      id = R.id.viewExpertProfileCompact;
      // This is the last lookup; control reaches the constructor below only when it succeeds.
      ExpertProfilesCompactView viewExpertProfileCompact = ViewBindings.findChildViewById(rootView, id);
      if (viewExpertProfileCompact == null) {
        break missingId;
      }

      // The card root is cast only after all children are found, so a non-MaterialCardView root
      // with complete children throws ClassCastException instead of the missing-ID error.
      return new ViewExpertContentCompactBinding((MaterialCardView) rootView,
          barrierExpertContentMedia, dividerExpertContentAvatars, groupAvatarFields,
          imageOtherContentHeader, imageToplistHeader, ratingTestGrade, textCategoryStats,
          textContentPublishedDate, textContentTitle, textExpertCategory, viewExpertProfileCompact);
    }
    // id still holds the failing lookup's ID here, and getResourceName turns it into the
    // resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
