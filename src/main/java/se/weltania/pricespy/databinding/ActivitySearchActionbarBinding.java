/*
 * Gives typed access to the views of the activity_search_actionbar layout: back and close
 * controls, scan and speak image buttons and a PlainEditText for search input, under a
 * LinearLayout root. inflate creates the view tree and hands it to bind, which can also bind a
 * tree inflated elsewhere. bind looks up each child by id, throws naming the first missing one,
 * and otherwise casts the root and builds the binding with all five views.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.PlainEditText;

public final class ActivitySearchActionbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageButton buttonScan;

  @NonNull
  public final ImageButton buttonSpeak;

  @NonNull
  public final IconView closeBtn;

  @NonNull
  public final PlainEditText editSearch;

  /**
   * Stores the views as passed with no checks; buttonScan and buttonSpeak share a type, so
   * swapping those two arguments still compiles.
   */
  public ActivitySearchActionbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backBtn, @NonNull ImageButton buttonScan, @NonNull ImageButton buttonSpeak,
      @NonNull IconView closeBtn, @NonNull PlainEditText editSearch) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.buttonScan = buttonScan;
    this.buttonSpeak = buttonSpeak;
    this.closeBtn = closeBtn;
    this.editSearch = editSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach false gives the root matching layout params without adding it, and
   * addView then attaches it; a null parent with attachToParent true makes addView throw
   * NullPointerException.
   */
  @NonNull
  public static ActivitySearchActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchActionbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from two ids: backBtn is found under back_btn and closeBtn under
      // close_btn, so a lookup by field name would not find these two views.
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.buttonScan;
      ImageButton buttonScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonScan == null) {
        break missingId;
      }

      id = R.id.buttonSpeak;
      ImageButton buttonSpeak = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpeak == null) {
        break missingId;
      }

      id = R.id.close_btn;
      // The result is cast to IconView at assignment, so the layout must use that type for
      // close_btn or binding throws ClassCastException.
      IconView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.editSearch;
      PlainEditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only after all five children were found, so
      // a wrong root type is reported after the missing-view checks.
      return new ActivitySearchActionbarBinding((LinearLayout) rootView, backBtn, buttonScan,
          buttonSpeak, closeBtn, editSearch);
    }
    // The id is the one stored just before the lookup that failed, turned into its full
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
