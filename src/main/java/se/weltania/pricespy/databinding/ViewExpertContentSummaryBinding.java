/*
 * Wraps the inflated expert content summary card and exposes its twenty child views as final
 * fields, so callers reach them without repeated lookups. Callers either use inflate, which
 * inflates R.layout.view_expert_content_summary and passes the root to bind, or call bind on a
 * view they already hold. bind looks up each child by id in a fixed order and builds the binding
 * only when every lookup succeeds. Otherwise it throws, naming the first id it could not find. The
 * instance holds nothing beyond these view references.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.pjexperts.ui.views.ExpertProfilesCompactView;
import se.weltania.pricespy.pjexperts.ui.views.ToplistHeaderImageView;
import se.weltania.pricespy.view.ExpandableTextView;
import se.weltania.pricespy.view.ListOptimizedImageView;
import se.weltania.pricespy.view.RatingSummaryView;

/**
 * The card root and every child reference are set once in the constructor; nothing in this class
 * reassigns or clears them afterwards.
 */
public final class ViewExpertContentSummaryBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to MaterialCardView, so a layout
   * whose root is another type fails with ClassCastException, and only after all child lookups
   * have succeeded.
   */
  @NonNull
  public final MaterialCardView rootView;

  /**
   * ConstraintLayout barriers whose position is computed from the views they reference, so views
   * constrained to them move when those referenced views change size or visibility.
   */
  @NonNull
  public final Barrier barrierExpertContentEnd;

  @NonNull
  public final Barrier barrierExpertContentMedia;

  @NonNull
  public final MaterialButton buttonOpenContentDetails;

  @NonNull
  public final MaterialDivider dividerExpertContentAvatars;

  /**
   * ConstraintLayout groups; setting a group's visibility applies it to every view the group
   * references, which lets callers switch the common, test and toplist field sets on or off as
   * units.
   */
  @NonNull
  public final Group groupCommonFields;

  @NonNull
  public final Group groupTestFields;

  @NonNull
  public final Group groupToplistFields;

  @NonNull
  public final ListOptimizedImageView imageOtherContentHeader;

  @NonNull
  public final ToplistHeaderImageView imageToplistHeader;

  @NonNull
  public final RatingSummaryView ratingTestGrade;

  @NonNull
  public final TextView textContentTitle;

  @NonNull
  public final TextView textExpertCategory;

  @NonNull
  public final ExpandableTextView textProductToplistDescription;

  @NonNull
  public final ExpandableTextView textSuitedForContent;

  @NonNull
  public final TextView textSuitedForHeadline;

  @NonNull
  public final TextView textTestRatingTitle;

  @NonNull
  public final TextView textToplistProductOrder;

  @NonNull
  public final YouTubePlayerView videoTest;

  @NonNull
  public final ExpertProfilesCompactView viewExpertProfileCompact;

  @NonNull
  public final LinearLayout viewPlusMinusContainer;

  /**
   * Stores the given references without checking them; bind verifies each view exists before
   * calling this, so a direct caller must supply non-null views itself.
   */
  public ViewExpertContentSummaryBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier barrierExpertContentEnd, @NonNull Barrier barrierExpertContentMedia,
      @NonNull MaterialButton buttonOpenContentDetails,
      @NonNull MaterialDivider dividerExpertContentAvatars, @NonNull Group groupCommonFields,
      @NonNull Group groupTestFields, @NonNull Group groupToplistFields,
      @NonNull ListOptimizedImageView imageOtherContentHeader,
      @NonNull ToplistHeaderImageView imageToplistHeader,
      @NonNull RatingSummaryView ratingTestGrade, @NonNull TextView textContentTitle,
      @NonNull TextView textExpertCategory,
      @NonNull ExpandableTextView textProductToplistDescription,
      @NonNull ExpandableTextView textSuitedForContent, @NonNull TextView textSuitedForHeadline,
      @NonNull TextView textTestRatingTitle, @NonNull TextView textToplistProductOrder,
      @NonNull YouTubePlayerView videoTest,
      @NonNull ExpertProfilesCompactView viewExpertProfileCompact,
      @NonNull LinearLayout viewPlusMinusContainer) {
    this.rootView = rootView;
    this.barrierExpertContentEnd = barrierExpertContentEnd;
    this.barrierExpertContentMedia = barrierExpertContentMedia;
    this.buttonOpenContentDetails = buttonOpenContentDetails;
    this.dividerExpertContentAvatars = dividerExpertContentAvatars;
    this.groupCommonFields = groupCommonFields;
    this.groupTestFields = groupTestFields;
    this.groupToplistFields = groupToplistFields;
    this.imageOtherContentHeader = imageOtherContentHeader;
    this.imageToplistHeader = imageToplistHeader;
    this.ratingTestGrade = ratingTestGrade;
    this.textContentTitle = textContentTitle;
    this.textExpertCategory = textExpertCategory;
    this.textProductToplistDescription = textProductToplistDescription;
    this.textSuitedForContent = textSuitedForContent;
    this.textSuitedForHeadline = textSuitedForHeadline;
    this.textTestRatingTitle = textTestRatingTitle;
    this.textToplistProductOrder = textToplistProductOrder;
    this.videoTest = videoTest;
    this.viewExpertProfileCompact = viewExpertProfileCompact;
    this.viewPlusMinusContainer = viewPlusMinusContainer;
  }

  /**
   * Returns the card typed as MaterialCardView rather than View, so callers can use card-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params generated by a
   * parent; the caller must add it to a hierarchy later.
   */
  @NonNull
  public static ViewExpertContentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertContentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the root take layout params generated
    // by parent, while the inflater still returns the root itself rather than parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.view_expert_content_summary, parent, false);
    // Attaching is done here by hand instead; attachToParent true therefore requires a non-null
    // parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertContentSummaryBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before each lookup, so after a break it
    // still holds the id that was not found.
    int id;
    // Breaking out of missingId skips the constructor call and falls through to the exception
    // below; lookups run top to bottom, so only the first missing view is reported even if several
    // are absent.
    missingId: {
      id = R.id.barrierExpertContentEnd;
      // findChildViewById searches beneath rootView and its result type is inferred from the
      // variable, so a view with the right id but another class fails with ClassCastException
      // rather than the missing-id error.
      Barrier barrierExpertContentEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierExpertContentEnd == null) {
        break missingId;
      }

      id = R.id.barrierExpertContentMedia;
      Barrier barrierExpertContentMedia = ViewBindings.findChildViewById(rootView, id);
      if (barrierExpertContentMedia == null) {
        break missingId;
      }

      id = R.id.buttonOpenContentDetails;
      MaterialButton buttonOpenContentDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenContentDetails == null) {
        break missingId;
      }

      id = R.id.dividerExpertContentAvatars;
      MaterialDivider dividerExpertContentAvatars = ViewBindings.findChildViewById(rootView, id);
      if (dividerExpertContentAvatars == null) {
        break missingId;
      }

      id = R.id.groupCommonFields;
      Group groupCommonFields = ViewBindings.findChildViewById(rootView, id);
      if (groupCommonFields == null) {
        break missingId;
      }

      id = R.id.groupTestFields;
      Group groupTestFields = ViewBindings.findChildViewById(rootView, id);
      if (groupTestFields == null) {
        break missingId;
      }

      id = R.id.groupToplistFields;
      Group groupToplistFields = ViewBindings.findChildViewById(rootView, id);
      if (groupToplistFields == null) {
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
      RatingSummaryView ratingTestGrade = ViewBindings.findChildViewById(rootView, id);
      if (ratingTestGrade == null) {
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

      id = R.id.textProductToplistDescription;
      ExpandableTextView textProductToplistDescription = ViewBindings.findChildViewById(rootView, id);
      if (textProductToplistDescription == null) {
        break missingId;
      }

      id = R.id.textSuitedForContent;
      ExpandableTextView textSuitedForContent = ViewBindings.findChildViewById(rootView, id);
      if (textSuitedForContent == null) {
        break missingId;
      }

      id = R.id.textSuitedForHeadline;
      TextView textSuitedForHeadline = ViewBindings.findChildViewById(rootView, id);
      if (textSuitedForHeadline == null) {
        break missingId;
      }

      id = R.id.textTestRatingTitle;
      TextView textTestRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTestRatingTitle == null) {
        break missingId;
      }

      id = R.id.textToplistProductOrder;
      TextView textToplistProductOrder = ViewBindings.findChildViewById(rootView, id);
      if (textToplistProductOrder == null) {
        break missingId;
      }

      id = R.id.videoTest;
      YouTubePlayerView videoTest = ViewBindings.findChildViewById(rootView, id);
      if (videoTest == null) {
        break missingId;
      }

      id = R.id.viewExpertProfileCompact;
      ExpertProfilesCompactView viewExpertProfileCompact = ViewBindings.findChildViewById(rootView, id);
      if (viewExpertProfileCompact == null) {
        break missingId;
      }

      id = R.id.viewPlusMinusContainer;
      LinearLayout viewPlusMinusContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPlusMinusContainer == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views.
      return new ViewExpertContentSummaryBinding((MaterialCardView) rootView,
          barrierExpertContentEnd, barrierExpertContentMedia, buttonOpenContentDetails,
          dividerExpertContentAvatars, groupCommonFields, groupTestFields, groupToplistFields,
          imageOtherContentHeader, imageToplistHeader, ratingTestGrade, textContentTitle,
          textExpertCategory, textProductToplistDescription, textSuitedForContent,
          textSuitedForHeadline, textTestRatingTitle, textToplistProductOrder, videoTest,
          viewExpertProfileCompact, viewPlusMinusContainer);
    }
    // Example: if the layout lacks textContentTitle, the ten lookups before it succeed, id holds
    // R.id.textContentTitle, and getResourceName returns a name of the form
    // package:id/textContentTitle, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull return promise, so a broken
    // layout fails at bind time instead of through a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
