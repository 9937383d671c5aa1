/*
 * Adds a header row with two tab views backed by a list of HeaderTab models. populateItem copies
 * each tab's selected state and upper-cased text into its view and tags the view with its index.
 * Clicking an unselected tab reports that index and tab to the OnChangeListener. setSelected
 * updates both the models and the bound views, so selection survives a later rebind. An optional
 * background color, set by a resolved color resource, is applied on bind.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.debug.PjCrashLog;
import se.weltania.pricespy.view.RoundNumberDrawable;

public class ListRowTabbedHeader extends RecycleRow<ListRowTabbedHeader.ViewHolderChild> {

    // Colors
    public int backgroundColor = 0;

    /**
     * Model for one tab. id carries the endpoint id given at construction, and selected is what
     * populateItem and setSelected keep in sync with the view.
     */
    public static class HeaderTab {
        public int id;
        public boolean selected = false;
        public int count = 0;
        public boolean hasMore = false;
        public RoundNumberDrawable drawable = null;
        public CharSequence text;

        public HeaderTab(CharSequence text, int endpointId) {
            this.text = text;
            this.id = endpointId;
        }

        @Override
        public String toString() {
            return "HeaderTab{" +
                    "id=" + id +
                    ", selected=" + selected +
                    ", text=" + text +
                    '}';
        }
    }

    public OnChangeListener changeListener;
    public ArrayList<HeaderTab> tabs;

    public ListRowTabbedHeader() {
    }

    public ListRowTabbedHeader(Context context, ArrayList<HeaderTab> tabs, OnChangeListener changeListener) {
        this(context, R.layout.filter_row_header_two_tabs, tabs, changeListener);
    }

    public ListRowTabbedHeader(Context context, int layoutResId, ArrayList<HeaderTab> tabs, OnChangeListener changeListener) {
        super(context, layoutResId, null);
        this.tabs = tabs;
        this.changeListener = changeListener;
        // The row as a whole is not clickable; clicks are handled by the individual tab views.
        this.setClickable(false);

        try {
            Resource.Dimension(context, R.dimen.padding_small);
        } catch (Exception e) {
        }
    }

    public ArrayList<HeaderTab> getTabs() {
        return tabs;
    }

    public class ViewHolderChild extends RecyclerView.ViewHolder {
        public TextView[] tabViews;
        public View rootView;

        public ViewHolderChild(View view) {
            super(view);
        }

    }

    @Override
    public Type getType() {
        return Type.HEADER;
    }

    @Override
    public ItemBase getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        return 0;
    }

    @Override
    public ViewHolderChild initViewHolder(View view) {
        ViewHolderChild holder = new ViewHolderChild(view);
        holder.rootView = view;
        // The holder has exactly two tab views, so populateItem and setSelected handle at most two
        // tabs.
        holder.tabViews = new TextView[]{(TextView) view.findViewById(R.id.tab1), (TextView) view.findViewById(R.id.tab2)};
        return holder;
    }

    public void setSelected(int selectedIndex) {
        // Any exception, such as an index past the two tab views, is logged through PjCrashLog
        // rather than thrown to the caller.
        try {
            for (int idx = 0; idx < tabs.size(); idx++) {
                boolean selected = selectedIndex == idx;
                tabs.get(idx).selected = selected;
                getViewHolder().tabViews[idx].setSelected(selected);
            }
        } catch (Exception e) {
            PjCrashLog.logException(e);
        }
    }

    @Override
    public void populateItem(final ViewHolderChild holder) {

        if (backgroundColor != 0) {
            holder.rootView.setBackgroundColor(backgroundColor);
        }

        for (int idx = 0; idx < tabs.size(); idx++) {
            HeaderTab tab = tabs.get(idx);

            TextView tabView = holder.tabViews[idx];
            tabView.setSelected(tab.selected);
            // The index stored as a tag is how tabClickListener maps a clicked view back to its
            // HeaderTab.
            tabView.setTag(idx);
            // Upper-cased with the default locale on each bind; the model keeps its original text.
            String text = tab.text.toString().toUpperCase();

            tabView.setText(text);
            tabView.setOnClickListener(tabClickListener);
        }


    }

    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks on the already-selected tab are ignored. The click does not change selection
            // itself, so the listener must call setSelected to move it.
            if (v.isSelected()) return;
            int idx = (int) v.getTag();
            changeListener.onTabChanged(ListRowTabbedHeader.this, v, idx, tabs.get(idx));
        }
    };

    public interface OnChangeListener {
        void onTabChanged(ListRowTabbedHeader that, View v, int position, HeaderTab tabData);
    }

    /**
     * Takes a color resource id, resolves it now, and returns this so calls can be chained.
     */
    public final ListRowTabbedHeader withBackgroundColor(int color) {
        backgroundColor = Resource.Color(getContext(), color);
        return this;
    }

    public ListRowTabbedHeader showGrayBackground() {
        withBackgroundColor(R.color.list_gray_background);
        return this;
    }

    /**
     * Updates only the tab model, not any view, and pos must be a valid index into tabs.
     */
    public void updateTabCount(int pos, int count, boolean hasMoreItems) {
        tabs.get(pos).count = count;
        tabs.get(pos).hasMore = hasMoreItems;
    }

    public ListRowTabbedHeader forceUppercase(boolean shouldForce) {
        return this;
    }
}
