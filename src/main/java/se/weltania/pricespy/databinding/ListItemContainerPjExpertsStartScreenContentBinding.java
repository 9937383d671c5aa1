/*
 * Holds typed references to the expert content block of the start screen: a hub button, an
 * explanatory text and two LinearLayout containers, all under a LinearLayout root. Both inflate
 * overloads load list_item_container_pj_experts_start_screen_content and delegate to bind. bind
 * looks up the four children in field order and builds the binding, or throws naming the first one
 * it could not find. The binding stores only these references.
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

public final class ListItemContainerPjExpertsStartScreenContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonExpertHub;

  @NonNull
  public final TextView textAboutExpertIndependence;

  /**
   * Container for avatar items. bind requires it to exist, but this class adds no children to it.
   */
  @NonNull
  public final LinearLayout viewExpertAvatarItemsContainer;

  @NonNull
  public final LinearLayout viewExpertContentItemsContainer;

  /**
   * Assigns the references without checks; bind is the path that guarantees each one is non-null.
   */
  public ListItemContainerPjExpertsStartScreenContentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonExpertHub, @NonNull TextView textAboutExpertIndependence,
      @NonNull LinearLayout viewExpertAvatarItemsContainer,
      @NonNull LinearLayout viewExpertContentItemsContainer) {
    this.rootView = rootView;
    this.buttonExpertHub = buttonExpertHub;
    this.textAboutExpertIndependence = textAboutExpertIndependence;
    this.viewExpertAvatarItemsContainer = viewExpertAvatarItemsContainer;
    this.viewExpertContentItemsContainer = viewExpertContentItemsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemContainerPjExpertsStartScreenContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemContainerPjExpertsStartScreenContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive the root's layout params. addView below does the
    // attaching, so a non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_container_pj_experts_start_screen_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemContainerPjExpertsStartScreenContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id at the missing view. With
    // buttonExpertHub present and textAboutExpertIndependence absent, the two containers are never
    // looked up and the error names textAboutExpertIndependence.
    missingId: {
      id = R.id.buttonExpertHub;
      MaterialButton buttonExpertHub = ViewBindings.findChildViewById(rootView, id);
      if (buttonExpertHub == null) {
        break missingId;
      }

      id = R.id.textAboutExpertIndependence;
      TextView textAboutExpertIndependence = ViewBindings.findChildViewById(rootView, id);
      if (textAboutExpertIndependence == null) {
        break missingId;
      }

      id = R.id.viewExpertAvatarItemsContainer;
      LinearLayout viewExpertAvatarItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewExpertAvatarItemsContainer == null) {
        break missingId;
      }

      id = R.id.viewExpertContentItemsContainer;
      LinearLayout viewExpertContentItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewExpertContentItemsContainer == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ListItemContainerPjExpertsStartScreenContentBinding((LinearLayout) rootView,
          buttonExpertHub, textAboutExpertIndependence, viewExpertAvatarItemsContainer,
          viewExpertContentItemsContainer);
    }
    // getResourceName turns the int id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
