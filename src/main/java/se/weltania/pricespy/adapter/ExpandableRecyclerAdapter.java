/*
 * Extends RecyclerAdapter with an expanded flag, which is true unless the second constructor sets
 * it, and a childMargin set through setChildMargin; binding is left to the parent adapter.
 */
package se.weltania.pricespy.adapter;

import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle;

public class ExpandableRecyclerAdapter extends RecyclerAdapter {
    /**
     * Marker type with no fields or methods.
     */
    public static class CollapseEvent {

    }
    public int childMargin = 0;
    public boolean expanded = true;

    public ExpandableRecyclerAdapter(FragmentListBaseRecycle fragment) {
        super(fragment);
    }

    public ExpandableRecyclerAdapter(FragmentListBaseRecycle fragment, boolean expanded) {
        this(fragment);
        this.expanded = expanded;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder.itemView != null) {
            holder.itemView.getLayoutParams();
        }
    }

    public void setChildMargin(int margin) {
        childMargin = margin;
    }
}
