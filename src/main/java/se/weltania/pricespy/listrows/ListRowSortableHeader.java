/*
 * Adds a header row with a sort spinner and an edit button to a list fragment.
 * populateSortOrderSpinner turns the API's sorting metadata into labelled options, kept in
 * insertion order so spinner positions map back to sort keys. When the user picks an option, the
 * row notifies the listener, stores the key as the endpoint's default, rewrites the fragment URI's
 * sort query, and resets and reloads the list from the top. The edit button appears only for the
 * user_defined sort and toggles edit mode on sortable fragments.
 */
package se.weltania.pricespy.listrows;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import se.weltania.pricespy.R;
import se.weltania.pricespy.adapter.SortItemAdapter;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.Meta;
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle;
import se.weltania.pricespy.recyclefragment.FragmentListSortableBaseRecycle;
import se.weltania.pricespy.user.Preferences;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.TextUtil;
import se.weltania.pricespy.util.UriModifier;
import se.weltania.pricespy.util.ViewHelper;

public class ListRowSortableHeader extends RecycleRow<ListRowSortableHeader.ViewHolderChild> {

    /**
     * Index of the current sort within sortOptions. It stays -1 when the current sort is not among
     * the offered keys.
     */
    public int selectedPosition;

    public SortItemAdapter sortAdapter;

    /**
     * Insertion order equals spinner order, which is what getSortKeyAt relies on to turn a
     * position back into a key.
     */
    public LinkedHashMap<String, CharSequence> sortOptions;
    public Meta.Sorting.Current currentSort;
    public SortableHeaderListener sortListener;
    public int endpointId;

    public HashMap<String, CharSequence> sortLabels;


    // region Setup
    public boolean skipNextSelection = false;

    public ListRowSortableHeader() {
    }

    public ListRowSortableHeader(FragmentListBaseRecycle fragment, Meta.Sorting sorting) {
        super(fragment, R.layout.list_item_sortable_header, null);

        sortOptions = new LinkedHashMap<>();
        endpointId = fragment.getInternalEndpointId();

        // Labels must be loaded and the adapter created before populateSortOrderSpinner runs,
        // because it reads sortLabels and writes into sortAdapter.
        sortLabels = Resource.getSortMap(getContext());

        // The adapter starts empty and is filled by populateSortOrderSpinner.
        sortAdapter = new SortItemAdapter(getContext(), new CharSequence[0]);
        sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        populateSortOrderSpinner(sorting);
    }


    public static class ViewHolderChild extends RecyclerView.ViewHolder {
        public Spinner spinnerSort;
        public TextView buttonEdit;

        public ViewHolderChild(View view) {
            super(view);
        }
    }

    @Override
    public ItemBase getItem() {
        return null;
    }


    @Override
    public Type getType() {
        return Type.HEADER;
    }

    @Override
    public long getItemId() {
        return 0;
    }

    @Override
    public ViewHolderChild initViewHolder(View view) {
        ViewHolderChild holder = new ViewHolderChild(view);
        holder.spinnerSort = view.findViewById(R.id.spinnerSortOrder);
        holder.buttonEdit = view.findViewById(R.id.buttonEdit);
        return holder;
    }

    @Override
    public void populateItem(final ViewHolderChild holder) {
        holder.spinnerSort.setAdapter(sortAdapter);
        holder.spinnerSort.setSelection(selectedPosition);

        skipNextSelection = false;
        holder.spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Setting the adapter and selection makes the spinner report a selection. Without
                // this skip, every rebind would reset the list and reload it.
                if (!skipNextSelection) {
                    skipNextSelection = true; // ignore the first callback after binding
                    return;
                }

                final String sortKey = getSortKeyAt(position);
                new StringBuilder().append("Sort key selected: ").append(sortKey);


                // notify the listener
                if (sortListener != null) {
                    sortListener.onSortChanged(sortKey);
                }

                // The current rows are cleared and the loading state shown before the sort query
                // is changed and the new URI applied.
                getFragment().resetList();
                getAdapter().setStateLoading();

                Uri newUri = UriModifier.setSortQuery(getFragment().getUri(), sortKey, null);
                // The chosen key is saved per endpointId, so the preference is kept separately for
                // each endpoint.
                Preferences.setUserDefaultSortModeForEndpoint(getContext(), endpointId, sortKey);


                getFragment().setUri(newUri, false);
                getFragment().onUriChange(newUri);

                // reset the scroll position
                getFragment().getRecyclerView().scrollToPosition(0);
                getFragment().reloadEndlessScrollListener();
            }
        });

        holder.buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fragments that support sortable editing react. For them, each click flips
                // the current edit mode.
                if (getFragment() != null && getFragment() instanceof FragmentListSortableBaseRecycle) {
                    ((FragmentListSortableBaseRecycle) getFragment()).setEditMode(!((FragmentListSortableBaseRecycle) getFragment()).isInEditMode());
                }
            }
        });

        // currentSort comes from the last sorting passed to populateSortOrderSpinner and must be
        // non-null here.
        ViewHelper.setVisible("user_defined".equals(currentSort.name), holder.buttonEdit);
        if (isInEditMode()) {
            holder.buttonEdit.setText(R.string.button_save);
        } else {
            holder.buttonEdit.setText(R.string.edit);
        }
    }

    public final String getSortKeyAt(int position) {

        // Copies the entries on each call and indexes the copy, so position must lie within the
        // current option count.
        ArrayList<Map.Entry<String, CharSequence>> optionList = new ArrayList<>(sortOptions.entrySet());
        return optionList.get(position).getKey();
    }

    public void populateSortOrderSpinner(Meta.Sorting sorting) {


        // Clearing first lets this method be called again with new metadata, replacing the options
        // rather than appending to them.
        sortOptions.clear();
        selectedPosition = -1;

        currentSort = sorting.current;

        for (String sortKey : sorting.available) {

            // The id sort key is never offered, so it does not take a spinner position.
            if ("id".equals(sortKey)) {
                continue;
            }

            // A known key gets its resource label; an unknown key falls back to TextUtil.ucfirst
            // of the raw key.
            if (sortLabels.containsKey(sortKey)) {
                sortOptions.put(sortKey, sortLabels.get(sortKey));
            } else {
                sortOptions.put(sortKey, TextUtil.ucfirst(sortKey));
            }

            // Example: available is id, price, name and the current sort is name. id is skipped,
            // price gets position 0, and name gets position 1, so selectedPosition becomes 1.
            if (sortKey.equals(currentSort.name)) {
                selectedPosition = sortOptions.size() - 1;
            }
        }

        sortAdapter.setSelected(selectedPosition);
        sortAdapter.setData(sortOptions);

    }

    public void setSortableHeaderListener(SortableHeaderListener sortListener) {
        this.sortListener = sortListener;
    }


    public interface SortableHeaderListener {
        void onSortChanged(String sortKey);
    }
}
