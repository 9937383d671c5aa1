/*
 * Binds a list section whose root is a LinearLayout holding an expand toggle button, a count text
 * and an inner LinearLayout container. inflate inflates R.layout.view_expert_product_toplists_list
 * and passes the root to bind, which resolves the three children in order and throws naming the
 * first missing id.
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

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;

public final class ViewExpertProductToplistsListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonToggleExpand;

  @NonNull
  public final TextView textToplistsCount;

  /**
   * A separate inner container, distinct from rootView, so children added to it stay below the
   * count and button rather than among them.
   */
  @NonNull
  public final LinearLayout viewToplistsContainer;

  public ViewExpertProductToplistsListBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonToggleExpand, @NonNull TextView textToplistsCount,
      @NonNull LinearLayout viewToplistsContainer) {
    this.rootView = rootView;
    this.buttonToggleExpand = buttonToggleExpand;
    this.textToplistsCount = textToplistsCount;
    this.viewToplistsContainer = viewToplistsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpertProductToplistsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpertProductToplistsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the root, not parent, is returned for bind, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.view_expert_product_toplists_list, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; a null parent with attachToParent true fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpertProductToplistsListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the view just searched, so the error names
    // exactly that view.
    missingId: {
      id = R.id.buttonToggleExpand;
      MaterialButton buttonToggleExpand = ViewBindings.findChildViewById(rootView, id);
      if (buttonToggleExpand == null) {
        break missingId;
      }

      id = R.id.textToplistsCount;
      TextView textToplistsCount = ViewBindings.findChildViewById(rootView, id);
      if (textToplistsCount == null) {
        break missingId;
      }

      id = R.id.viewToplistsContainer;
      LinearLayout viewToplistsContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewToplistsContainer == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new ViewExpertProductToplistsListBinding((LinearLayout) rootView, buttonToggleExpand,
          textToplistsCount, viewToplistsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
