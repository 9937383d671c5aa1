/*
 * Binds the list_item_product layout into one object of final fields. The layout is a
 * RelativeLayout row with an expand IconView, a ListOptimizedImageView for the product image, a
 * RelativeLayout named textContainer, and comment, name and price TextViews. The inflate overloads
 * build the tree and pass its root to bind, which resolves all six children by id below the root.
 * Callers then read the fields. Any child that is not found makes bind throw rather than return a
 * binding.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.ListOptimizedImageView;

public final class ListItemProductBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final IconView expandButton;

  @NonNull
  public final ListOptimizedImageView imageProduct;

  @NonNull
  public final RelativeLayout textContainer;

  @NonNull
  public final TextView textProductComment;

  @NonNull
  public final TextView textProductName;

  @NonNull
  public final TextView textProductPrice;

  public ListItemProductBinding(@NonNull RelativeLayout root, @NonNull IconView expandButton,
      @NonNull ListOptimizedImageView imageProduct, @NonNull RelativeLayout textContainer,
      @NonNull TextView textProductComment, @NonNull TextView textProductName,
      @NonNull TextView textProductPrice) {
    this.root = root;
    this.expandButton = expandButton;
    this.imageProduct = imageProduct;
    this.textContainer = textContainer;
    this.textProductComment = textProductComment;
    this.textProductName = textProductName;
    this.textProductPrice = textProductPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build LayoutParams for the root, but attaching is left to the
    // addView below so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.list_item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run expandButton, imageProduct, textContainer, then the three text views. The first
    // miss ends the block, so a row missing both imageProduct and textProductPrice reports
    // imageProduct.
    missingId: {
      id = R.id.expandButton;
      IconView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.imageProduct;
      ListOptimizedImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.textContainer;
      // Bound as a field of its own, next to the text views, and required like every other child.
      RelativeLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.textProductComment;
      TextView textProductComment = ViewBindings.findChildViewById(rootView, id);
      if (textProductComment == null) {
        break missingId;
      }

      id = R.id.textProductName;
      TextView textProductName = ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      id = R.id.textProductPrice;
      TextView textProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (textProductPrice == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top view must be a RelativeLayout
      // or this throws ClassCastException.
      return new ListItemProductBinding((RelativeLayout) rootView, expandButton, imageProduct,
          textContainer, textProductComment, textProductName, textProductPrice);
    }
    // Reached only after a break, with id naming the first absent child, whose resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
