/*
 * Binds the expert profile summary layout. Its LinearLayout root holds the avatar, the name, the
 * stats, an expandable bio, three section titles, and three containers for expertise, priorities
 * and social media. All inflation flows through bind, which resolves eleven child ids in a fixed
 * order and builds the binding only when all are found. When several views are missing, that order
 * decides which one is reported: the first one reached.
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

import com.google.android.material.chip.ChipGroup;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.ExpandableTextView;

import xyz.schwaab.avvylib.AvatarView;

public final class ViewExpertProfileSummaryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarView avatarExpert;

  @NonNull
  public final ExpandableTextView expandableExpertBio;

  @NonNull
  public final TextView textAboutExpertTitle;

  @NonNull
  public final TextView textExpertName;

  @NonNull
  public final TextView textExpertStats;

  @NonNull
  public final TextView textExpertiseSectionTitle;

  @NonNull
  public final TextView textPrioritiesSectionTitle;

  @NonNull
  public final TextView textSocialMediaSectionTitle;

  @NonNull
  public final ChipGroup viewExpertiseContainer;

  @NonNull
  public final LinearLayout viewPrioritiesContainer;

  @NonNull
  public final LinearLayout viewSocialMediaContainer;

  public ViewExpertProfileSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avatarExpert, @NonNull ExpandableTextView expandableExpertBio,
      @NonNull TextView textAboutExpertTitle, @NonNull TextView textExpertName,
      @NonNull TextView textExpertStats, @NonNull TextView textExpertiseSectionTitle,
      @NonNull TextView textPrioritiesSectionTitle, @NonNull TextView textSocialMediaSectionTitle,
      @NonNull ChipGroup viewExpertiseContainer, @NonNull LinearLayout viewPrioritiesContainer,
      @NonNull LinearLayout viewSocialMediaContainer) {
    this.rootView = rootView;
    this.avatarExpert = avatarExpert;
    this.expandableExpertBio = expandableExpertBio;
    this.textAboutExpertTitle = textAboutExpertTitle;
    this.textExpertName = textExpertName;
    this.textExpertStats = textExpertStats;
    this.textExpertiseSectionTitle = textExpertiseSectionTitle;
    this.textPrioritiesSectionTitle = textPrioritiesSectionTitle;
    this.textSocialMediaSectionTitle = textSocialMediaSectionTitle;
    this.viewExpertiseContainer = viewExpertiseContainer;
    this.viewPrioritiesContainer = viewPrioritiesContainer;
    this.viewSocialMediaContainer = viewSocialMediaContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertProfileSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument overload inflates with no parent, so the root gets no parent layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertProfileSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The later addView attaches the root on request and
    // needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.view_expert_profile_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertProfileSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup. When a lookup returns null, break jumps past the
    // constructor and id names exactly that view. For example, a layout lacking only
    // textExpertStats fails on the fifth lookup, after the first four succeed.
    missingId: {
      id = R.id.avatarExpert;
      AvatarView avatarExpert = ViewBindings.findChildViewById(rootView, id);
      if (avatarExpert == null) {
        break missingId;
      }

      id = R.id.expandableExpertBio;
      // The lookup result is assigned straight to ExpandableTextView. A view with this id but of
      // another type fails with ClassCastException rather than the missing-view error.
      ExpandableTextView expandableExpertBio = ViewBindings.findChildViewById(rootView, id);
      if (expandableExpertBio == null) {
        break missingId;
      }

      id = R.id.textAboutExpertTitle;
      TextView textAboutExpertTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAboutExpertTitle == null) {
        break missingId;
      }

      id = R.id.textExpertName;
      TextView textExpertName = ViewBindings.findChildViewById(rootView, id);
      if (textExpertName == null) {
        break missingId;
      }

      id = R.id.textExpertStats;
      TextView textExpertStats = ViewBindings.findChildViewById(rootView, id);
      if (textExpertStats == null) {
        break missingId;
      }

      id = R.id.textExpertiseSectionTitle;
      TextView textExpertiseSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textExpertiseSectionTitle == null) {
        break missingId;
      }

      id = R.id.textPrioritiesSectionTitle;
      TextView textPrioritiesSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPrioritiesSectionTitle == null) {
        break missingId;
      }

      id = R.id.textSocialMediaSectionTitle;
      TextView textSocialMediaSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSocialMediaSectionTitle == null) {
        break missingId;
      }

      id = R.id.viewExpertiseContainer;
      // The expertise container is typed as ChipGroup, so the layout must declare a ChipGroup, or
      // a subclass, under this id.
      ChipGroup viewExpertiseContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewExpertiseContainer == null) {
        break missingId;
      }

      id = R.id.viewPrioritiesContainer;
      LinearLayout viewPrioritiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPrioritiesContainer == null) {
        break missingId;
      }

      id = R.id.viewSocialMediaContainer;
      LinearLayout viewSocialMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSocialMediaContainer == null) {
        break missingId;
      }

      // The binding is built only after all eleven lookups succeed, so every field is non-null.
      // rootView is cast to LinearLayout here.
      return new ViewExpertProfileSummaryBinding((LinearLayout) rootView, avatarExpert,
          expandableExpertBio, textAboutExpertTitle, textExpertName, textExpertStats,
          textExpertiseSectionTitle, textPrioritiesSectionTitle, textSocialMediaSectionTitle,
          viewExpertiseContainer, viewPrioritiesContainer, viewSocialMediaContainer);
    }
    // getResourceName converts the saved integer id to its package:type/name string. The exception
    // signals a layout that no longer matches these ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
