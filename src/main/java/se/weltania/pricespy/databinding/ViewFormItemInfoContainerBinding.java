/*
 * Binds an info container layout whose LinearLayout root is also exposed as viewFormItemInfo,
 * alongside one required inner content layout. inflate creates the view and delegates to bind.
 * bind casts the root first, then looks up the content view by ID and throws with that ID's
 * resource name if it is missing.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

public final class ViewFormItemInfoContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView. bind fills both from the one cast of the root.
   */
  @NonNull
  public final LinearLayout viewFormItemInfo;

  @NonNull
  public final LinearLayout viewFormItemInfoContent;

  public ViewFormItemInfoContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewFormItemInfo, @NonNull LinearLayout viewFormItemInfoContent) {
    this.rootView = rootView;
    this.viewFormItemInfo = viewFormItemInfo;
    this.viewFormItemInfoContent = viewFormItemInfoContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormItemInfoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormItemInfoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent, while attaching is done by hand below. attachToParent
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_form_item_info_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormItemInfoContainerBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of the wrong class fails with ClassCastException
    // before a missing child could be reported.
    LinearLayout viewFormItemInfo = (LinearLayout) rootView;

    // A missing child view breaks out of the block with its ID for the error message.
    int id;
    // The labelled block lets a failed lookup skip the return and fall through to the error
    // message below.
    missingId: {
      // This ID is in snake case while its field is in camel case, so renaming either one does not
      // rename the other.
      id = R.id.view_form_item_info_content;
      LinearLayout viewFormItemInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (viewFormItemInfoContent == null) {
        break missingId;
      }

      return new ViewFormItemInfoContainerBinding((LinearLayout) rootView, viewFormItemInfo,
          viewFormItemInfoContent);
    }
    // Reached only when the content view was not found. Its resource name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
