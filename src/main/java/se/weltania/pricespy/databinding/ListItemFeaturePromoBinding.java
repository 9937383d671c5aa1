/*
 * Binds the list_item_feature_promo layout, a FrameLayout with title, body and link TextViews and
 * a close IconView. Callers get an instance from one of the inflate overloads, or from bind on an
 * existing root, and then read the final fields. bind throws if any of the four children cannot be
 * found by id.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;

public final class ListItemFeaturePromoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView body;

  @NonNull
  public final IconView closeBtn;

  @NonNull
  public final TextView link;

  @NonNull
  public final TextView title;

  public ListItemFeaturePromoBinding(@NonNull FrameLayout root, @NonNull TextView body,
      @NonNull IconView closeBtn, @NonNull TextView link, @NonNull TextView title) {
    this.root = root;
    this.body = body;
    this.closeBtn = closeBtn;
    this.link = link;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemFeaturePromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument form with no parent. It returns a detached root whose XML
    // layout_ attributes get no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFeaturePromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_feature_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFeaturePromoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // The id resource is close_btn while the field is closeBtn. If this view is absent, it is
      // reported under the resource name close_btn, not the field name.
      id = R.id.close_btn;
      IconView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null, so every field of the new binding
      // is set.
      return new ListItemFeaturePromoBinding((FrameLayout) rootView, body, closeBtn, link, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
