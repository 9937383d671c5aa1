/*
 * Gives typed access to a card layout holding a compare button, an expand toggle, a divider and a
 * container for product rows. inflate builds the layout and hands its root to bind. bind resolves
 * the four children by ID and either returns the binding or throws, naming the first child it
 * could not find. The fields are final and set once in the constructor.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

import se.weltania.pricespy.R;

public final class ViewExpertToplistProductsIndexBinding implements ViewBinding {
  /**
   * The card itself. bind casts the given root to MaterialCardView, so any other root class fails
   * with ClassCastException.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buttonCompareAll;

  @NonNull
  public final MaterialButton buttonToggleExpand;

  @NonNull
  public final MaterialDivider viewDivider;

  /**
   * Declared as LinearLayout, so the view under this ID must be one. The generic lookup in bind
   * casts to this type on assignment.
   */
  @NonNull
  public final LinearLayout viewProductsContainer;

  public ViewExpertToplistProductsIndexBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton buttonCompareAll, @NonNull MaterialButton buttonToggleExpand,
      @NonNull MaterialDivider viewDivider, @NonNull LinearLayout viewProductsContainer) {
    this.rootView = rootView;
    this.buttonCompareAll = buttonCompareAll;
    this.buttonToggleExpand = buttonToggleExpand;
    this.viewDivider = viewDivider;
    this.viewProductsContainer = viewProductsContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertToplistProductsIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertToplistProductsIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching happens by hand below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_expert_toplist_products_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertToplistProductsIndexBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID for the error message.
    int id;
    // id is updated before every lookup, so after a break it holds the ID of the first child that
    // came back null.
    missingId: {
      id = R.id.buttonCompareAll;
      MaterialButton buttonCompareAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonCompareAll == null) {
        break missingId;
      }

      id = R.id.buttonToggleExpand;
      MaterialButton buttonToggleExpand = ViewBindings.findChildViewById(rootView, id);
      if (buttonToggleExpand == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      MaterialDivider viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewProductsContainer;
      LinearLayout viewProductsContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewProductsContainer == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root cast is the last check that can
      // fail.
      return new ViewExpertToplistProductsIndexBinding((MaterialCardView) rootView, buttonCompareAll,
          buttonToggleExpand, viewDivider, viewProductsContainer);
    }
    // Turns the numeric ID into its resource name so the message shows which entry was missing
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
