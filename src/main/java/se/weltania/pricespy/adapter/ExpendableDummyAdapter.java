/*
 * Placeholder expandable-list adapter: shows groupCount group rows built from one layout and
 * reports zero children per group, so groups never open into content. All ids and items are the
 * constant 1, and the same layout id serves both group and child views.
 */
package se.weltania.pricespy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

public class ExpendableDummyAdapter extends BaseExpandableListAdapter {

	public int layoutResId;
	public Context context;
    public int groupCount = 10;

	public ExpendableDummyAdapter(Context context, int layoutRes, int count) {
		this.layoutResId = layoutRes;
        this.context = context;
        // This is the only constructor, so the field's initial value of 10 is always replaced by
        // count.
        this.groupCount = count;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return 1;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(layoutResId, parent, false);
        }
        return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// With zero children for every group, expanding a group shows nothing beneath it.
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return 1;
	}

	@Override
	public int getGroupCount() {
		return groupCount;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 1;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(layoutResId, parent, false);
        }
        return v;
	}

	@Override
	public boolean hasStableIds() {
		// Ids cannot be stable because every group and child shares id 1.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
