/*
 * Binds a Store to a row showing its name, its rating when the layout has a bar, and its logo. A
 * tap builds a navigation to the "stores" URI for the store's id and attaches the Store as a
 * serializable extra.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.store.Store;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.view.RatingBarWrapper;
import se.weltania.pricespy.volley.MyVolley;

public class ListRowStore extends RecycleRow<ListRowStore.ViewHolderChild> {

	public ListRowStore() {}

	/**
	 * Defaults to the store_item_horizontal layout.
	 */
	public ListRowStore(Context context, Store item) {
		this(context, R.layout.store_item_horizontal, item);
	}

	public ListRowStore(Context context, int layout, Store item) {
		super(context, layout, item);
	}

	public static class ViewHolderChild extends RecyclerView.ViewHolder {
		public TextView textName;
		public RatingBarWrapper ratingBar;
		public ImageView imageView;
		public ViewHolderChild(View itemView) {
			super(itemView);
		}
	}

	@Override
	public ViewHolderChild initViewHolder(View view) {
		ViewHolderChild row = new ViewHolderChild(view);
		row.textName = (TextView) view.findViewById(R.id.textProductName);
		row.imageView = (ImageView) view.findViewById(R.id.imageProduct);
		row.ratingBar = view.findViewById(R.id.ratingProduct);
		return row;
	}

	@Override
	public void populateItem(ViewHolderChild row) {
		Store storeRow = getItem();

		if(row.ratingBar != null)
			if(storeRow.userReviews.rating != null) {
                // Unlike product rows, the store rating goes to the bar as is, with no doubling.
                row.ratingBar.setRating(storeRow.userReviews.rating.floatValue());

			}

		row.textName.setText(storeRow.name);

		// The store placeholder is passed for both image slots, so a logo that is missing or still
		// loading shows the same drawable.
		MyVolley.getImage(row.imageView, storeRow.getLogo(),
				R.drawable.placeholder_store,
				R.drawable.placeholder_store, true);
	}

	@Override
	public void onRowClick(View view) {

		new Navigation.Builder(getContext())
				.uri("stores", String.valueOf(getItemId()))
				.serializable(getItem())
				.start();
	}

	@Override
	public Type getType() {
		return Type.CONTENT;
	}

	@Override
	public Store getItem() {
		return (Store) item;
	}

	@Override
	public long getItemId() {
		return getItem().id;
	}
}
