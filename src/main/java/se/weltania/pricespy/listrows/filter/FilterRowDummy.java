/*
 * Stands in for a property that can't be filtered by. It shows a fixed text in the given layout,
 * ignores filter answers, never yields an entry and always reports having values. Its id is the
 * hash of its text.
 */
package se.weltania.pricespy.listrows.filter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.google.gson.Gson;

import se.weltania.pricespy.R;
import se.weltania.pricespy.listrows.ListRow;

/** A property of a type the app can't filter by; it shows only a text (in developer mode). */
public class FilterRowDummy extends FilterRowBase {
    private final String text;

    public FilterRowDummy(Context ctx, @LayoutRes int resource, String text) {
        // With a null listener the base class's notifyChangeStarted and notifyChanged skip the
        // listener, and with a null item getItem returns null.
        super(ctx, resource, null, null);
        this.text = text;
    }

    @Override
    public long getItemId() {
        return text == null ? 0 : text.hashCode();
    }

    @Override
    public boolean hasValues() {
        // Always true, so this row never reads as a property with nothing to choose.
        return true;
    }

    @Override
    public Object getEntry() {
        return null;
    }

    @Override
    public void setFilterValue(Gson gson, Object item) {
    }

    @Override
    public void clear() {
    }

    @Override
    public void populateViewHolder(View convertView) {
        ViewHolderChild vh = new ViewHolderChild();
        vh.text = convertView.findViewById(R.id.textView);
        viewHolder = vh;
    }

    @Override
    public ViewHolderChild getVH() {
        return (ViewHolderChild) viewHolder;
    }

    @Override
    public void populateItem(ListRow.ViewHolder v, boolean reuse) {
        // Without a bound holder nothing is shown.
        if (getVH() != null) getVH().text.setText(text);
    }

    public class ViewHolderChild extends ListRow.ViewHolder {
        TextView text;
    }
}
