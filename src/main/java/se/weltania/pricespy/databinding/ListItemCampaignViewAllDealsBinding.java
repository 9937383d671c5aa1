/*
 * Holds a typed reference to the single text button, listRowButton, of a row with a FrameLayout
 * root. The inflate overloads load list_item_campaign_view_all_deals and pass the root to bind,
 * which looks up the button by ID and throws, naming it, if it is absent.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ListItemCampaignViewAllDealsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView listRowButton;

  public ListItemCampaignViewAllDealsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView listRowButton) {
    this.rootView = rootView;
    this.listRowButton = listRowButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCampaignViewAllDealsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCampaignViewAllDealsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The root is attached by addView
    // below when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_campaign_view_all_deals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCampaignViewAllDealsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still naming
    // R.id.listRowButton.
    missingId: {
      id = R.id.listRowButton;
      TextView listRowButton = ViewBindings.findChildViewById(rootView, id);
      if (listRowButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ListItemCampaignViewAllDealsBinding((FrameLayout) rootView, listRowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
