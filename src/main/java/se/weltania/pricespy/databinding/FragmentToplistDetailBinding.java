/*
 * Gives typed access to the root and six child views of the fragment_toplist_detail layout: a
 * ComposeView, a header image, a ViewPager2 with its TabLayout, a title text and a
 * MaterialToolbar. inflate builds the layout and passes its root to bind, and bind can also be
 * called on a root inflated elsewhere. bind finds every child by id and throws on the first one it
 * cannot find, so every field of a returned binding is set.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import se.weltania.pricespy.R;

public final class FragmentToplistDetailBinding implements ViewBinding {
  /**
   * bind casts its argument to CoordinatorLayout, so the layout's top view must have that type.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView imageToplistHeader;

  @NonNull
  public final ViewPager2 pagerToplists;

  @NonNull
  public final TabLayout tabsToplists;

  @NonNull
  public final TextView textToplistTitle;

  @NonNull
  public final MaterialToolbar topAppBar;

  public FragmentToplistDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView composeView, @NonNull ImageView imageToplistHeader,
      @NonNull ViewPager2 pagerToplists, @NonNull TabLayout tabsToplists,
      @NonNull TextView textToplistTitle, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.imageToplistHeader = imageToplistHeader;
    this.pagerToplists = pagerToplists;
    this.tabsToplists = tabsToplists;
    this.textToplistTitle = textToplistTitle;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToplistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are ignored and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToplistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's root instead of the
    // parent. That root is what bind needs.
    View root = inflater.inflate(R.layout.fragment_toplist_detail, parent, false);
    // A true flag requires a non-null parent, because it is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToplistDetailBinding bind(@NonNull View rootView) {
    // Kept outside the block and reassigned before each lookup, so it names the failed view once
    // control breaks out.
    int id;
    missingId: {
      // Children are checked in field order. If composeView and topAppBar were both absent, only
      // composeView would be reported.
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.imageToplistHeader;
      ImageView imageToplistHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageToplistHeader == null) {
        break missingId;
      }

      id = R.id.pagerToplists;
      ViewPager2 pagerToplists = ViewBindings.findChildViewById(rootView, id);
      if (pagerToplists == null) {
        break missingId;
      }

      id = R.id.tabsToplists;
      TabLayout tabsToplists = ViewBindings.findChildViewById(rootView, id);
      if (tabsToplists == null) {
        break missingId;
      }

      id = R.id.textToplistTitle;
      TextView textToplistTitle = ViewBindings.findChildViewById(rootView, id);
      if (textToplistTitle == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. Only then is the root cast, so a missing child
      // is reported before any type mismatch of the root.
      return new FragmentToplistDetailBinding((CoordinatorLayout) rootView, composeView,
          imageToplistHeader, pagerToplists, tabsToplists, textToplistTitle, topAppBar);
    }
    // Builds a readable resource name from the stored id and throws it as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
