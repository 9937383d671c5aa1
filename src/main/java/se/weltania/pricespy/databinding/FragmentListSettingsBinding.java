/*
 * Holds typed references to the eleven views of the fragment_list_settings layout, whose root is a
 * LinearLayout. Either inflate overload builds the view tree from R.layout.fragment_list_settings
 * and passes its root to bind. bind looks up every id in a fixed order and constructs the object
 * only when all eleven are present. Otherwise it throws, naming the first id it could not find.
 * The fields are final and set once in the constructor, so callers read them directly instead of
 * repeating findViewById, and getRoot hands back the root that bind received.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.PlainEditText;

/**
 * Provides direct access to all of the views for a single layout
 * resource and populates fields with the views found by the IDs assigned in the
 * corresponding layout file.
 */
public final class FragmentListSettingsBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts the view it is given to LinearLayout only after every
   * child lookup has succeeded, so a root of another type fails last, with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonListSettingsCopyListLink;

  @NonNull
  public final MaterialButton buttonListSettingsDelete;

  @NonNull
  public final MaterialButton buttonListSettingsSave;

  @NonNull
  public final MaterialButton buttonListSettingsShare;

  @NonNull
  public final PlainEditText editListSettingsComment;

  @NonNull
  public final PlainEditText editListSettingsName;

  /**
   * The three radio buttons are bound by their own ids, separately from
   * radiogroupListSettingsVisibility, so each one can be reached without going through the group.
   */
  @NonNull
  public final RadioButton radiobuttonListSettingsPrivate;

  @NonNull
  public final RadioButton radiobuttonListSettingsPublic;

  @NonNull
  public final RadioButton radiobuttonListSettingsSemiprivate;

  @NonNull
  public final RadioGroup radiogroupListSettingsVisibility;

  @NonNull
  public final TextView textListSettingsTitle;

  /**
   * Stores the given views as they are, without checking them. Only bind guarantees that every
   * argument was actually found in the layout, so building this object directly skips the
   * missing-view check.
   */
  public FragmentListSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonListSettingsCopyListLink,
      @NonNull MaterialButton buttonListSettingsDelete,
      @NonNull MaterialButton buttonListSettingsSave,
      @NonNull MaterialButton buttonListSettingsShare,
      @NonNull PlainEditText editListSettingsComment, @NonNull PlainEditText editListSettingsName,
      @NonNull RadioButton radiobuttonListSettingsPrivate,
      @NonNull RadioButton radiobuttonListSettingsPublic,
      @NonNull RadioButton radiobuttonListSettingsSemiprivate,
      @NonNull RadioGroup radiogroupListSettingsVisibility, @NonNull TextView textListSettingsTitle) {
    this.rootView = rootView;
    this.buttonListSettingsCopyListLink = buttonListSettingsCopyListLink;
    this.buttonListSettingsDelete = buttonListSettingsDelete;
    this.buttonListSettingsSave = buttonListSettingsSave;
    this.buttonListSettingsShare = buttonListSettingsShare;
    this.editListSettingsComment = editListSettingsComment;
    this.editListSettingsName = editListSettingsName;
    this.radiobuttonListSettingsPrivate = radiobuttonListSettingsPrivate;
    this.radiobuttonListSettingsPublic = radiobuttonListSettingsPublic;
    this.radiobuttonListSettingsSemiprivate = radiobuttonListSettingsSemiprivate;
    this.radiogroupListSettingsVisibility = radiogroupListSettingsVisibility;
    this.textListSettingsTitle = textListSettingsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets it build layout params for the root from the parent's type, and the attaching is
    // done separately by addView.
    View root = inflater.inflate(R.layout.fragment_list_settings, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. parent must then be non-null, because addView is
      // called on it directly.
      parent.addView(root);
    }
    // bind runs after the root has been added. If a required view is missing, the exception is
    // thrown while the root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentListSettingsBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks out of this labeled block with id still holding the
    // failed id, and control falls through to the throw. Only the first missing view in this order
    // is reported. Example: if save is absent, copy link and delete succeed, id is left as
    // R.id.button_list_settings_save, and the message names that resource even if share is missing
    // too.
    missingId: {
      id = R.id.button_list_settings_copy_list_link;
      MaterialButton buttonListSettingsCopyListLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonListSettingsCopyListLink == null) {
        break missingId;
      }

      id = R.id.button_list_settings_delete;
      MaterialButton buttonListSettingsDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonListSettingsDelete == null) {
        break missingId;
      }

      id = R.id.button_list_settings_save;
      MaterialButton buttonListSettingsSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonListSettingsSave == null) {
        break missingId;
      }

      id = R.id.button_list_settings_share;
      MaterialButton buttonListSettingsShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonListSettingsShare == null) {
        break missingId;
      }

      id = R.id.edit_list_settings_comment;
      PlainEditText editListSettingsComment = ViewBindings.findChildViewById(rootView, id);
      if (editListSettingsComment == null) {
        break missingId;
      }

      id = R.id.edit_list_settings_name;
      PlainEditText editListSettingsName = ViewBindings.findChildViewById(rootView, id);
      if (editListSettingsName == null) {
        break missingId;
      }

      id = R.id.radiobutton_list_settings_private;
      RadioButton radiobuttonListSettingsPrivate = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonListSettingsPrivate == null) {
        break missingId;
      }

      id = R.id.radiobutton_list_settings_public;
      RadioButton radiobuttonListSettingsPublic = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonListSettingsPublic == null) {
        break missingId;
      }

      id = R.id.radiobutton_list_settings_semiprivate;
      RadioButton radiobuttonListSettingsSemiprivate = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonListSettingsSemiprivate == null) {
        break missingId;
      }

      id = R.id.radiogroup_list_settings_visibility;
      RadioGroup radiogroupListSettingsVisibility = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupListSettingsVisibility == null) {
        break missingId;
      }

      id = R.id.text_list_settings_title;
      TextView textListSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textListSettingsTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The argument order must match the
      // constructor's parameter order, since several parameters share a type and would not be
      // caught if swapped.
      return new FragmentListSettingsBinding((LinearLayout) rootView,
          buttonListSettingsCopyListLink, buttonListSettingsDelete, buttonListSettingsSave,
          buttonListSettingsShare, editListSettingsComment, editListSettingsName,
          radiobuttonListSettingsPrivate, radiobuttonListSettingsPublic,
          radiobuttonListSettingsSemiprivate, radiogroupListSettingsVisibility, textListSettingsTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind and of both inflate overloads see a missing view as this
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
