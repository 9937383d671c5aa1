/*
 * Binds the search_view_index layout, whose root is a LinearLayout, exposing three MaterialButtons
 * and the searchClick TextView as final fields. inflate builds the tree and passes it to bind.
 * bind resolves buttonScan, buttonSpeak, menuBtn and searchClick in that order, returning a
 * binding only when all four exist and otherwise throwing with the first missing id.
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

/**
 * The root type here is LinearLayout rather than ConstraintLayout, so the constructor, getRoot and
 * the cast in bind all use that type.
 */
public final class SearchViewIndexBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton buttonScan;

  @NonNull
  public final MaterialButton buttonSpeak;

  @NonNull
  public final MaterialButton menuBtn;

  @NonNull
  public final TextView searchClick;

  public SearchViewIndexBinding(@NonNull LinearLayout root, @NonNull MaterialButton buttonScan,
      @NonNull MaterialButton buttonSpeak, @NonNull MaterialButton menuBtn,
      @NonNull TextView searchClick) {
    this.root = root;
    this.buttonScan = buttonScan;
    this.buttonSpeak = buttonSpeak;
    this.menuBtn = menuBtn;
    this.searchClick = searchClick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchViewIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the LinearLayout itself. A given parent only supplies
    // its layout params.
    View root = inflater.inflate(R.layout.search_view_index, parent, false);
    // With this flag set, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewIndexBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // Example: a layout without menuBtn passes the scan and speak lookups, then breaks with id set
    // to R.id.menuBtn, and searchClick is never searched.
    missingId: {
      id = R.id.buttonScan;
      MaterialButton buttonScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonScan == null) {
        break missingId;
      }

      id = R.id.buttonSpeak;
      MaterialButton buttonSpeak = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpeak == null) {
        break missingId;
      }

      id = R.id.menuBtn;
      MaterialButton menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.searchClick;
      TextView searchClick = ViewBindings.findChildViewById(rootView, id);
      if (searchClick == null) {
        break missingId;
      }

      // Reached only when all four children exist. It throws ClassCastException if the root is not
      // a LinearLayout.
      return new SearchViewIndexBinding((LinearLayout) rootView, buttonScan, buttonSpeak, menuBtn,
          searchClick);
    }
    // The failing id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
