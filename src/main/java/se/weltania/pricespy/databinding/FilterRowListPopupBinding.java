/*
 * Provides typed access to the filter_row_list_popup layout, which holds a PjListView with fade
 * views above and below it, a FilterSearchView, an expand button and an inner RelativeLayout.
 * inflate produces the view tree and hands it to bind. bind resolves six children by id and
 * returns the binding only when all are present, otherwise it throws. getRoot returns the
 * RelativeLayout that the inflated layout's root was cast to.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.FilterSearchView;
import se.weltania.pricespy.view.PjListView;

public final class FilterRowListPopupBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * A plain View, so the layout may use any view type for this id; the same holds for topFade.
   */
  @NonNull
  public final View bottomFade;

  @NonNull
  public final MaterialButton expandButton;

  @NonNull
  public final PjListView listView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final FilterSearchView searchFilterOptions;

  @NonNull
  public final View topFade;

  public FilterRowListPopupBinding(@NonNull RelativeLayout rootView, @NonNull View bottomFade,
      @NonNull MaterialButton expandButton, @NonNull PjListView listView,
      @NonNull RelativeLayout relativeLayout, @NonNull FilterSearchView searchFilterOptions,
      @NonNull View topFade) {
    this.rootView = rootView;
    this.bottomFade = bottomFade;
    this.expandButton = expandButton;
    this.listView = listView;
    this.relativeLayout = relativeLayout;
    this.searchFilterOptions = searchFilterOptions;
    this.topFade = topFade;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterRowListPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterRowListPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the given parent but without attaching lets the root get parent-specific
    // LayoutParams. The root is then added only when attachToParent is true, which requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.filter_row_list_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterRowListPopupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups are ordered bottomFade, expandButton, listView, relativeLayout, searchFilterOptions,
    // topFade. When several ids are missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.bottomFade;
      View bottomFade = ViewBindings.findChildViewById(rootView, id);
      if (bottomFade == null) {
        break missingId;
      }

      id = R.id.expandButton;
      MaterialButton expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.listView;
      PjListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // relativeLayout is a child found by id and is distinct from the root view returned by
      // getRoot.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.searchFilterOptions;
      FilterSearchView searchFilterOptions = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterOptions == null) {
        break missingId;
      }

      id = R.id.topFade;
      View topFade = ViewBindings.findChildViewById(rootView, id);
      if (topFade == null) {
        break missingId;
      }

      // The root passes through an unchecked cast, so a root that is not a RelativeLayout throws
      // ClassCastException here, after all lookups succeeded.
      return new FilterRowListPopupBinding((RelativeLayout) rootView, bottomFade, expandButton,
          listView, relativeLayout, searchFilterOptions, topFade);
    }
    // id still holds the value set just before the failed lookup; if only searchFilterOptions is
    // absent, the message carries the resource name of searchFilterOptions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
