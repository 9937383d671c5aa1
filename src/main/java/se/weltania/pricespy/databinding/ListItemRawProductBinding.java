/*
 * Binds a product row rooted in a RelativeLayout. The row holds two ImageViews, outIcon and
 * textStock, and TextViews for product name, price and store name. inflate creates the view tree
 * and passes it to bind. bind resolves all five children by ID in order and constructs the binding
 * only when every one is found. The first missing ID is reported through a NullPointerException.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

/**
 * A view binding representing list_item_raw_product.xml.
 */
public final class ListItemRawProductBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout root;

    /**
     * Typed as ImageView, as is textStock, so only image content, not text, can be set on these
     * references.
     */
    @NonNull
    public final ImageView outIcon;

    @NonNull
    public final TextView textProductName;

    @NonNull
    public final TextView textProductPrice;

    @NonNull
    public final ImageView textStock;

    @NonNull
    public final TextView textStoreName;

    /**
     * Takes the resolved views as they are; the non-null guarantee comes from bind, not from this
     * constructor.
     */
    public ListItemRawProductBinding(@NonNull RelativeLayout root, @NonNull ImageView outIcon,
            @NonNull TextView textProductName, @NonNull TextView textProductPrice,
            @NonNull ImageView textStock, @NonNull TextView textStoreName) {
        this.root = root;
        this.outIcon = outIcon;
        this.textProductName = textProductName;
        this.textProductPrice = textProductPrice;
        this.textStock = textStock;
        this.textStoreName = textStoreName;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemRawProductBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemRawProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; addView does that below. A true
        // attachToParent with a null parent fails there.
        View root = inflater.inflate(R.layout.list_item_raw_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemRawProductBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being searched, so a break reports the first one that came back
        // null. For example, if textStock is missing, outIcon, textProductName and
        // textProductPrice are found, the fourth lookup breaks, and textStoreName is never
        // searched.
        missingId: {
            id = R.id.outIcon;
            ImageView outIcon = ViewBindings.findChildViewById(rootView, id);
            if (outIcon == null) {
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

            id = R.id.textStock;
            ImageView textStock = ViewBindings.findChildViewById(rootView, id);
            if (textStock == null) {
                break missingId;
            }

            id = R.id.textStoreName;
            TextView textStoreName = ViewBindings.findChildViewById(rootView, id);
            if (textStoreName == null) {
                break missingId;
            }

            // Cast to RelativeLayout; any other root type throws ClassCastException after the
            // child lookups have succeeded.
            return new ListItemRawProductBinding((RelativeLayout) rootView, outIcon, textProductName,
                    textProductPrice, textStock, textStoreName);
        }
        // Only reachable via a break, with id naming the missing child for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
