/*
 * Holds typed references to the views of the map_card layout so callers reach them as fields
 * instead of looking up each id. Either inflate overload creates the layout and hands its root to
 * bind. bind resolves thirteen child views by id in a fixed order and builds the object only when
 * every one is present. The root must be a MaterialCardView. Every field is final and set once by
 * the constructor, so a binding stays tied to the view tree it was bound from.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import se.weltania.pricespy.R;

public final class MapCardBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind finds all the other fields as
   * descendants of this view.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView buttonClickout;

  @NonNull
  public final ImageView buttonDirections;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final ImageView buttonPosition;

  @NonNull
  public final TextView cardAdress;

  @NonNull
  public final TextView cardEmail;

  @NonNull
  public final TextView cardLowerField;

  @NonNull
  public final TextView cardPhone;

  @NonNull
  public final TextView cardUpperField;

  @NonNull
  public final ImageView logoOnly;

  @NonNull
  public final RelativeLayout logoOrText;

  @NonNull
  public final TextView textOnly;

  @NonNull
  public final ConstraintLayout topPart;

  /**
   * Stores the views exactly as given, with no checks of its own; bind is the path that ensures
   * each one is non-null and comes from the same tree.
   */
  public MapCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView buttonClickout,
      @NonNull ImageView buttonDirections, @NonNull LinearLayout buttonPanel,
      @NonNull ImageView buttonPosition, @NonNull TextView cardAdress, @NonNull TextView cardEmail,
      @NonNull TextView cardLowerField, @NonNull TextView cardPhone,
      @NonNull TextView cardUpperField, @NonNull ImageView logoOnly,
      @NonNull RelativeLayout logoOrText, @NonNull TextView textOnly,
      @NonNull ConstraintLayout topPart) {
    this.rootView = rootView;
    this.buttonClickout = buttonClickout;
    this.buttonDirections = buttonDirections;
    this.buttonPanel = buttonPanel;
    this.buttonPosition = buttonPosition;
    this.cardAdress = cardAdress;
    this.cardEmail = cardEmail;
    this.cardLowerField = cardLowerField;
    this.cardPhone = cardPhone;
    this.cardUpperField = cardUpperField;
    this.logoOnly = logoOnly;
    this.logoOrText = logoOrText;
    this.textOnly = textOnly;
    this.topPart = topPart;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build the root's layout parameters from, so
    // its layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view itself, while a non-null parent
    // still supplies the root's layout parameters. Attaching by hand below means bind always
    // receives the layout's own root, not the parent, which inflating with attach set to true
    // would return.
    View root = inflater.inflate(R.layout.map_card, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null this call throws
      // NullPointerException after inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id before searching, so a break leaves id on the absent view. For
    // example, if card_email is missing, the five lookups before it succeed and the exception
    // names card_email, even if later views such as card_phone are missing too.
    missingId: {
      id = R.id.button_clickout;
      ImageView buttonClickout = ViewBindings.findChildViewById(rootView, id);
      if (buttonClickout == null) {
        break missingId;
      }

      id = R.id.button_directions;
      ImageView buttonDirections = ViewBindings.findChildViewById(rootView, id);
      if (buttonDirections == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.button_position;
      ImageView buttonPosition = ViewBindings.findChildViewById(rootView, id);
      if (buttonPosition == null) {
        break missingId;
      }

      id = R.id.card_adress;
      TextView cardAdress = ViewBindings.findChildViewById(rootView, id);
      if (cardAdress == null) {
        break missingId;
      }

      id = R.id.card_email;
      TextView cardEmail = ViewBindings.findChildViewById(rootView, id);
      if (cardEmail == null) {
        break missingId;
      }

      id = R.id.card_lower_field;
      TextView cardLowerField = ViewBindings.findChildViewById(rootView, id);
      if (cardLowerField == null) {
        break missingId;
      }

      id = R.id.card_phone;
      TextView cardPhone = ViewBindings.findChildViewById(rootView, id);
      if (cardPhone == null) {
        break missingId;
      }

      id = R.id.card_upper_field;
      TextView cardUpperField = ViewBindings.findChildViewById(rootView, id);
      if (cardUpperField == null) {
        break missingId;
      }

      id = R.id.logo_only;
      ImageView logoOnly = ViewBindings.findChildViewById(rootView, id);
      if (logoOnly == null) {
        break missingId;
      }

      id = R.id.logo_or_text;
      RelativeLayout logoOrText = ViewBindings.findChildViewById(rootView, id);
      if (logoOrText == null) {
        break missingId;
      }

      id = R.id.text_only;
      TextView textOnly = ViewBindings.findChildViewById(rootView, id);
      if (textOnly == null) {
        break missingId;
      }

      id = R.id.top_part;
      ConstraintLayout topPart = ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound view is not a MaterialCardView, even
      // after all thirteen children were found.
      return new MapCardBinding((MaterialCardView) rootView, buttonClickout, buttonDirections,
          buttonPanel, buttonPosition, cardAdress, cardEmail, cardLowerField, cardPhone,
          cardUpperField, logoOnly, logoOrText, textOnly, topPart);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
