/*
 * Non-clickable divider row that only inflates its layout: it carries no item, creates no view
 * holder (getVH returns null), binds nothing and reports the fixed id 404.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;

public class ListRowDivider extends ExpandableListRowChild {
	public ListRowDivider(Context context) {
		this(context, R.layout.list_row_divider);
	}
	
	/**
	 * Lets a caller supply another layout; the item passed up is always null.
	 */
	public ListRowDivider(Context context, int id) {
		super(context, id, null);
	}

	@Override
	public boolean isClickable() {
		return false;
	}

	@Override
	public void populateViewHolder(View convertView) {}

	@Override
	public long getItemId() {
		return 404;
	}

	@Override
	public void populateItem(ViewHolder vh, boolean reuse) {}

	@Override
	public ViewHolder getVH() {
		return null;
	}

	@Override
	public ItemBase getItem() {
		return null;
	}

}
