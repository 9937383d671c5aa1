/*
 * Binds the tutorial_popup layout: a RelativeLayout root holding buttonClose, indicator,
 * linearLayout and pager. inflate builds the tree and hands it to bind, which looks up each child
 * by id and either returns a binding holding all four or throws. Callers can also call bind
 * directly on a tree they already have. The fields are final, so a binding stays tied to one
 * inflated tree.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import se.weltania.pricespy.R;

public final class TutorialPopupBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ViewPager pager;

  public TutorialPopupBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonClose,
      @NonNull CirclePageIndicator indicator, @NonNull LinearLayout linearLayout,
      @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.indicator = indicator;
    this.linearLayout = linearLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, any layout_ attributes on the root have nothing to
    // resolve against, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so the returned binding wraps the popup root
    // rather than parent.
    View root = inflater.inflate(R.layout.tutorial_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialPopupBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Any failed lookup breaks out past the return with id still set. Lookups run in field order,
    // so if both buttonClose and pager are absent, the error names buttonClose and pager is never
    // searched.
    missingId: {
      id = R.id.buttonClose;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.indicator;
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new TutorialPopupBinding((RelativeLayout) rootView, buttonClose, indicator,
          linearLayout, pager);
    }
    // getResourceName turns the int id into a readable package:type/entry name, so a missing
    // indicator yields a message ending in id/indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
