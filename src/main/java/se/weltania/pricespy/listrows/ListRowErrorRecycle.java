/*
 * Builds the error row for RecyclerView lists as a placeholder row and fills its views through
 * ListRowError.bind. useRetryButton picks the small layout with a retry view. Otherwise the full
 * layout is used, and clicks on the row reach the retry listener through onRowClick. The listener
 * goes to bind only with useRetryButton, so the row click and the retry view never both call it.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;

/**
 * The row a RecyclerView list shows when loading failed: an illustration, a title and a
 * description. With useRetryButton a retry button calls the retry listener; otherwise a click on
 * the row does.
 */
public class ListRowErrorRecycle extends RecycleRow<ListRowErrorRecycle.ViewHolderChild> {
    public int titleRes;
    public int descriptionRes;
    public View.OnClickListener retryListener;
    public boolean useRetryButton;
    public boolean showAutomaticErrorReport = false;

    public ListRowErrorRecycle() {
    }

    public ListRowErrorRecycle(Context context, @StringRes int titleRes, int descriptionRes, View.OnClickListener retryListener, boolean useRetryButton) {
        super(context, useRetryButton ? R.layout.list_item_error_message_small : R.layout.list_item_error_message, null);
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.retryListener = retryListener;
        this.useRetryButton = useRetryButton;
        // Example: useRetryButton false with a listener makes the row clickable; true leaves it
        // unclickable and relies on the retry view.
        clickable = !useRetryButton && retryListener != null;
    }

    public void setShowAutomaticErrorReport(boolean show) {
        showAutomaticErrorReport = show;
        // The flag is read only in populateItem, so the row is invalidated to be bound again.
        invalidate();
    }

    @Override
    public ItemBase getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        return titleRes;
    }

    @Override
    public Type getType() {
        return Type.PLACEHOLDER;
    }

    @Override
    public void onRowClick(View v) {
        // Checks the same condition as clickable, so a row in the retry-button layout ignores row
        // clicks.
        if (!useRetryButton && retryListener != null) {
            retryListener.onClick(v);
        }
    }

    @Override
    public ViewHolderChild initViewHolder(View view) {
        ViewHolderChild vh = new ViewHolderChild(view);
        vh.image = view.findViewById(R.id.imageErrorIllustration);
        vh.title = view.findViewById(R.id.textTitle);
        vh.description = view.findViewById(R.id.textDescription);
        vh.autoReportSent = view.findViewById(R.id.textAutoReportSent);
        vh.retry = view.findViewById(R.id.textRetry);
        return vh;
    }

    @Override
    public void populateItem(ViewHolderChild vh) {
        ListRowError.bind(vh.image, vh.title, vh.description, vh.autoReportSent, vh.retry,
                titleRes, descriptionRes, showAutomaticErrorReport, useRetryButton ? retryListener : null);
    }

    public class ViewHolderChild extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView description;
        public TextView autoReportSent;
        public View retry;

        public ViewHolderChild(View itemView) {
            super(itemView);
        }
    }
}
