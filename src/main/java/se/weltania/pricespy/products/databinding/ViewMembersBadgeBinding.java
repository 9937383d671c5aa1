/*
 * Binds view_members_badge, whose whole layout is a single TextView. inflate builds the layout and
 * calls bind, which keeps that root both as rootView and as badgeMembers. No child lookup is done,
 * so this binding has no missing-id error.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.products.R;

public final class ViewMembersBadgeBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView badgeMembers;

  public ViewMembersBadgeBinding(@NonNull TextView rootView, @NonNull TextView badgeMembers) {
    this.rootView = rootView;
    this.badgeMembers = badgeMembers;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMembersBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMembersBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_members_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMembersBadgeBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, bind checks rootView itself and throws a NullPointerException
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the badge text itself. A root of any other type throws ClassCastException here,
    // which is also how a badge view of the wrong type shows up inside
    // PriceListItemExpandedVariationBinding.bind.
    TextView badgeMembers = (TextView) rootView;

    // rootView and badgeMembers refer to the same TextView.
    return new ViewMembersBadgeBinding((TextView) rootView, badgeMembers);
  }
}
