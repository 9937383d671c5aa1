/*
 * Keeps typed references to the search_view layout. inflate builds the tree, optionally adds it to
 * a parent, and passes the root to bind. bind looks up seven child views by id in a fixed order
 * and throws naming the first one missing. The root must be a RelativeLayout, and it is exposed
 * twice: as rootView and as searchBar. Five of the ids are written with underscores, while their
 * fields use camelCase.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconButton;
import se.weltania.pricespy.view.SearchView;

public final class SearchViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final IconButton buttonSpeak;

  @NonNull
  public final IconButton buttonSpeakCollapsable;

  /**
   * Not found by id. bind assigns the root itself here, so this is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final TextView searchCloseBtn;

  @NonNull
  public final LinearLayout searchEditFrame;

  @NonNull
  public final LinearLayout searchPlate;

  @NonNull
  public final ImageView searchScan;

  /**
   * The view found under search_src_text must be a SearchView.SearchAutoComplete. Otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SearchView.SearchAutoComplete searchSrcText;

  public SearchViewBinding(@NonNull RelativeLayout rootView, @NonNull IconButton buttonSpeak,
      @NonNull IconButton buttonSpeakCollapsable, @NonNull RelativeLayout searchBar,
      @NonNull TextView searchCloseBtn, @NonNull LinearLayout searchEditFrame,
      @NonNull LinearLayout searchPlate, @NonNull ImageView searchScan,
      @NonNull SearchView.SearchAutoComplete searchSrcText) {
    this.rootView = rootView;
    this.buttonSpeak = buttonSpeak;
    this.buttonSpeakCollapsable = buttonSpeakCollapsable;
    this.searchBar = searchBar;
    this.searchCloseBtn = searchCloseBtn;
    this.searchEditFrame = searchEditFrame;
    this.searchPlate = searchPlate;
    this.searchScan = searchScan;
    this.searchSrcText = searchSrcText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root layout params without attaching it.
    // attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookups run in the order below. If both speak buttons exist but search_close_btn does not,
    // id holds R.id.search_close_btn at the break, and the message names it.
    missingId: {
      id = R.id.buttonSpeak;
      IconButton buttonSpeak = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpeak == null) {
        break missingId;
      }

      id = R.id.buttonSpeakCollapsable;
      IconButton buttonSpeakCollapsable = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpeakCollapsable == null) {
        break missingId;
      }

      // This step sets no id and has no break, so a wrong root type throws ClassCastException
      // directly instead of reporting a missing view.
      RelativeLayout searchBar = (RelativeLayout) rootView;

      // From here on, the ids use underscores, while the matching fields keep camelCase names.
      id = R.id.search_close_btn;
      TextView searchCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchCloseBtn == null) {
        break missingId;
      }

      id = R.id.search_edit_frame;
      LinearLayout searchEditFrame = ViewBindings.findChildViewById(rootView, id);
      if (searchEditFrame == null) {
        break missingId;
      }

      id = R.id.search_plate;
      LinearLayout searchPlate = ViewBindings.findChildViewById(rootView, id);
      if (searchPlate == null) {
        break missingId;
      }

      id = R.id.search_scan;
      ImageView searchScan = ViewBindings.findChildViewById(rootView, id);
      if (searchScan == null) {
        break missingId;
      }

      id = R.id.search_src_text;
      SearchView.SearchAutoComplete searchSrcText = ViewBindings.findChildViewById(rootView, id);
      if (searchSrcText == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as searchBar.
      return new SearchViewBinding((RelativeLayout) rootView, buttonSpeak, buttonSpeakCollapsable,
          searchBar, searchCloseBtn, searchEditFrame, searchPlate, searchScan, searchSrcText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
