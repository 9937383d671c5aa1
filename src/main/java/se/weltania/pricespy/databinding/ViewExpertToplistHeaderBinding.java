/*
 * Binds the expert toplist header layout. Its LinearLayout root holds an included avatar layout,
 * the expert's name, an expandable toplist description, stats text and a RelativeLayout profile
 * container. bind walks the ids in a fixed order. It hands the included avatar to
 * ViewExpertProfileAvatarBinding.bind and keeps the returned binding as the avatarExpert field.
 * Both inflate overloads end in bind, and the first missing id aborts with a NullPointerException
 * naming it.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.ExpandableTextView;

public final class ViewExpertToplistHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewExpertProfileAvatarBinding avatarExpert;

  @NonNull
  public final TextView textExpertName;

  @NonNull
  public final ExpandableTextView textExpertToplistDescription;

  @NonNull
  public final TextView textToplistStats;

  @NonNull
  public final RelativeLayout viewExpertProfileContainer;

  public ViewExpertToplistHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ViewExpertProfileAvatarBinding avatarExpert, @NonNull TextView textExpertName,
      @NonNull ExpandableTextView textExpertToplistDescription, @NonNull TextView textToplistStats,
      @NonNull RelativeLayout viewExpertProfileContainer) {
    this.rootView = rootView;
    this.avatarExpert = avatarExpert;
    this.textExpertName = textExpertName;
    this.textExpertToplistDescription = textExpertToplistDescription;
    this.textToplistStats = textToplistStats;
    this.viewExpertProfileContainer = viewExpertProfileContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertToplistHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertToplistHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout root as the returned view while still taking
    // layout params from parent. The separate addView needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_expert_toplist_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertToplistHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatarExpert;
      // Looked up as a plain View because the nested binding, not this method, maps its children.
      View avatarExpert = ViewBindings.findChildViewById(rootView, id);
      if (avatarExpert == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so any exception the nested bind raises propagates
      // at once and the later ids are never checked.
      ViewExpertProfileAvatarBinding binding_avatarExpert = ViewExpertProfileAvatarBinding.bind(avatarExpert);

      id = R.id.textExpertName;
      TextView textExpertName = ViewBindings.findChildViewById(rootView, id);
      if (textExpertName == null) {
        break missingId;
      }

      id = R.id.textExpertToplistDescription;
      // Assigned straight to ExpandableTextView, so a view of another type under this id fails
      // with ClassCastException.
      ExpandableTextView textExpertToplistDescription = ViewBindings.findChildViewById(rootView, id);
      if (textExpertToplistDescription == null) {
        break missingId;
      }

      id = R.id.textToplistStats;
      TextView textToplistStats = ViewBindings.findChildViewById(rootView, id);
      if (textToplistStats == null) {
        break missingId;
      }

      id = R.id.viewExpertProfileContainer;
      RelativeLayout viewExpertProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewExpertProfileContainer == null) {
        break missingId;
      }

      // Every field is non-null once this line is reached, and the root is cast to LinearLayout.
      return new ViewExpertToplistHeaderBinding((LinearLayout) rootView, binding_avatarExpert,
          textExpertName, textExpertToplistDescription, textToplistStats,
          viewExpertProfileContainer);
    }
    // id still holds the last lookup attempted, so the message names the first missing child of
    // this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
