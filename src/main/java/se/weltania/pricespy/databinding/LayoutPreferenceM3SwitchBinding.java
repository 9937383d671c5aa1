/*
 * Binds layout_preference_m3_switch, whose root is itself a MaterialSwitch with no children to
 * look up. As a result, rootView and switchWidget refer to the same object.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

import se.weltania.pricespy.R;

public final class LayoutPreferenceM3SwitchBinding implements ViewBinding {
  @NonNull
  public final MaterialSwitch rootView;

  @NonNull
  public final MaterialSwitch switchWidget;

  public LayoutPreferenceM3SwitchBinding(@NonNull MaterialSwitch rootView,
      @NonNull MaterialSwitch switchWidget) {
    this.rootView = rootView;
    this.switchWidget = switchWidget;
  }

  @Override
  @NonNull
  public MaterialSwitch getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreferenceM3SwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreferenceM3SwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_preference_m3_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreferenceM3SwitchBinding bind(@NonNull View rootView) {
    // This check turns a null from callers that ignore @NonNull into an NPE named "rootView"
    // before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens: the root is cast directly, so a root of any other type throws
    // ClassCastException.
    MaterialSwitch switchWidget = (MaterialSwitch) rootView;

    return new LayoutPreferenceM3SwitchBinding((MaterialSwitch) rootView, switchWidget);
  }
}
