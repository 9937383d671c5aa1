/*
 * Binds a Product to a list row: initViewHolder looks up the child views once, and populateItem
 * fills in the name, an optional rating, the price, the action button and the image, skipping any
 * view the layout lacks. The rating decides how many lines the name may use. A tap on the action
 * button goes to rowActionListener with R.string.button_delete, while a tap on the row logs an
 * analytics event with the row's index and then opens the product.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.Objects;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.api.model.userReview.UserReviewsSummary;
import se.weltania.pricespy.core.analytics.Analytics;
import se.weltania.pricespy.core.analytics.data.ContentGroup;
import se.weltania.pricespy.core.analytics.data.NavigationClickData;
import se.weltania.pricespy.interfaces.OnRecycleRowActionListener;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.TextHelper;
import se.weltania.pricespy.util.ViewHelper;
import se.weltania.pricespy.view.RatingBarWrapper;
import se.weltania.pricespy.volley.MyVolley;

public class ListRowProductBubble extends RecycleRow<ListRowProductBubble.ViewHolderChild> {

	/**
	 * Set by the three-argument constructor; it receives the action-button taps wired up in
	 * populateItem.
	 */
	public OnRecycleRowActionListener rowActionListener = null;

	public ListRowProductBubble() {}

	public ListRowProductBubble(Context context, int layout, Product item) {
		super(context, layout, item);
	}

	public static class ViewHolderChild extends RecyclerView.ViewHolder {
		public View rootView;
		public TextView textName;
		public TextView textPrice;
		public View buttonAction;
		public RatingBarWrapper ratingBar;
		public ImageView imageView;
		public ViewHolderChild(View itemView) {
			super(itemView);
		}
	}

	@Override
	public ViewHolderChild initViewHolder(View view) {
		ViewHolderChild row = new ViewHolderChild(view);
		row.rootView = view;
		row.textName = view.findViewById(R.id.textProductName);
		row.imageView = view.findViewById(R.id.imageProduct);
		row.textPrice = view.findViewById(R.id.textProductPrice);
		row.ratingBar = view.findViewById(R.id.ratingProduct);
		row.buttonAction = view.findViewById(R.id.buttonAction);
		return row;
	}

	@Override
	public void populateItem(ViewHolderChild row) {
		// Without a context neither the price text nor the image request can be built, so the row
		// is left unbound.
		if (getContext() == null)
			return;

		final Product productRow = getItem();
		if (productRow == null)
			return;

		// A rating counts only when it exists and is non-zero; compareTo ignores scale, so 0.00
		// counts as zero just as 0 does.
		boolean hasRetailRating = row.ratingBar != null 
		&& productRow.userReviews != null 
		&& productRow.userReviews.rating != null
		&& productRow.userReviews.rating.compareTo(BigDecimal.ZERO) != 0;

		row.textName.setText(productRow.name);
		// With a rating shown the name gets 2 lines instead of 3, leaving room for the bar.
		row.textName.setMaxLines(hasRetailRating ? 2 : 3);

		if(row.ratingBar != null) {
			ViewHelper.setVisible(hasRetailRating, row.ratingBar);
			if (productRow.userReviews != null && productRow.userReviews.rating != null) {
				// The bar gets twice the stored rating, so 3.5 is set as 7.0; this runs even for a
				// zero rating whose bar is hidden.
				row.ratingBar.setRating(productRow.userReviews.rating.floatValue() * 2f);

				// The grid box layout passes null as the second value, while every other layout
				// passes the doubled rating as a BigDecimal.
				if(getResource() == R.layout.product_item_grid_box) {
					row.ratingBar.setRatingCount(productRow.userReviews.count, null);
				} else {
					row.ratingBar.setRatingCount(productRow.userReviews.count, productRow.userReviews.rating.multiply(BigDecimal.valueOf(2)));
				}
			}
		}
		if(row.textPrice != null)
			row.textPrice.setText(TextHelper.TextPrice(getContext(), productRow.price));

		if(row.buttonAction != null){
			// A new listener replaces the old one on each bind, so a recycled view always acts on
			// its current row.
			row.buttonAction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rowActionListener.onAction(ListRowProductBubble.this, R.string.button_delete);
				}
			});
		}

		String imageUrl = null;
		// If getImageUrl throws a NullPointerException, imageUrl stays null and the image call
		// still runs with the product placeholder.
		try {
			imageUrl = productRow.getImageUrl();
		} catch(NullPointerException e) {}
        MyVolley.getImage(row.imageView, imageUrl, 0, R.drawable.placeholder_product, true);
	}

	public ListRowProductBubble(Context context, Product item, OnRecycleRowActionListener listener) {
		// Uses the product_item_simple layout and keeps the listener for the action button.
		this(context, R.layout.product_item_simple, item);
		this.rowActionListener = listener;
	}

	@Override
	public void onRowClick(View view) {
		// Stays null when the row has no adapter, and the analytics event is then logged without a
		// position.
		Integer index = null;

		if (getAdapter() != null)
			index = getAdapter().getRowIndex(this);

		Analytics.logEvent(NavigationClickData.productList(ContentGroup.PRODUCT_COMPARE, index));

		Product item = getItem();
		Navigation.Helper.products(getContext(), item);
    }

	@Override
	public Type getType() {
		return Type.CONTENT;
	}

	@Override
	public Product getItem() {
		return (Product) item;
	}

	@Override
	public long getItemId() {
		// The row id comes from the product id, so getItem must not be null here.
		return getItem().id;
	}
}
