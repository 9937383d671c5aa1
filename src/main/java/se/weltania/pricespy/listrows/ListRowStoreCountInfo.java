/*
 * RecyclerView content row with a description and an icon that opens a URI. initViewHolder finds
 * both views in the row layout, and populateItem sets the text and shows the icon with a click
 * handler only when a URI is given.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.view.IconView;

public class ListRowStoreCountInfo extends RecycleRow<ListRowStoreCountInfo.ViewHolderChild> {
    public CharSequence text;
    public Uri uri;
    /**
     * Nonzero ids take precedence over text; no constructor sets this field, so it stays 0 unless
     * a caller assigns it.
     */
    public int textResId = 0;

    /**
     * Leaves text and uri null, so a bound row shows no text and hides the icon.
     */
    public ListRowStoreCountInfo() {
    }

    public ListRowStoreCountInfo(Context context, CharSequence text, Uri uri) {
        this(context, R.layout.list_item_store_count_info, text, uri);
    }

    public ListRowStoreCountInfo(Context context, int resource, CharSequence text, Uri uri) {
        super(context, resource, null);

        this.text = text;
        this.uri = uri;
    }

    @Override
    public ItemBase getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        return 123456L;
    }

    @Override
    public Type getType() {
        return Type.CONTENT;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public ViewHolderChild initViewHolder(View view) {
        ViewHolderChild viewHolder = new ViewHolderChild(view);
        viewHolder.description = (TextView)view.findViewById(R.id.textDescription);
        viewHolder.icon = (IconView)view.findViewById(R.id.textIcon);

        return viewHolder;
    }

    @Override
    public void populateItem(ViewHolderChild vh) {
        if (textResId != 0) {
            vh.description.setText(textResId);
        } else {
            vh.description.setText(text);
        }

        if (uri == null) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            vh.icon.setVisibility(View.INVISIBLE);
        } else {
            vh.icon.setVisibility(View.VISIBLE);
            // The listener reads the uri field when clicked, so changing uri on this row later
            // changes where the icon leads.
            vh.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigation.start(getContext(), uri);
                }
            });
        }
    }

    public class ViewHolderChild extends RecyclerView.ViewHolder {
        public TextView description;
        public IconView icon;

        public ViewHolderChild(View itemView) {
            super(itemView);
        }
    }
}
