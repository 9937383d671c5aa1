/*
 * Binds a Raw offer to a row showing its name with HTML entities decoded, the store name, the
 * price without shipping in the locale's currency format, and a stock icon. Whether the offer has
 * an external URI decides if the row is enabled, shows the exit icon, uses the deal price color,
 * and leads anywhere on tap. A tap records a click-out for the current screen and then opens the
 * offer's web URL.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.api.model.raw.Raw;
import se.weltania.pricespy.tracking.ClickOut;
import se.weltania.pricespy.tracking.TrackerScreen;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.TextSpan;
import se.weltania.pricespy.util.TextUtil;

public class ListRowRaw extends RecycleRow<ListRowRaw.ViewHolderChild> {

	public ListRowRaw() {}

	public ListRowRaw(Context context, Raw item) {
		super(context, R.layout.list_item_raw_product, item);
	}

	public static class ViewHolderChild extends RecyclerView.ViewHolder {
		public View rootView;
		public TextView textName;
		public TextView textPrice;
		public ImageView stockIcon;
		public TextView textStoreName;
		public ImageView exitIcon;
		public ViewHolderChild(View itemView) {
			super(itemView);
		}
	}

	@Override
	public ViewHolderChild initViewHolder(View view) {
		ViewHolderChild row = new ViewHolderChild(view);
		row.rootView = view;
		row.textName = view.findViewById(R.id.textProductName);
		row.textPrice = view.findViewById(R.id.textProductPrice);
		row.exitIcon = view.findViewById(R.id.outIcon);
		row.stockIcon = view.findViewById(R.id.textStock);
		row.textStoreName = view.findViewById(R.id.textStoreName);
		return row;
	}

	@Override
	public void populateItem(ViewHolderChild row) {
		// Both the enabled state and the exit icon track isRowClickEnabled, so rows without a URI
		// look inert.
		row.rootView.setEnabled(isRowClickEnabled());
		row.textName.setText(TextUtil.decodeHtmlEntitites(getItem().name));
		TextSpan.Builder builder = new TextSpan.Builder(getContext());
		if (isRowClickEnabled()) {
			row.exitIcon.setVisibility(View.VISIBLE);
		} else {
			row.exitIcon.setVisibility(View.GONE);
		}
		row.textStoreName.setText(getItem().getStoreName());
		// Formats price.exclShipping, so shipping is never part of the shown price.
		String price = LocaleInfo.currencyFormat(getItem().price.exclShipping);
		if (getItem().stock != null) {
			getItem().stock.setDrawableToView(getContext(), row.stockIcon);
		}
		// INVISIBLE rather than GONE keeps the icon's space, so rows with and without stock stay
		// aligned.
		row.stockIcon.setVisibility(getItem().stock == null ? View.INVISIBLE : View.VISIBLE);
		row.textPrice.setText(price);
		if (isRowClickEnabled()) {
			// Offers with a link get the deal color; the others get the alternative color.
			row.textPrice.setTextColor(Resource.Color(getContext(), R.color.text_price_deal));
		} else {
			row.textPrice.setTextColor(Resource.Color(getContext(), R.color.text_price_alternative));
		}
	}

	@Override
	public void onRowClick(View view) {
		if (isRowClickEnabled()) {
			// Takes the screen from the context when it is an ActivityBase, otherwise tracks
			// against a new TrackerScreen.
			ClickOut.track((getContext() instanceof ActivityBase) ?
						((ActivityBase) getContext()).getCurrentScreen() : new TrackerScreen(),
							getItem());
			// Opens the external URI labeled "raw_price", with the store name when a store is set
			// and null otherwise.
			Navigation.openWebUrl(getContext(), "raw_price", getItem().externalUri, getItem().store != null ? getItem().store.name : null);
		}
	}

	@Override
	public boolean isRowClickEnabled() {
		return getItem().hasExternalUri();
	}

	@Override
	public Type getType() {
		return Type.CONTENT;
	}

	@Override
	public boolean isClickable() {
		// Always true so taps reach onRowClick, which then checks isRowClickEnabled before acting.
		return true;
	}

	@Override
	public Raw getItem() {
		return (Raw) item;
	}

	@Override
	public long getItemId() {
		return getItem().id;
	}
}
