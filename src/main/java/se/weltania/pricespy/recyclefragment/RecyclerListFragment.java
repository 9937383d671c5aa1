/*
 * A reusable RecyclerView list fragment set up from its arguments. newInstance stores an
 * identifier, and optionally an empty-state icon and title, in the bundle; onCreate reads them
 * back and onCreateView finds the RecyclerView. onActivityCreated then attaches the
 * RecyclerAdapter and tells a host implementing OnFragmentReadyListener that it is ready. Callers
 * push data through setFromArray, which turns RecycleRowable items into rows and switches the
 * adapter between empty and normal state. A full replace also resets the ads. Endless loading is
 * passed to the parent listener only while hasMoreItems(true) is in effect, and every ad hook
 * returns null.
 */
package se.weltania.pricespy.recyclefragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.ad.AppNexusData;
import se.weltania.pricespy.adapter.EndlessAdapter;
import se.weltania.pricespy.adapter.RecyclerAdapter;
import se.weltania.pricespy.listrows.ListRowEmptyContentRecycle;
import se.weltania.pricespy.listrows.RecycleRow;
import se.weltania.pricespy.model.RecycleRowable;
import se.weltania.pricespy.util.FragmentBuilder;

public class RecyclerListFragment extends FragmentListBaseRecycle<RecycleRow> {

	public RecyclerAdapter adapter;
	public EndlessAdapter.OnEndlessListener endlessListener;
	protected String identifier;
	protected int emptyTitle;
	public OnFragmentReadyListener readyListener;
	public RecyclerView recyclerView;
	@DrawableRes
	protected int emptyIconRes = R.drawable.ic_info;
	/**
	 * Starts false, so no endless load reaches the parent until a caller sets hasMoreItems(true).
	 */
	public boolean moreItems = false;

	public static RecyclerListFragment newInstance(String identifier, @DrawableRes int icon, @StringRes int title) {
		RecyclerListFragment fragment = new RecyclerListFragment();
		return (RecyclerListFragment) new FragmentBuilder(fragment)
				.putString("identifier", identifier)
				.putInt("empty_icon", icon)
				.putInt("empty_title", title).build();
	}

	public static RecyclerListFragment newInstance(String identifier) {
		RecyclerListFragment fragment = new RecyclerListFragment();
		return (RecyclerListFragment) new FragmentBuilder(fragment)
				.putString("identifier", identifier)
				.build();
	}

	/**
	 * clazz is instantiated through its no-argument constructor; if that fails, the method falls
	 * through to a plain RecyclerListFragment with the same identifier.
	 */
	public static RecyclerListFragment newInstance(Class clazz, String identifier) {
		RecyclerListFragment fragment = null;
		try {
			fragment = (RecyclerListFragment) clazz.newInstance();
			return (RecyclerListFragment) new FragmentBuilder(fragment)
					.putString("identifier", identifier)
					.build();
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		fragment = new RecyclerListFragment();
		return (RecyclerListFragment) new FragmentBuilder(fragment)
				.putString("identifier", identifier)
				.build();
	}

	@Override
	public void clear() {
		super.clear();
		// Notifies only after the base class has cleared the rows, so the adapter redraws an empty
		// list.
		notifyDataSetChanged();
	}

	@Override
	public String getAdKeyValue() {
		return null;
	}

	@Override
	public String getAdPlacementName() {
		return null;
	}

	@Override
	public RecyclerAdapter getAdapter() {
		return adapter;
	}

	@Override
	public AppNexusData getAppNexusData() {
		return null;
	}

	@Override
	public String getPageType() {
		return null;
	}

	@Override
	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public void hasMoreItems(boolean moreItems) {
		this.moreItems = moreItems;
	}

	@Override
	public boolean hasMorePages() {
		return moreItems;
	}

	@Override
	public void invalidateData() {
		resetList();
		notifyDataSetChanged();
		// Reloads from the current uri only after the rows are reset and the adapter is notified.
		onUriChange(getUri());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// An adapter assigned before this point is kept instead of being replaced.
		if (adapter == null) {
			adapter = new RecyclerAdapter(this);
		}

		adapter.setStateNormal();
		setAdapter(adapter);

		if (readyListener != null) {
			readyListener.onFragmentReady(identifier);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// May be null when no parent implements the interface; onEndlessLoad checks for that.
		endlessListener = (EndlessAdapter.OnEndlessListener) getParentListener(EndlessAdapter.OnEndlessListener.class);

		if (context instanceof OnFragmentReadyListener) {
			readyListener = (OnFragmentReadyListener) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Missing arguments fall back to 0 for the title and icon and to null for the identifier.
		emptyTitle = getBundleInteger("empty_title", 0);
		identifier = getBundleString("identifier", null);
		int icon = getBundleInteger("empty_icon", 0);

		if (icon != 0) {
			emptyIconRes = icon;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.category_list, container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.productList);
		return view;
	}

	@Override
	public RecycleRow onEmptyResponse() {
		return new ListRowEmptyContentRecycle(getActivity(), emptyIconRes, emptyTitle, 0);
	}

	@Override
	public void onEndlessLoad() {
		new StringBuilder().append("onEndlessLoad: ").append(hasMorePages());
		// Both a parent listener and more pages are needed; otherwise scrolling to the end does
		// nothing.
		if (endlessListener != null && hasMorePages()) {
			endlessListener.onEndlessLoad();
		}
	}

	public interface OnFragmentReadyListener {
		void onFragmentReady(String id);
	}

	@Override
	public void onItemsChanged(int count) {

	}

	@SuppressWarnings("MethodDoesntCallSuperMethod")
	public void setFromArray(RecycleRowable[] list, boolean append) {

		// Rows are built with the activity, so a detached fragment ignores the call.
		if (getActivity() == null) {
			return;
		}

		if (!append) {
			getItems().clear();
		}

		// An empty list while appending changes nothing and returns before the scroll listener and
		// ads are touched. An empty list while replacing clears the rows and sets the empty state.
		if (list.length == 0) {

			if (append) {
				return;
			}
			adapter.setStateEmpty();
			notifyDataSetChanged();
		} else {
			adapter.setStateNormal();

			for (RecycleRowable item : list) {
				// Null items and items that give no row are skipped. For example, 3 items with one
				// null add 2 rows.
				if (item != null) {
					RecycleRow recycleRow = item.getRecycleRow(getActivity());
					if (recycleRow != null) {
						// Each row is given the adapter before it is added to the list.
						recycleRow.setAdapter(getAdapter());
						getItems().add(recycleRow);
					}
				}
			}

			notifyDataSetChanged();
		}
		reloadEndlessScrollListener();

		// Only a full replace removes the current ad and inserts a new one.
		if (!append) {
			adDestroy();
			lastAdPosition = -100;
			insertAd();
		}
	}

	public void setStateLoading() {
		getAdapter().setStateLoading();
	}
}
