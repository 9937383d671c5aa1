/*
 * Gives typed access to the views of the activity_filter layout so callers need no repeated id
 * lookups. A caller either uses inflate, which builds the view tree and hands it to bind, or calls
 * bind on a tree that already exists. bind finds the two buttons and two frames by id, casts the
 * root and passes everything to the constructor. The rootView and drawerLayout fields end up
 * holding the same DrawerLayout object.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ActivityFilterBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button buttonOpen;

  @NonNull
  public final FrameLayout chart1;

  @NonNull
  public final FrameLayout chart2;

  @NonNull
  public final DrawerLayout drawerLayout;

  public ActivityFilterBinding(@NonNull DrawerLayout rootView, @NonNull Button button,
      @NonNull Button buttonOpen, @NonNull FrameLayout chart1, @NonNull FrameLayout chart2,
      @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.button = button;
    this.buttonOpen = buttonOpen;
    this.chart1 = chart1;
    this.chart2 = chart2;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params that suit it, and
   * attaching is done afterwards with addView; with attachToParent true, parent must be non-null
   * or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first missing
    // view; if buttonOpen is absent, the error names buttonOpen even when chart1 and chart2 are
    // missing too.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonOpen;
      Button buttonOpen = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpen == null) {
        break missingId;
      }

      id = R.id.chart1;
      FrameLayout chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.chart2;
      FrameLayout chart2 = ViewBindings.findChildViewById(rootView, id);
      if (chart2 == null) {
        break missingId;
      }

      // This cast comes after all four lookups, so a root that is not a DrawerLayout only fails,
      // with ClassCastException, once every child was found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      return new ActivityFilterBinding((DrawerLayout) rootView, button, buttonOpen, chart1, chart2,
          drawerLayout);
    }
    // getResourceName yields the full package:type/entry name, which becomes the end of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
