/*
 * Holds the views of a small no-content list item rooted in a RelativeLayout: description text,
 * icon image and title text. inflate creates the view tree and passes it straight to bind. bind
 * resolves the three children by ID in order and constructs the binding only if none is null. A
 * missing child ends in a NullPointerException whose message carries that ID's resource name.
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
 * A view binding representing list_item_no_content_small.xml.
 */
public final class ListItemNoContentSmallBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to RelativeLayout; getRoot returns exactly this reference.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView textDescription;

    @NonNull
    public final ImageView textIcon;

    @NonNull
    public final TextView textTitle;

    /**
     * Stores the given views without checking them, so non-null fields rely on callers going
     * through bind.
     */
    public ListItemNoContentSmallBinding(@NonNull RelativeLayout root,
            @NonNull TextView textDescription, @NonNull ImageView textIcon,
            @NonNull TextView textTitle) {
        this.root = root;
        this.textDescription = textDescription;
        this.textIcon = textIcon;
        this.textTitle = textTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemNoContentSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without container layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemNoContentSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here and is attached manually below. A true
        // attachToParent with a null parent reaches addView on null.
        View root = inflater.inflate(R.layout.list_item_no_content_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemNoContentSmallBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as a shared failure exit: id is updated before every lookup, so
        // after a break it names the view that was absent. For example, if only textTitle is
        // missing, the message names textTitle.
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

            // A root that is not a RelativeLayout fails here with ClassCastException, after all
            // children were found.
            return new ListItemNoContentSmallBinding((RelativeLayout) rootView, textDescription,
                    textIcon, textTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
