/*
 * Binds the price_list_item_expanded_variation row. inflate builds the layout and passes its root
 * to bind. bind collects the row's child views by id, along with a nested ViewMembersBadgeBinding
 * for the badge view. The badge is bound as soon as its view is found, before the other lookups,
 * so a failure inside that nested bind comes before any later missing-id error. A missing child
 * ends bind with a NullPointerException that names the first absent id.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.products.R;

public final class PriceListItemExpandedVariationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ViewMembersBadgeBinding badgeMembersBinding;

  @NonNull
  public final ImageView clickOutButton;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final ImageView overflowBtn;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textStockText;

  @NonNull
  public final TextView textVariations;

  public PriceListItemExpandedVariationBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewMembersBadgeBinding badgeMembersBinding, @NonNull ImageView clickOutButton,
      @NonNull LinearLayout leftLayout, @NonNull ImageView overflowBtn,
      @NonNull LinearLayout rightLayout, @NonNull RelativeLayout row, @NonNull TextView textName,
      @NonNull TextView textPrice, @NonNull TextView textStockText,
      @NonNull TextView textVariations) {
    this.rootView = rootView;
    this.badgeMembersBinding = badgeMembersBinding;
    this.clickOutButton = clickOutButton;
    this.leftLayout = leftLayout;
    this.overflowBtn = overflowBtn;
    this.rightLayout = rightLayout;
    this.row = row;
    this.textName = textName;
    this.textPrice = textPrice;
    this.textStockText = textStockText;
    this.textVariations = textVariations;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceListItemExpandedVariationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceListItemExpandedVariationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the inflated layout instead of the parent, which bind
    // needs. The optional attach happens afterwards.
    View root = inflater.inflate(R.layout.price_list_item_expanded_variation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceListItemExpandedVariationBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // A break from any lookup below jumps past the return to the error code. For example, if
    // leftLayout is found but overflowBtn is not, id still holds R.id.overflowBtn there.
    missingId: {
      id = R.id.badgeMembersBinding;
      View badgeMembersBinding = ViewBindings.findChildViewById(rootView, id);
      if (badgeMembersBinding == null) {
        break missingId;
      }
      // The view found under R.id.badgeMembersBinding is the badge's own root, so it goes to
      // ViewMembersBadgeBinding.bind, which casts it to TextView. A view of another type fails
      // here with ClassCastException, not the missing-id error.
      ViewMembersBadgeBinding binding_badgeMembersBinding = ViewMembersBadgeBinding.bind(badgeMembersBinding);

      id = R.id.clickOutButton;
      ImageView clickOutButton = ViewBindings.findChildViewById(rootView, id);
      if (clickOutButton == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.overflowBtn;
      ImageView overflowBtn = ViewBindings.findChildViewById(rootView, id);
      if (overflowBtn == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // row is not looked up: it is rootView cast to RelativeLayout. The row and rootView fields
      // therefore refer to the same object, and this step cannot miss, so id is not updated.
      RelativeLayout row = (RelativeLayout) rootView;

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textStockText;
      TextView textStockText = ViewBindings.findChildViewById(rootView, id);
      if (textStockText == null) {
        break missingId;
      }

      id = R.id.textVariations;
      TextView textVariations = ViewBindings.findChildViewById(rootView, id);
      if (textVariations == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new PriceListItemExpandedVariationBinding((RelativeLayout) rootView,
          binding_badgeMembersBinding, clickOutButton, leftLayout, overflowBtn, rightLayout, row,
          textName, textPrice, textStockText, textVariations);
    }
    // Runs only after a break, and turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
