/*
 * Binds the list_header_list_items layout: a ConstraintLayout root holding a Barrier, a sorting
 * dropdown with its TextInputLayout label, and two stats TextViews for count and total. inflate
 * produces the layout unattached and hands it to bind. bind resolves the five children one by one
 * and either returns a binding with all of them or throws, naming the first one it could not find.
 * Once construction succeeds, every field is final and non-null.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import se.weltania.pricespy.R;

public final class ListHeaderListItemsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The Barrier is a ConstraintLayout helper that positions other views. It is bound like the
   * others, so the layout must keep its id too or bind throws.
   */
  @NonNull
  public final Barrier barrierHeaderProductsStats;

  @NonNull
  public final MaterialAutoCompleteTextView dropdownHeaderProductsSorting;

  @NonNull
  public final TextInputLayout labelHeaderProductsCurrentSort;

  @NonNull
  public final TextView textHeaderProductsCount;

  @NonNull
  public final TextView textHeaderProductsTotal;

  public ListHeaderListItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierHeaderProductsStats,
      @NonNull MaterialAutoCompleteTextView dropdownHeaderProductsSorting,
      @NonNull TextInputLayout labelHeaderProductsCurrentSort,
      @NonNull TextView textHeaderProductsCount, @NonNull TextView textHeaderProductsTotal) {
    this.rootView = rootView;
    this.barrierHeaderProductsStats = barrierHeaderProductsStats;
    this.dropdownHeaderProductsSorting = dropdownHeaderProductsSorting;
    this.labelHeaderProductsCurrentSort = labelHeaderProductsCurrentSort;
    this.textHeaderProductsCount = textHeaderProductsCount;
    this.textHeaderProductsTotal = textHeaderProductsTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderListItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching forced off so that bind gets the layout root. The optional attach
    // below needs a non-null parent when it is requested.
    View root = inflater.inflate(R.layout.list_header_list_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderListItemsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first miss stores its id and breaks out of the block.
    // For example, if both the dropdown and the total text are missing, the exception names only
    // dropdown_header_products_sorting.
    missingId: {
      Barrier barrierHeaderProductsStats = ViewBindings.findChildViewById(rootView, R.id.barrier_header_products_stats);
      if (barrierHeaderProductsStats == null) {
        id = R.id.barrier_header_products_stats;
        break missingId;
      }

      // findChildViewById is generic, so its result takes the type of the assignment with no
      // explicit cast.
      MaterialAutoCompleteTextView dropdownHeaderProductsSorting = ViewBindings.findChildViewById(rootView, R.id.dropdown_header_products_sorting);
      if (dropdownHeaderProductsSorting == null) {
        id = R.id.dropdown_header_products_sorting;
        break missingId;
      }

      TextInputLayout labelHeaderProductsCurrentSort = ViewBindings.findChildViewById(rootView, R.id.label_header_products_current_sort);
      if (labelHeaderProductsCurrentSort == null) {
        id = R.id.label_header_products_current_sort;
        break missingId;
      }

      TextView textHeaderProductsCount = ViewBindings.findChildViewById(rootView, R.id.text_header_products_count);
      if (textHeaderProductsCount == null) {
        id = R.id.text_header_products_count;
        break missingId;
      }

      TextView textHeaderProductsTotal = ViewBindings.findChildViewById(rootView, R.id.text_header_products_total);
      if (textHeaderProductsTotal == null) {
        id = R.id.text_header_products_total;
        break missingId;
      }

      // Reached only when all five children were found. The cast throws if the root is not a
      // ConstraintLayout.
      return new ListHeaderListItemsBinding((ConstraintLayout) rootView,
          barrierHeaderProductsStats, dropdownHeaderProductsSorting,
          labelHeaderProductsCurrentSort, textHeaderProductsCount, textHeaderProductsTotal);
    }
    // Converts the stored id to its resource name for the message of the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
