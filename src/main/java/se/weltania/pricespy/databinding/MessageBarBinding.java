/*
 * Wraps the message_bar layout, whose LinearLayout root doubles as the bar itself, and exposes its
 * button bar, close button, icon and message text. bind casts the root once for messageBar, then
 * looks up the four children in order and throws a NullPointerException naming the first one
 * missing. When built by bind, rootView and messageBar refer to the same object, so code may use
 * either.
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
import se.weltania.pricespy.view.IconView;

public final class MessageBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Comes from the cast root rather than an id lookup, so its presence is never checked and it
   * cannot trigger the missing-view error.
   */
  @NonNull
  public final LinearLayout messageBar;

  @NonNull
  public final LinearLayout messageBarButtonBar;

  @NonNull
  public final MaterialButton messageBarCloseButton;

  @NonNull
  public final IconView messageBarIcon;

  @NonNull
  public final TextView messageBarMessage;

  /**
   * Takes messageBar separately from rootView, so a direct caller could pass two different views,
   * while bind always passes the root for both.
   */
  public MessageBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout messageBar,
      @NonNull LinearLayout messageBarButtonBar, @NonNull MaterialButton messageBarCloseButton,
      @NonNull IconView messageBarIcon, @NonNull TextView messageBarMessage) {
    this.rootView = rootView;
    this.messageBar = messageBar;
    this.messageBarButtonBar = messageBarButtonBar;
    this.messageBarCloseButton = messageBarCloseButton;
    this.messageBarIcon = messageBarIcon;
    this.messageBarMessage = messageBarMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout is itself the message bar.
      LinearLayout messageBar = (LinearLayout) rootView;

      // A failing lookup leaves its id here for the error message; a layout lacking only
      // message_bar_icon fails on the third lookup, after the button bar and close button were
      // found.
      id = R.id.message_bar_button_bar;
      LinearLayout messageBarButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (messageBarButtonBar == null) {
        break missingId;
      }

      id = R.id.message_bar_close_button;
      MaterialButton messageBarCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (messageBarCloseButton == null) {
        break missingId;
      }

      id = R.id.message_bar_icon;
      IconView messageBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageBarIcon == null) {
        break missingId;
      }

      id = R.id.message_bar_message;
      TextView messageBarMessage = ViewBindings.findChildViewById(rootView, id);
      if (messageBarMessage == null) {
        break missingId;
      }

      // The second cast of the same root matches the first, so rootView and messageBar end up
      // identical.
      return new MessageBarBinding((LinearLayout) rootView, messageBar, messageBarButtonBar,
          messageBarCloseButton, messageBarIcon, messageBarMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the bar root instead of the parent, which bind
    // relies on when it casts that view to LinearLayout.
    View root = inflater.inflate(R.layout.message_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
