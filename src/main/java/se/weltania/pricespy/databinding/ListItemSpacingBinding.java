/*
 * Binds a spacing list item that is just a LinearLayout root with no referenced children. inflate
 * creates it and bind checks it for null and casts it.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.R;

/**
 * A view binding representing list_item_spacing.xml.
 */
public final class ListItemSpacingBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    public ListItemSpacingBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemSpacingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is inflated without container layout params and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemSpacingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_spacing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemSpacingBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, this explicit null check is the only validation of the
        // argument. Its message is the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given view is not a LinearLayout.
        return new ListItemSpacingBinding((LinearLayout) rootView);
    }
}
