/*
 * Gives typed access to the views of the list_item_product_store_location layout: a LinearLayout
 * root, one ListOptimizedImageView and six TextViews. Either inflate overload builds the view tree
 * and hands it to bind, and bind can also be called on its own for a view inflated elsewhere. bind
 * looks up each child by resource ID in a fixed order and throws a NullPointerException naming the
 * first ID it cannot find, so a binding it returns holds no null view.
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

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.ListOptimizedImageView;

public final class ListItemProductStoreLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ListOptimizedImageView imageStoreLogo;

  @NonNull
  public final TextView textInfoButton;

  @NonNull
  public final TextView textListCount;

  @NonNull
  public final TextView textListExtratext;

  @NonNull
  public final TextView textListName;

  @NonNull
  public final TextView textStoreName;

  @NonNull
  public final TextView textStorePrice;

  /**
   * Only assigns the given views and checks none of them, so the non-null guarantee holds only for
   * instances made by bind.
   */
  public ListItemProductStoreLocationBinding(@NonNull LinearLayout root,
      @NonNull ListOptimizedImageView imageStoreLogo, @NonNull TextView textInfoButton,
      @NonNull TextView textListCount, @NonNull TextView textListExtratext,
      @NonNull TextView textListName, @NonNull TextView textStoreName,
      @NonNull TextView textStorePrice) {
    this.root = root;
    this.imageStoreLogo = imageStoreLogo;
    this.textInfoButton = textInfoButton;
    this.textListCount = textListCount;
    this.textListExtratext = textListExtratext;
    this.textListName = textListName;
    this.textStoreName = textStoreName;
    this.textStorePrice = textStorePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemProductStoreLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductStoreLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent, while the parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.list_item_product_store_location, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent fails here, so callers that ask to attach must
      // pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductStoreLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error path, and id still holds
    // the ID tried last, which is the missing one.
    missingId: {
      id = R.id.imageStoreLogo;
      ListOptimizedImageView imageStoreLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageStoreLogo == null) {
        break missingId;
      }

      id = R.id.textInfoButton;
      TextView textInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (textInfoButton == null) {
        break missingId;
      }

      id = R.id.textListCount;
      TextView textListCount = ViewBindings.findChildViewById(rootView, id);
      if (textListCount == null) {
        break missingId;
      }

      id = R.id.textListExtratext;
      TextView textListExtratext = ViewBindings.findChildViewById(rootView, id);
      if (textListExtratext == null) {
        break missingId;
      }

      id = R.id.textListName;
      TextView textListName = ViewBindings.findChildViewById(rootView, id);
      if (textListName == null) {
        break missingId;
      }

      id = R.id.textStoreName;
      TextView textStoreName = ViewBindings.findChildViewById(rootView, id);
      if (textStoreName == null) {
        break missingId;
      }

      id = R.id.textStorePrice;
      TextView textStorePrice = ViewBindings.findChildViewById(rootView, id);
      if (textStorePrice == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one or this throws
      // ClassCastException.
      return new ListItemProductStoreLocationBinding((LinearLayout) rootView, imageStoreLogo,
          textInfoButton, textListCount, textListExtratext, textListName, textStoreName,
          textStorePrice);
    }
    // getResourceName turns the numeric ID into its resource name so the message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
