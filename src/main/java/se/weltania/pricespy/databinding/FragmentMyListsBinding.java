/*
 * Holds typed references to the five views of the fragment_my_lists layout under a
 * ConstraintLayout root. inflate creates the tree from R.layout.fragment_my_lists and calls bind.
 * bind resolves the button, list, progress layout, swipe-refresh layout and toolbar frame in that
 * order, and builds the object only if all five exist. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;

/**
 * Provides direct access to all of the views for a single layout
 * resource and populates fields with the views found by the IDs assigned in the
 * corresponding layout file.
 */
public final class FragmentMyListsBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout after the lookups, so the layout's root must have
   * this type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonListsCreate;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final LinearLayout llListsProgress;

  @NonNull
  public final SwipeRefreshLayout srlMyLists;

  @NonNull
  public final FrameLayout toolbarListsCreate;

  public FragmentMyListsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonListsCreate, @NonNull RecyclerView itemsList,
      @NonNull LinearLayout llListsProgress, @NonNull SwipeRefreshLayout srlMyLists,
      @NonNull FrameLayout toolbarListsCreate) {
    this.rootView = rootView;
    this.buttonListsCreate = buttonListsCreate;
    this.itemsList = itemsList;
    this.llListsProgress = llListsProgress;
    this.srlMyLists = srlMyLists;
    this.toolbarListsCreate = toolbarListsCreate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyListsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, leaving it to the caller to place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root can get layout params from it. Attaching happens through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyListsBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id set to the failed id. Example: if itemsList is missing, the
    // button is found first, id stays R.id.itemsList, and the later three lookups are never made.
    missingId: {
      id = R.id.button_lists_create;
      MaterialButton buttonListsCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonListsCreate == null) {
        break missingId;
      }

      id = R.id.itemsList;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.ll_lists_progress;
      LinearLayout llListsProgress = ViewBindings.findChildViewById(rootView, id);
      if (llListsProgress == null) {
        break missingId;
      }

      id = R.id.srl_my_lists;
      SwipeRefreshLayout srlMyLists = ViewBindings.findChildViewById(rootView, id);
      if (srlMyLists == null) {
        break missingId;
      }

      id = R.id.toolbar_lists_create;
      FrameLayout toolbarListsCreate = ViewBindings.findChildViewById(rootView, id);
      if (toolbarListsCreate == null) {
        break missingId;
      }

      // Argument order follows the constructor, root first and then the views in the order they
      // were looked up.
      return new FragmentMyListsBinding((ConstraintLayout) rootView, buttonListsCreate, itemsList,
          llListsProgress, srlMyLists, toolbarListsCreate);
    }
    // Converts the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
