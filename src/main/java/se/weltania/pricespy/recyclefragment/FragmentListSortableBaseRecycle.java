package se.weltania.pricespy.recyclefragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.GsonBase;
import se.weltania.pricespy.listrows.RecycleRow;
import se.weltania.pricespy.util.debug.PjCrashLog;
import se.weltania.pricespy.volley.Request;

/**
 * A list the user can put in their own order and swipe rows away from. In edit mode (the
 * "user_defined" sort's edit button) rows are dragged into place; leaving edit mode posts the ids
 * in the new order to {@link #apiSortUrl()} under {@link #apiSortArrayKeyName()}. Rows for which
 * {@link #isSwipeable} is true can be swiped away, which calls {@link #onSwiped}.
 */
public abstract class FragmentListSortableBaseRecycle<T extends RecycleRow> extends FragmentListBaseRecycle<T> {

    private boolean editMode = false;

    /** The API path, below the API base, that takes the user's order of the items. */
    public abstract String apiSortUrl();

    /** The JSON key of the ordered id list posted to {@link #apiSortUrl()}. */
    public abstract String apiSortArrayKeyName();

    public abstract boolean isSwipeable(T row);

    public abstract void onSwiped(T row);

    public boolean isInEditMode() {
        return editMode;
    }

    /** Switches edit mode; switching it off saves the order the rows are in. */
    public void setEditMode(boolean editMode) {
        if (this.editMode == editMode) return;
        this.editMode = editMode;
        if (!editMode) saveOrder();
        notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getRecyclerView() != null) {
            touchHelper = new ItemTouchHelper(new SortCallback());
            touchHelper.attachToRecyclerView(getRecyclerView());
        }
    }

    private ItemTouchHelper touchHelper;

    /** Starts dragging a row, as when its drag handle is touched in edit mode. */
    public void startDrag(RecyclerView.ViewHolder holder) {
        if (touchHelper != null && editMode) touchHelper.startDrag(holder);
    }

    private void saveOrder() {
        String url = apiSortUrl();
        String key = apiSortArrayKeyName();
        if (url == null || key == null || getAdapter() == null) return;

        List<String> ids = new ArrayList<>();
        for (RecycleRow row : getAdapter().getItems()) {
            if (row.isContent()) ids.add(String.valueOf(row.getItemId()));
        }
        String json = new Gson().toJson(Collections.singletonMap(key, ids));
        new Request<>(GsonBase.class).postJson(ApiUri.getApiBase() + url, json, response -> {
        }, PjCrashLog::logException);
    }

    @SuppressWarnings("unchecked")
    private T rowAt(RecyclerView.ViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION || getAdapter() == null) return null;
        return (T) getAdapter().getItem(position);
    }

    /** Drags content rows while in edit mode, and swipes away the rows that allow it. */
    private class SortCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            T row = rowAt(viewHolder);
            if (row == null || !row.isContent()) return 0;
            int drag = editMode ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
            int swipe = !editMode && isSwipeable(row) ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
            return makeMovementFlags(drag, swipe);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
            T target = rowAt(to);
            if (target == null || !target.isContent()) return false;
            int headers = getAdapter().getHeaders().size();
            getAdapter().moveItem(from.getBindingAdapterPosition() - headers, to.getBindingAdapterPosition() - headers);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            T row = rowAt(viewHolder);
            if (row == null) return;
            getAdapter().deleteItem(getAdapter().getItems().indexOf(row));
            FragmentListSortableBaseRecycle.this.onSwiped(row);
        }
    }
}
