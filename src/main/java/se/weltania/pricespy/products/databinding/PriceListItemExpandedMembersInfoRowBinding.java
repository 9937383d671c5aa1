/*
 * Binds the price_list_item_expanded_members_info_row layout, a LinearLayout root with one
 * required TextView. inflate builds the layout and hands the root to bind, which looks up that
 * single child and builds the binding from it.
 */
package se.weltania.pricespy.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.products.R;

public final class PriceListItemExpandedMembersInfoRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text;

  public PriceListItemExpandedMembersInfoRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceListItemExpandedMembersInfoRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceListItemExpandedMembersInfoRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row itself rather than the parent. The
    // optional attach happens next, before bind.
    View root = inflater.inflate(R.layout.price_list_item_expanded_members_info_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceListItemExpandedMembersInfoRowBinding bind(@NonNull View rootView) {
    // Only one child is required, so no labeled block is used: a miss throws at once.
    int id = R.id.text;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      // The exception names the missing id by its resource name, not its number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new PriceListItemExpandedMembersInfoRowBinding((LinearLayout) rootView, text);
  }
}
