/*
 * Gives typed, final references to the views of the product review form layout, so callers reach
 * them without searching the tree again. Both inflate variants build the tree from the layout
 * resource and pass its root to bind. bind looks up fourteen required child views by ID and then
 * either calls the constructor with all of them or throws an exception naming the first one it
 * could not find. getRoot returns the top RelativeLayout, which the caller places on screen.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.PjScrollView;
import se.weltania.pricespy.view.PlainEditText;
import se.weltania.pricespy.view.RatingBarWrapper;

public final class FragmentWriteProductReviewFormBinding implements ViewBinding {
  /**
   * Holds the same object that was passed to bind, cast to RelativeLayout, so getRoot and the
   * child fields always come from one inflated tree.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView aboutRules;

  @NonNull
  public final LinearLayout bottomButtons;

  @NonNull
  public final MaterialButton buttonDelete;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final TextInputLayout editPurchaseDate;

  @NonNull
  public final LinearLayout footerDisclaimer;

  @NonNull
  public final FrameLayout itemFragment;

  @NonNull
  public final RelativeLayout purchaseDateBox;

  @NonNull
  public final PjScrollView scrollView;

  @NonNull
  public final RatingBarWrapper textRating;

  @NonNull
  public final TextView textRatingDescription;

  @NonNull
  public final PlainEditText textReviewText;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView txtUnderInvestigation;

  /**
   * Stores the views exactly as given and checks none of them; bind is the path that ensures each
   * one was found before this runs.
   */
  public FragmentWriteProductReviewFormBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aboutRules, @NonNull LinearLayout bottomButtons,
      @NonNull MaterialButton buttonDelete, @NonNull MaterialButton buttonSave,
      @NonNull TextInputLayout editPurchaseDate, @NonNull LinearLayout footerDisclaimer,
      @NonNull FrameLayout itemFragment, @NonNull RelativeLayout purchaseDateBox,
      @NonNull PjScrollView scrollView, @NonNull RatingBarWrapper textRating,
      @NonNull TextView textRatingDescription, @NonNull PlainEditText textReviewText,
      @NonNull TextView textView6, @NonNull TextView txtUnderInvestigation) {
    this.rootView = rootView;
    this.aboutRules = aboutRules;
    this.bottomButtons = bottomButtons;
    this.buttonDelete = buttonDelete;
    this.buttonSave = buttonSave;
    this.editPurchaseDate = editPurchaseDate;
    this.footerDisclaimer = footerDisclaimer;
    this.itemFragment = itemFragment;
    this.purchaseDateBox = purchaseDateBox;
    this.scrollView = scrollView;
    this.textRating = textRating;
    this.textRatingDescription = textRatingDescription;
    this.textReviewText = textReviewText;
    this.textView6 = textView6;
    this.txtUnderInvestigation = txtUnderInvestigation;
  }

  /**
   * Declares RelativeLayout as the return type so callers can use layout-specific methods without
   * a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentWriteProductReviewFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWriteProductReviewFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters that suit that container, while
    // false keeps the view detached. Attaching is done below so the detached root still goes
    // through bind.
    View root = inflater.inflate(R.layout.fragment_write_product_review_form, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWriteProductReviewFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    // Lookups run in a fixed order, and each one stores its ID in id before searching. If
    // aboutRules and bottomButtons are found but buttonDelete is not, the block exits with id
    // equal to R.id.buttonDelete, and the views after it are never searched.
    missingId: {
      id = R.id.aboutRules;
      TextView aboutRules = ViewBindings.findChildViewById(rootView, id);
      if (aboutRules == null) {
        break missingId;
      }

      id = R.id.bottomButtons;
      LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      MaterialButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.editPurchaseDate;
      TextInputLayout editPurchaseDate = ViewBindings.findChildViewById(rootView, id);
      if (editPurchaseDate == null) {
        break missingId;
      }

      id = R.id.footerDisclaimer;
      LinearLayout footerDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (footerDisclaimer == null) {
        break missingId;
      }

      id = R.id.itemFragment;
      FrameLayout itemFragment = ViewBindings.findChildViewById(rootView, id);
      if (itemFragment == null) {
        break missingId;
      }

      id = R.id.purchaseDateBox;
      RelativeLayout purchaseDateBox = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDateBox == null) {
        break missingId;
      }

      id = R.id.scrollView;
      PjScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textRating;
      RatingBarWrapper textRating = ViewBindings.findChildViewById(rootView, id);
      if (textRating == null) {
        break missingId;
      }

      id = R.id.textRatingDescription;
      TextView textRatingDescription = ViewBindings.findChildViewById(rootView, id);
      if (textRatingDescription == null) {
        break missingId;
      }

      id = R.id.textReviewText;
      PlainEditText textReviewText = ViewBindings.findChildViewById(rootView, id);
      if (textReviewText == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.txtUnderInvestigation;
      TextView txtUnderInvestigation = ViewBindings.findChildViewById(rootView, id);
      if (txtUnderInvestigation == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast throws ClassCastException if the
      // given root view is not a RelativeLayout.
      return new FragmentWriteProductReviewFormBinding((RelativeLayout) rootView, aboutRules,
          bottomButtons, buttonDelete, buttonSave, editPurchaseDate, footerDisclaimer, itemFragment,
          purchaseDateBox, scrollView, textRating, textRatingDescription, textReviewText, textView6,
          txtUnderInvestigation);
    }
    // Converts the numeric ID into its full resource name so the exception text identifies the
    // absent view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
