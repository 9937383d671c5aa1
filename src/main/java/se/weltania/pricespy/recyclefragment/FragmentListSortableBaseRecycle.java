package se.weltania.pricespy.recyclefragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.weltania.pricespy.api.model.GsonBase;
import se.weltania.pricespy.listrows.RecycleRow;
import se.weltania.pricespy.volley.Request;

/**
 * A list whose rows can be swiped away (where isSwipeable allows) and, in edit mode, dragged into a
 * new order. After a drag the item ids, in their new order, are posted as JSON to apiSortUrl under
 * apiSortArrayKeyName; a list without a sort URL is not reorderable.
 */
public abstract class FragmentListSortableBaseRecycle<T extends RecycleRow> extends FragmentListBaseRecycle<T> {

    private boolean editMode = false;
    private boolean orderChanged = false;

    public abstract boolean isSwipeable(T row);

    public abstract void onSwiped(T row);

    @Nullable
    public abstract String apiSortUrl();

    @Nullable
    public abstract String apiSortArrayKeyName();

    public boolean isInEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            new ItemTouchHelper(touchCallback).attachToRecyclerView(recyclerView);
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    private T rowAt(int position) {
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) return null;
        return (T) getAdapter().getItem(position);
    }

    private boolean isContentRow(@Nullable RecycleRow row) {
        return row != null && row.isContent();
    }

    /** Posts the ids of the content rows in their shown order. */
    private void postOrder() {
        String url = apiSortUrl();
        String key = apiSortArrayKeyName();
        if (url == null || key == null || getAdapter() == null) return;
        List<Long> ids = new ArrayList<>();
        for (RecycleRow row : getAdapter().getItems()) {
            if (isContentRow(row)) ids.add(row.getItemId());
        }
        String json = new Gson().toJson(Collections.singletonMap(key, ids));
        new Request<>(GsonBase.class).postJson(url, json, response -> { }, error -> invalidateData());
    }

    private final ItemTouchHelper.Callback touchCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            T row = rowAt(viewHolder.getBindingAdapterPosition());
            if (!isContentRow(row)) return 0;
            int drag = editMode && apiSortUrl() != null ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
            int swipe = isSwipeable(row) ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
            return makeMovementFlags(drag, swipe);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
            int fromPosition = from.getBindingAdapterPosition();
            int toPosition = to.getBindingAdapterPosition();
            if (!isContentRow(rowAt(toPosition))) return false;
            // moveItem takes item indexes, which don't count the header rows
            int headers = getAdapter().getHeaders().size();
            getAdapter().moveItem(fromPosition - headers, toPosition - headers);
            orderChanged = true;
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            T row = rowAt(viewHolder.getBindingAdapterPosition());
            if (row != null) FragmentListSortableBaseRecycle.this.onSwiped(row);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (orderChanged) {
                orderChanged = false;
                postOrder();
            }
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return editMode;
        }
    };
}
