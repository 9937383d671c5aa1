/*
 * Edits a ListItem's comment and quantity inside an expanded recycler row. Form edits only update
 * changedComment and changedQuantity, through TextWatchers attached in bindViews. The item is left
 * untouched until setIsSaved copies the pending values into it, and resetItemValues copies them
 * back. Stepper buttons change the quantity within resource-defined bounds. The delete, save and
 * undo buttons, and stepper clicks that succeed, are all forwarded to callButtonListener.
 */
package se.weltania.pricespy.userlists.ui.listrows;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.lists.ListItem;
import se.weltania.pricespy.listrows.ExpandableRecycleRow;
import se.weltania.pricespy.listrows.ExpandableRecycleRowChild;
import se.weltania.pricespy.listrows.RecycleRow;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.view.IconView;

/**
 * This row is appearing in a list when a user expands a product to comment it
 */
public class ListRowListItemEdit extends ExpandableRecycleRowChild<ListRowListItemEdit.ViewHolderChild> {

    public BigDecimal priceDiff;
    /**
     * Read from integer resources in the layout constructor; the empty constructor leaves both at
     * 0.
     */
    public int maxQuantity, minQuantity;
    public String changedComment;
    /**
     * Pending quantity. -1 means unset, and tryChangeQuantity then starts from the item's
     * quantity.
     */
    public int changedQuantity = -1;

    public ListRowListItemEdit() {}

    public ListRowListItemEdit(Context ctx, ListItem item, ExpandableRecycleRow parent) {
        // Builds with the default layout, then attaches the expandable parent.
        this(ctx, item);
        setParent(parent);
    }

    public ListRowListItemEdit(Context ctx, int layout, ListItem item) {
        super(ctx, layout, item);
        this.maxQuantity = Resource.Integer(getContext(), R.integer.list_item_quantity_max_value);
        this.minQuantity = Resource.Integer(getContext(), R.integer.list_item_quantity_min_value);
        // Pending values start equal to the item's, so hasDataChanged is false until the user
        // edits.
        this.changedQuantity = item.quantity;
        this.changedComment = item.comment;
    }

    public ListRowListItemEdit(Context ctx, ListItem listItem) {
        this(ctx, R.layout.list_item_editexpand, listItem);
    }

    @Override
    public long getItemId() {
        return getItem().id;
    }

    /**
     * One listener for delete, save and undo. It passes the clicked view on, so the receiver can
     * tell which button it was.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            callButtonListener(v);
        }

    };

    @Override
    public Type getType() {
        return Type.CONTENT_SECONDARY;
    }

    /**
     * Get price diff
     */
    public BigDecimal getPriceDiff() {
        return priceDiff;
    }

    /**
     * Caller wants to know if data has changed
     */
    public boolean hasDataChanged() {
        boolean commentChanged, quantityChanged;
        quantityChanged = getItem().quantity != changedQuantity;
        // Null and "" count as the same. Example: item comment null, pending "" means both are
        // empty, so it is unchanged, and the equals check is skipped because the item comment is
        // null.
        commentChanged = TextUtils.isEmpty(getItem().comment) != TextUtils.isEmpty(changedComment);
        if (!commentChanged && getItem().comment != null) {
            commentChanged = !getItem().comment.equals(changedComment);
        }
        return quantityChanged || commentChanged;
    }

    /**
     * Marks the form values as saved
     */
    public void setIsSaved() {
        setNewDefaultValuesFromForm();
    }

    /**
     * Consider values as saved
     */
    public void setNewDefaultValuesFromForm() {
        // Pending values become the new baseline for hasDataChanged and resetItemValues.
        ListItem item = getItem();
        item.comment = changedComment;
        item.quantity = changedQuantity;
    }

    /**
     * Reset form
     */
    public void resetItemValues() {
        // Discards pending edits, so hasDataChanged is false again before the row is invalidated.
        changedComment = getItem().comment;
        changedQuantity = getItem().quantity;
        invalidate();
    }

    /**
     * Helper for viewholder
     */
    public class ViewHolderChild extends RecyclerView.ViewHolder {
        public EditText commentInput, quantityInput;
        public IconView decreaseButton, increaseButton, deleteButton;
        public View stepper;
        public Button undoButton, saveButton;
        /**
         * Kept on the holder so the next bind can detach them before attaching new ones.
         */
        public TextWatcher quantityWatcher, commentWatcher;

        public ViewHolderChild(View view) {
            super(view);
        }
    }

    /**
     * Is a listitem
     */
    @Override
    public ListItem getItem() {
        return (ListItem)item;
    }

