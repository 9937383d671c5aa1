/*
 * Wraps an inflated no-content list item whose root is a LinearLayout, keeping direct references
 * to its description text, icon image and title text. Both inflate overloads end in bind. bind
 * looks up each child by ID in a fixed order and builds the binding only when all three are found.
 * Otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;

/**
 * A view binding representing list_item_no_content_big.xml.
 */
public final class ListItemNoContentBigBinding implements ViewBinding {

    /**
     * The same object as the view handed to bind, cast to LinearLayout; getRoot returns it
     * unchanged.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView textDescription;

    @NonNull
    public final ImageView textIcon;

    @NonNull
    public final TextView textTitle;

    public ListItemNoContentBigBinding(@NonNull LinearLayout root, @NonNull TextView textDescription, @NonNull ImageView textIcon, @NonNull TextView textTitle) {
        this.root = root;
        this.textDescription = textDescription;
        this.textIcon = textIcon;
        this.textTitle = textTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemNoContentBigBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflated root gets no container layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemNoContentBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets a non-null parent supply layout params,
        // and the addView below does the attaching. parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_no_content_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemNoContentBigBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching, so a break leaves id holding the first
        // missing view. For example, a null textIcon stops the block there, and textTitle is never
        // tried.
        missingId: {
            id = R.id.textDescription;
            TextView textDescription = ViewBindings.findChildViewById(rootView, id);
            if (textDescription == null) {
                break missingId;
            }

            id = R.id.textIcon;
            ImageView textIcon = ViewBindings.findChildViewById(rootView, id);
            if (textIcon == null) {
                break missingId;
            }

            id = R.id.textTitle;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new ListItemNoContentBigBinding((LinearLayout) rootView, textDescription,
                    textIcon, textTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
