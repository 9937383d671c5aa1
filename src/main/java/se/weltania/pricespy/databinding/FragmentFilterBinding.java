/*
 * Holds direct references to the fifteen views of the fragment_filter layout, so callers reach its
 * buttons, list, tabs, counters and footer without looking them up again. Either inflate overload
 * creates the layout and hands the new root to bind. bind looks up the fourteen child views by id
 * in a fixed order, casts the root to CoordinatorLayout and passes everything to the constructor.
 * bind fails fast: the first id not found ends the lookups and becomes a NullPointerException
 * naming that id, so bind never returns a binding with a null field.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.FilterSearchView;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.PjListView;

public final class FragmentFilterBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind gets it by casting whatever view it is
   * given, so a layout whose root is not a CoordinatorLayout fails there with a
   * ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnShowProducts;

  @NonNull
  public final MaterialButton buttonClear;

  @NonNull
  public final IconView buttonDoFilter;

  @NonNull
  public final PjListView listView;

  @NonNull
  public final ProgressBar productsCount;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FilterSearchView searchFilterOptions;

  @NonNull
  public final IconView tabAll;

  @NonNull
  public final IconView tabFavorites;

  @NonNull
  public final TextView tabFavoritesCount;

  @NonNull
  public final IconView tabSelected;

  @NonNull
  public final TextView tabSelectedCount;

  @NonNull
  public final BottomAppBar toolbarFooter;

  @NonNull
  public final RelativeLayout viewFilterHeader;

  /**
   * Stores each view as given, without checks; bind is the path that ensures the arguments are the
   * views found in the layout, and its call passes them in this same parameter order.
   */
  public FragmentFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnShowProducts, @NonNull MaterialButton buttonClear,
      @NonNull IconView buttonDoFilter, @NonNull PjListView listView,
      @NonNull ProgressBar productsCount, @NonNull ProgressBar progressBar,
      @NonNull FilterSearchView searchFilterOptions, @NonNull IconView tabAll,
      @NonNull IconView tabFavorites, @NonNull TextView tabFavoritesCount,
      @NonNull IconView tabSelected, @NonNull TextView tabSelectedCount,
      @NonNull BottomAppBar toolbarFooter, @NonNull RelativeLayout viewFilterHeader) {
    this.rootView = rootView;
    this.btnShowProducts = btnShowProducts;
    this.buttonClear = buttonClear;
    this.buttonDoFilter = buttonDoFilter;
    this.listView = listView;
    this.productsCount = productsCount;
    this.progressBar = progressBar;
    this.searchFilterOptions = searchFilterOptions;
    this.tabAll = tabAll;
    this.tabFavorites = tabFavorites;
    this.tabFavoritesCount = tabFavoritesCount;
    this.tabSelected = tabSelected;
    this.tabSelectedCount = tabSelectedCount;
    this.toolbarFooter = toolbarFooter;
    this.viewFilterHeader = viewFilterHeader;
  }

  /**
   * Returns the CoordinatorLayout stored at construction, the same object bind received as
   * rootView.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout params
   * from a container until something adds it.
   */
  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given: the parent only supplies layout
    // params, and the call then returns the new root itself rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    // Attaching is done by hand after inflation; parent must be non-null when attachToParent is
    // true, since addView on a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child view is missing the exception escapes with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree carries the fragment_filter ids, for example a root inflated by
   * other code; each lookup uses ViewBindings.findChildViewById, which searches below rootView.
   */
  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnShowProducts;
      // Each lookup first stores its id, so a break reports exactly the id that failed; with
      // tabAll and toolbarFooter both absent, the block stops at tabAll because lookups run in
      // this field order, and only tabAll is named.
      MaterialButton btnShowProducts = ViewBindings.findChildViewById(rootView, id);
      if (btnShowProducts == null) {
        break missingId;
      }

      id = R.id.buttonClear;
      MaterialButton buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.buttonDoFilter;
      IconView buttonDoFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonDoFilter == null) {
        break missingId;
      }

      id = R.id.listView;
      PjListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.productsCount;
      ProgressBar productsCount = ViewBindings.findChildViewById(rootView, id);
      if (productsCount == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchFilterOptions;
      FilterSearchView searchFilterOptions = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterOptions == null) {
        break missingId;
      }

      id = R.id.tabAll;
      IconView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tabFavorites;
      IconView tabFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tabFavorites == null) {
        break missingId;
      }

      id = R.id.tabFavoritesCount;
      TextView tabFavoritesCount = ViewBindings.findChildViewById(rootView, id);
      if (tabFavoritesCount == null) {
        break missingId;
      }

      id = R.id.tabSelected;
      IconView tabSelected = ViewBindings.findChildViewById(rootView, id);
      if (tabSelected == null) {
        break missingId;
      }

      id = R.id.tabSelectedCount;
      TextView tabSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tabSelectedCount == null) {
        break missingId;
      }

      id = R.id.toolbarFooter;
      BottomAppBar toolbarFooter = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFooter == null) {
        break missingId;
      }

      id = R.id.viewFilterHeader;
      RelativeLayout viewFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterHeader == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the root cast happens here, after the
      // child checks, so a missing child is reported before a wrong root type.
      return new FragmentFilterBinding((CoordinatorLayout) rootView, btnShowProducts, buttonClear,
          buttonDoFilter, listView, productsCount, progressBar, searchFilterOptions, tabAll,
          tabFavorites, tabFavoritesCount, tabSelected, tabSelectedCount, toolbarFooter,
          viewFilterHeader);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in a readable name such as id/tabAll instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the break path reaches this throw; every successful run returns from inside the labeled
    // block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