    /**
     * Inits viewholder with the desired views
     */
    @Override
    public ViewHolderChild initViewHolder(View view) {
        ViewHolderChild vh = new ViewHolderChild(view);
        vh.commentInput = (EditText)view.findViewById(R.id.editListItemComment);
        vh.decreaseButton = (IconView)view.findViewById(R.id.buttonDecListItemQuantity);
        vh.increaseButton = (IconView)view.findViewById(R.id.buttonIncListItemQuantity);
        vh.deleteButton = (IconView)view.findViewById(R.id.buttonDelete);
        vh.stepper = view.findViewById(R.id.numberStepper);
        vh.quantityInput = (EditText)view.findViewById(R.id.itemQuantitiy);
        vh.undoButton = (Button)view.findViewById(R.id.buttonUndo);
        vh.saveButton = (Button)view.findViewById(R.id.buttonSave);
        return vh;
    }

    /**
     * Sets up the row
     */
    @Override
    public void populateItem(ViewHolderChild view) {
        bindViews(view, getItem());
    }

    /**
     * Updates the fields with values
     */
    public final void bindViews(ViewHolderChild vh, final ListItem item) {
        // Without removal, the setText calls below would run the old watchers and overwrite
        // pending values. Each bind would also stack another watcher.
        if (vh.quantityWatcher != null) {
            vh.quantityInput.removeTextChangedListener(vh.quantityWatcher);
        }
        if (vh.commentWatcher != null) {
            vh.commentInput.removeTextChangedListener(vh.commentWatcher);
        }
        //edit view
        String comment = item.comment;

        // A null comment is shown as an empty field.
        if (comment == null) {
            vh.commentInput.setText("");
        } else {
            vh.commentInput.setText(comment);
        }

        if (item.product != null) {
            vh.stepper.setVisibility(View.VISIBLE);
            // The displayed quantity is clamped to 0..maxQuantity. Example: with maxQuantity 10, a
            // quantity of 12 shows 10 and -2 shows 0. The lower clamp is 0, not minQuantity.
            vh.quantityInput.setText(String.valueOf(Math.min(maxQuantity, Math.max(0, item.quantity))));
            vh.decreaseButton.setEnabled(true);
            vh.decreaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The step is applied first, and the click is forwarded only when it stayed
                    // within bounds.
                    if (applyQuantityDelta(ListRowListItemEdit.this, -1)) {
                        callButtonListener(v);
                    }
                }
            });
            vh.increaseButton.setEnabled(true);
            vh.increaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (applyQuantityDelta(ListRowListItemEdit.this, 1)) {
                        callButtonListener(v);
                    }
                }
            });

        } else {
            // Items without a product get no quantity stepper.
            vh.stepper.setVisibility(View.GONE);
            vh.decreaseButton.setEnabled(false);
            vh.increaseButton.setEnabled(false);
        }

        vh.quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence seq, int i1, int i2, int i3) {}

            @Override
            public void onTextChanged(CharSequence seq, int i1, int i2, int i3) {}

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Empty or non-numeric text throws and is caught, so changedQuantity keeps its
                    // last valid number. Example: clearing the field leaves the previous quantity.
                    changedQuantity = Integer.valueOf(editable.toString());
                } catch (Exception e) {}
            }
        };
        // Attached after the initial setText, so binding does not itself change the pending
        // quantity.
        vh.quantityInput.addTextChangedListener(vh.quantityWatcher);

        vh.commentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence seq, int i1, int i2, int i3) {}

            @Override
            public void onTextChanged(CharSequence seq, int i1, int i2, int i3) {}

            @Override
            public void afterTextChanged(Editable editable) {
                changedComment = editable.toString();
            }
        };
        // Attached after the comment is filled in, for the same reason as the quantity watcher.
        vh.commentInput.addTextChangedListener(vh.commentWatcher);

        getViewHolder().saveButton.setAllCaps(true);
        getViewHolder().undoButton.setAllCaps(true);
        vh.deleteButton.setOnClickListener(buttonClickListener);
        vh.saveButton.setOnClickListener(buttonClickListener);
        vh.undoButton.setOnClickListener(buttonClickListener);
        // Each bind moves focus to the comment field.
        vh.commentInput.requestFocus();

    }

    /**
     * Update quantity with a delta. Return true if it was applied properly, otherwise false for incorrect values
     */
    public static boolean applyQuantityDelta(ListRowListItemEdit self, int delta) {
        // Lets the anonymous stepper listeners call tryChangeQuantity on the row.
        return self.tryChangeQuantity(delta);
    }

    /**
     * Try to apply change to quantity. Returns true if value was set
     */
    public final boolean tryChangeQuantity(int delta) {
        int value = changedQuantity;
        if (value == -1) {
            value = getItem().quantity;
        }
        value = value + delta;
        // Example: with bounds 1..10, a pending 10 plus 1 gives 11, which returns false with
        // nothing changed. A pending 3 plus 1 gives 4 and is applied.
        if (value > maxQuantity || value < minQuantity) {
            return false;
        }

        try {
            // Setting the text triggers quantityWatcher, which stores the new value. If this
            // throws, for example with no view holder, the value is stored directly.
            getViewHolder().quantityInput.setText(String.valueOf(value));
        } catch (Exception e) {
            changedQuantity = value;
        }
        hasDataChanged();
        return true;
    }
}
