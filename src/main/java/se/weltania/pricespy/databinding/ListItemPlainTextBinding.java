/*
 * Binds a list item whose whole layout is a single TextView acting as its own root, so there are
 * no child lookups. inflate creates the view and bind only checks and casts it.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.weltania.pricespy.R;

/**
 * A view binding representing list_item_plain_text.xml.
 */
public final class ListItemPlainTextBinding implements ViewBinding {

    @NonNull
    public final TextView root;

    public ListItemPlainTextBinding(@NonNull TextView root) {
        this.root = root;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static ListItemPlainTextBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the view no container layout params and leaves it unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemPlainTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_plain_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemPlainTextBinding bind(@NonNull View rootView) {
        // With no children to resolve, this explicit check is the only guard against a null
        // argument. Its message names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not a TextView.
        return new ListItemPlainTextBinding((TextView) rootView);
    }
}
