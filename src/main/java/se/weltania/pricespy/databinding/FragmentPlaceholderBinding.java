/*
 * Binds the fragment_placeholder layout, a FrameLayout root holding a FragmentContainerView with
 * id fragmentPlaceholder. inflate creates the layout, optionally attaches it to a parent, and
 * passes the root to bind. bind requires that container below the root and otherwise throws a
 * NullPointerException naming its id.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class FragmentPlaceholderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A child found by id below rootView, not the root itself, so rootView and this field are
   * different views.
   */
  @NonNull
  public final FragmentContainerView fragmentPlaceholder;

  public FragmentPlaceholderBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragmentPlaceholder) {
    this.rootView = rootView;
    this.fragmentPlaceholder = fragmentPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the new root; the parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_placeholder, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceholderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragmentPlaceholder;
      FragmentContainerView fragmentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlaceholder == null) {
        break missingId;
      }

      // Reached only when the container was found; the root cast comes after that check, so a
      // wrong root type throws a ClassCastException only once the child exists.
      return new FragmentPlaceholderBinding((FrameLayout) rootView, fragmentPlaceholder);
    }
    // Resolves the numeric id to its package:type/entry name, so the message ends in
    // id/fragmentPlaceholder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
