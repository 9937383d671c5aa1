/*
 * Binds a store awards list item rooted in a LinearLayout, holding a write-review MaterialButton,
 * an ImagePager for badges and an info TextView. Both inflate overloads inflate the layout and
 * hand the root to bind. bind looks up the three children by ID in declaration order and builds
 * the binding only if all exist. If one is missing, bind throws a NullPointerException naming that
 * ID.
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

import com.google.android.material.button.MaterialButton;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.ImagePager;

/**
 * A view binding representing list_item_store_awards.xml.
 */
public final class ListItemStoreAwardsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialButton buttonStoreAwardsWriteReview;

    /**
     * Found by ID and cast to the project's ImagePager type, so the layout must declare that view
     * type under pager_store_awards_badges.
     */
    @NonNull
    public final ImagePager pagerStoreAwardsBadges;

    @NonNull
    public final TextView textStoreAwardsInfo;

    /**
     * Assigns references without checks; callers get non-null fields only through bind.
     */
    public ListItemStoreAwardsBinding(@NonNull LinearLayout root,
            @NonNull MaterialButton buttonStoreAwardsWriteReview,
            @NonNull ImagePager pagerStoreAwardsBadges, @NonNull TextView textStoreAwardsInfo) {
        this.root = root;
        this.buttonStoreAwardsWriteReview = buttonStoreAwardsWriteReview;
        this.pagerStoreAwardsBadges = pagerStoreAwardsBadges;
        this.textStoreAwardsInfo = textStoreAwardsInfo;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemStoreAwardsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemStoreAwardsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by the addView below rather than by the inflater. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_store_awards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemStoreAwardsBinding bind(@NonNull View rootView) {
        int id;
        // Before each search, id is updated, so a break leaves it naming the first absent child.
        // For example, a missing pager_store_awards_badges stops the block after the button is
        // found, and the info text is never looked up.
        missingId: {
            id = R.id.button_store_awards_write_review;
            MaterialButton buttonStoreAwardsWriteReview = ViewBindings.findChildViewById(rootView, id);
            if (buttonStoreAwardsWriteReview == null) {
                break missingId;
            }

            id = R.id.pager_store_awards_badges;
            ImagePager pagerStoreAwardsBadges = ViewBindings.findChildViewById(rootView, id);
            if (pagerStoreAwardsBadges == null) {
                break missingId;
            }

            id = R.id.text_store_awards_info;
            TextView textStoreAwardsInfo = ViewBindings.findChildViewById(rootView, id);
            if (textStoreAwardsInfo == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new ListItemStoreAwardsBinding((LinearLayout) rootView,
                    buttonStoreAwardsWriteReview, pagerStoreAwardsBadges, textStoreAwardsInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
