/*
 * Binds the list_item_alert_onboarding_header layout, a LinearLayout root holding a platform
 * SearchView. inflate creates the layout detached and passes its root to bind. bind finds the
 * search view by id and constructs the binding, or throws when it is absent.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ListItemAlertOnboardingHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as android.widget.SearchView rather than the AndroidX class, so callers work with the
   * platform API.
   */
  @NonNull
  public final SearchView editAlertOnboardingSearch;

  public ListItemAlertOnboardingHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView editAlertOnboardingSearch) {
    this.rootView = rootView;
    this.editAlertOnboardingSearch = editAlertOnboardingSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAlertOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAlertOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured after inflation, not here, so bind always sees the layout root.
    // Attaching then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_alert_onboarding_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAlertOnboardingHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      SearchView editAlertOnboardingSearch = ViewBindings.findChildViewById(rootView, R.id.edit_alert_onboarding_search);
      if (editAlertOnboardingSearch == null) {
        id = R.id.edit_alert_onboarding_search;
        break missingId;
      }

      return new ListItemAlertOnboardingHeaderBinding((LinearLayout) rootView,
          editAlertOnboardingSearch);
    }
    // Reached only when the search view lookup returned null. The message carries the view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
