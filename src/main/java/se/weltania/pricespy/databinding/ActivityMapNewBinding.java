/*
 * Binds the views of the map screen layout into final typed fields, including custom views such as
 * the touch wrapper around the map fragment container and the vertical swipe card. Inflating
 * through either inflate overload ends in bind, which resolves each child by id and throws on the
 * first one that is missing. Unlike the other views, content is not looked up: it is the root
 * itself, so content and rootView refer to the same ConstraintLayout. The binding stores
 * references only and keeps no further state.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.third_party.RoundedImageView;
import se.weltania.pricespy.view.TouchableWrapper;
import se.weltania.pricespy.view.VerticalSwipeCard;

public final class ActivityMapNewBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. When the binding is built through bind, it is the same object
   * as content.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonMyLocation;

  @NonNull
  public final RecyclerView cardSpinner;

  @NonNull
  public final FragmentContainerView containerMapFragment;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearLayout errorMsg;

  @NonNull
  public final TextView errorMsgText;

  @NonNull
  public final RoundedImageView headerIcon;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final LinearLayout logoBack;

  @NonNull
  public final TouchableWrapper mapTouchableWrapper;

  @NonNull
  public final MaterialButton searchThisPlace;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final VerticalSwipeCard wrapper;

  /**
   * Assigns each argument unchanged. Through bind, rootView and content are the same object.
   */
  public ActivityMapNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonMyLocation, @NonNull RecyclerView cardSpinner,
      @NonNull FragmentContainerView containerMapFragment, @NonNull ConstraintLayout content,
      @NonNull LinearLayout errorMsg, @NonNull TextView errorMsgText,
      @NonNull RoundedImageView headerIcon, @NonNull TextView headerTitle,
      @NonNull ProgressBar loadingIndicator, @NonNull LinearLayout logoBack,
      @NonNull TouchableWrapper mapTouchableWrapper, @NonNull MaterialButton searchThisPlace,
      @NonNull LinearLayout topBar, @NonNull VerticalSwipeCard wrapper) {
    this.rootView = rootView;
    this.buttonMyLocation = buttonMyLocation;
    this.cardSpinner = cardSpinner;
    this.containerMapFragment = containerMapFragment;
    this.content = content;
    this.errorMsg = errorMsg;
    this.errorMsgText = errorMsgText;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
    this.loadingIndicator = loadingIndicator;
    this.logoBack = logoBack;
    this.mapTouchableWrapper = mapTouchableWrapper;
    this.searchThisPlace = searchThisPlace;
    this.topBar = topBar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is created detached and without layout
   * params from a parent.
   */
  @NonNull
  public static ActivityMapNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Passing false keeps the inflater from
    // attaching, so attaching happens solely in the next step.
    View root = inflater.inflate(R.layout.activity_map_new, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below. Because id is set just before each one, a break leaves id
   * pointing at the first view not found, and later views are not searched.
   */
  @NonNull
  public static ActivityMapNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_my_location;
      ImageButton buttonMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonMyLocation == null) {
        break missingId;
      }

      id = R.id.card_spinner;
      RecyclerView cardSpinner = ViewBindings.findChildViewById(rootView, id);
      if (cardSpinner == null) {
        break missingId;
      }

      id = R.id.containerMapFragment;
      FragmentContainerView containerMapFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerMapFragment == null) {
        break missingId;
      }

      // No lookup here: the root is cast straight to ConstraintLayout, so content can never be
      // reported missing. A root of another type throws ClassCastException at this point instead
      // of the missing-view error.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.error_msg;
      LinearLayout errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.error_msg_text;
      TextView errorMsgText = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgText == null) {
        break missingId;
      }

      id = R.id.headerIcon;
      RoundedImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.logoBack;
      LinearLayout logoBack = ViewBindings.findChildViewById(rootView, id);
      if (logoBack == null) {
        break missingId;
      }

      id = R.id.mapTouchableWrapper;
      TouchableWrapper mapTouchableWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mapTouchableWrapper == null) {
        break missingId;
      }

      id = R.id.search_this_place;
      MaterialButton searchThisPlace = ViewBindings.findChildViewById(rootView, id);
      if (searchThisPlace == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.wrapper;
      VerticalSwipeCard wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // rootView is cast again here. It is the same object already stored in content.
      return new ActivityMapNewBinding((ConstraintLayout) rootView, buttonMyLocation, cardSpinner,
          containerMapFragment, content, errorMsg, errorMsgText, headerIcon, headerTitle,
          loadingIndicator, logoBack, mapTouchableWrapper, searchThisPlace, topBar, wrapper);
    }
    // For example, if the view with id wrapper is absent, every earlier lookup has succeeded and
    // id holds R.id.wrapper. The message then ends with that resource name, of the form
    // package:id/wrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
