/*
 * Builds the error row for ListView lists in one of two layouts and binds it through the static
 * bind method, which ListRowErrorRecycle also calls. With listLayout, the small layout is used and
 * the retry listener goes to its retry view. Without it, the full layout is used and the whole row
 * becomes clickable, sending clicks to the same listener. setShowAutomaticErrorReport sets a flag
 * and notifies the list, and the next bind shows or hides the report notice.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;

/**
 * The row a ListView list shows when loading failed: an illustration, a title and a description.
 * In the list layout a retry button calls the retry listener; otherwise a click on the row does.
 * A description of 0 or below is left out.
 */
public class ListRowError extends ListRow {
    public final int titleRes;
    public final int descriptionRes;
    public final View.OnClickListener retryListener;
    public final boolean listLayout;
    public boolean showAutomaticErrorReport = false;

    public ListRowError(Context context, @StringRes int titleRes, int descriptionRes, View.OnClickListener retryListener) {
        this(context, titleRes, descriptionRes, retryListener, false);
    }

    public ListRowError(Context context, @StringRes int titleRes, int descriptionRes, View.OnClickListener retryListener, boolean listLayout) {
        super(context, listLayout ? R.layout.list_item_error_message_small : R.layout.list_item_error_message, null);
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.retryListener = retryListener;
        this.listLayout = listLayout;
        // Example: listLayout false with a listener gives a clickable row whose click listener is
        // the retry listener; listLayout true leaves the row unclickable, and the retry view
        // handles the tap.
        clickable = !listLayout && retryListener != null;
        clickListener = listLayout ? null : retryListener;
    }

    /**
     * Tells the user that the error was reported without them asking.
     */
    public void setShowAutomaticErrorReport(boolean show) {
        showAutomaticErrorReport = show;
        // The flag is read only when the row is bound, so the list is notified after it is set.
        notifyDataChanged();
    }

    @Override
    public ItemBase getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        // The title resource doubles as the row id.
        return titleRes;
    }

    @Override
    public void populateViewHolder(View convertView) {
        ViewHolderChild vh = new ViewHolderChild();
        vh.image = convertView.findViewById(R.id.imageErrorIllustration);
        vh.title = convertView.findViewById(R.id.textTitle);
        vh.description = convertView.findViewById(R.id.textDescription);
        vh.autoReportSent = convertView.findViewById(R.id.textAutoReportSent);
        vh.retry = convertView.findViewById(R.id.textRetry);
        viewHolder = vh;
        // The row becomes its view's click listener only in the full layout with a listener; the
        // small layout relies on the retry view instead.
        if (!listLayout && retryListener != null) {
            convertView.setOnClickListener(this);
        }
    }

    @Override
    public ViewHolderChild getVH() {
        return (ViewHolderChild) viewHolder;
    }

    @Override
    public void populateItem(ViewHolder v, boolean reuse) {
        ViewHolderChild vh = (ViewHolderChild) v;
        bind(vh.image, vh.title, vh.description, vh.autoReportSent, vh.retry,
                titleRes, descriptionRes, showAutomaticErrorReport, retryListener);
    }

    /**
     * Fills the views of an error row; shared with ListRowErrorRecycle.
     */
    static void bind(ImageView image, TextView title, TextView description, TextView autoReportSent, View retry,
                     int titleRes, int descriptionRes, boolean showAutomaticErrorReport, View.OnClickListener retryListener) {
        // The illustration is the same for every error row; only the texts vary.
        if (image != null) image.setImageResource(R.drawable.illo_generic_error);
        ListRowEmptyContent.showText(title, titleRes);
        ListRowEmptyContent.showText(description, descriptionRes);
        if (autoReportSent != null) autoReportSent.setVisibility(showAutomaticErrorReport ? View.VISIBLE : View.GONE);
        if (retry != null) {
            // A null listener hides the retry view, and setting null also clears a listener left
            // on a reused view by an earlier bind.
            retry.setVisibility(retryListener != null ? View.VISIBLE : View.GONE);
            retry.setOnClickListener(retryListener);
        }
    }

    public class ViewHolderChild extends ListRow.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView description;
        public TextView autoReportSent;
        public View retry;
    }
}
