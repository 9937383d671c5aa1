/*
 * Binds the product_compare_fragment layout, rooted at a PjScrollViewHorizontal, to typed fields
 * for its text field, speak button, overlay, product list and title header. inflate creates the
 * tree and hands the root to bind. bind finds five children by id in a fixed order and throws,
 * naming the first one that is missing. The scrollView field is the root itself, so rootView and
 * scrollView refer to the same object.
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

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.PjListView;
import se.weltania.pricespy.view.PjScrollViewHorizontal;
import se.weltania.pricespy.view.PlainEditText;

public final class ProductCompareFragmentBinding implements ViewBinding {
  @NonNull
  public final PjScrollViewHorizontal rootView;

  @NonNull
  public final PlainEditText autoCompleteTextView;

  @NonNull
  public final MaterialButton buttonSpeak;

  @NonNull
  public final LinearLayout overLay;

  @NonNull
  public final PjListView productList;

  @NonNull
  public final PjScrollViewHorizontal scrollView;

  @NonNull
  public final LinearLayout titleHeader;

  public ProductCompareFragmentBinding(@NonNull PjScrollViewHorizontal rootView,
      @NonNull PlainEditText autoCompleteTextView, @NonNull MaterialButton buttonSpeak,
      @NonNull LinearLayout overLay, @NonNull PjListView productList,
      @NonNull PjScrollViewHorizontal scrollView, @NonNull LinearLayout titleHeader) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.buttonSpeak = buttonSpeak;
    this.overLay = overLay;
    this.productList = productList;
    this.scrollView = scrollView;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public PjScrollViewHorizontal getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCompareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's layout_ attributes are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCompareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches (false), so bind receives the layout root rather than the
    // parent. A non-null parent is still used for layout parameters, and attaching with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.product_compare_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCompareFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if productList is missing, autoCompleteTextView, buttonSpeak and overLay have
    // already been found and the message names productList. The later titleHeader is not checked
    // at all.
    missingId: {
      id = R.id.autoCompleteTextView;
      PlainEditText autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.buttonSpeak;
      MaterialButton buttonSpeak = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpeak == null) {
        break missingId;
      }

      id = R.id.overLay;
      LinearLayout overLay = ViewBindings.findChildViewById(rootView, id);
      if (overLay == null) {
        break missingId;
      }

      id = R.id.productList;
      PjListView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so it needs no null check. The cast throws
      // ClassCastException for a root of another type before titleHeader is ever checked.
      PjScrollViewHorizontal scrollView = (PjScrollViewHorizontal) rootView;

      id = R.id.titleHeader;
      LinearLayout titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      return new ProductCompareFragmentBinding((PjScrollViewHorizontal) rootView,
          autoCompleteTextView, buttonSpeak, overLay, productList, scrollView, titleHeader);
    }
    // getResourceName converts the numeric id left by the break into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
