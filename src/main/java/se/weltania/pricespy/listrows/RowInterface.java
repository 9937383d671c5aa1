package se.weltania.pricespy.listrows;

import android.view.View;

import androidx.annotation.LayoutRes;

import se.weltania.pricespy.api.model.ItemBase;

/**
 * What a list row offers its list: a layout, an item with an id, an enabled and clickable state,
 * click handling and a view built on its own. T is the row base class implementing it.
 */
public interface RowInterface<T> extends View.OnClickListener, View.OnLongClickListener {
    void setResource(@LayoutRes int resource);

    @LayoutRes
    int getResource();

    void setEnabled(boolean enabled);

    long getItemId();

    boolean isClickable();

    void setItem(ItemBase item);

    ItemBase getItem();

    View getSingleView();
}
