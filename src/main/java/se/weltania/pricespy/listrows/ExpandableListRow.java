/*
 * Adapter-view row that owns a list of child rows and an expanded flag, toggled by an expand
 * button found in its inflated view. Adding a child links it back through setParent and turns on
 * the children flag. Expanding or collapsing through setExpanded or a button click tells the
 * registered OnExpandListener, with this row's position, before storing the new state. Collapsing
 * also zeroes scrollPosition.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import se.weltania.pricespy.R;
import se.weltania.pricespy.adapter.ListViewMixedAdapter;
import se.weltania.pricespy.api.model.ItemBase;

public abstract class ExpandableListRow extends ExpandableListRowChild {
    public static final int GROUP_AUTO = 0;
    public static final int GROUP_COLLAPSE = 2;
    public static final int GROUP_EXPAND = 1;

    public boolean usingChildren = false;
    public boolean useChildren() {return this.usingChildren;}

    protected ListViewMixedAdapter.OnExpandListener listener;
    public boolean expanded = false;

    // Reset to 0 whenever the row is collapsed
    public int scrollPosition = 0;

    public ArrayList<ListRow> children = new ArrayList<>();
    /**
     * Returns this parent, not the child, so calls chain to add several children.
     */
    public ListRow addChild(ExpandableListRowChild child){
        child.setParent(this);
        this.children.add(child);
        if(!useChildren()){
            useChildren(true);
        }
        return this;
    }

    public ArrayList<ListRow> getChildren() {
        return children;
    }
    public boolean hasChildren() {
        return (children.size() > 0);
    }
    public int getChildCount() {
        return children.size();
    }

    public boolean isExpanded() {
        return (expanded);
    }


    public ListRow getChild(int position){
        return children.get(position);
    }

    /**
     * Changes only the flag: no listener call and no scrollPosition reset.
     */
    public void setSilentExpanded(boolean and) {
        this.expanded = and;
    }

    public void setChildren(ArrayList<ListRow> children) {
        this.children = children;
    }

    public void useChildren(boolean superasdasd) {
        this.usingChildren = superasdasd;
    }

    public void setOnExpandListener(ListViewMixedAdapter.OnExpandListener listener) {
        this.listener = listener;
    }

    /**
     * The listener runs only on a real change and before the field is written, so inside the
     * callback isExpanded() still gives the old state.
     */
    public void setExpanded(boolean expanded) {
        if(listener != null && this.expanded != expanded){
            listener.onExpandChange(getPosition(), this, expanded);
        }
        this.expanded = expanded;
        if (!expanded) {
            scrollPosition = 0;
        }
    }


    public ExpandableListRow(Context ctx, int layout, ItemBase item) {
        super(ctx, layout, item);
    }

    @Override
    public View getView(int position, ViewGroup parent, View convertView) {
        View v = super.getView(position, parent, convertView);

        // Looked up again on every bind; if the layout lacks this id, expandButton is stored as
        // null and no click handler is set.
        View expandButton = v.findViewById(getExpandButtonId());
        this.expandButton = expandButton;
        if(expandButton != null){
            expandButton.setOnClickListener(expandClickListener);
            if (fadeOutExpandButton()) {
                expandButton.setAlpha(0.4f);
            } else {
                expandButton.setAlpha(1f);
            }
        }


        return v;
    }

    public int getExpandButtonId() {
        return R.id.expandButton;
    }

    public boolean fadeOutExpandButton() {
        return false;
    }

    public View expandButton;

    public static boolean isRowExpanded(ExpandableListRow row){
        return row.expanded;
    }

    public void toggleExpand(View v) {
        // Same as a click on the expand button
        expandClickListener.onClick(v);
    }

    /**
     * Flips the current state through setExpanded, so its listener and scroll reset apply to
     * clicks too.
     */
    public final View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setExpanded(!isRowExpanded(ExpandableListRow.this));
        }
    };





}
