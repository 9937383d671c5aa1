/*
 * Maps a price's stock status and text from JSON and picks the matching status icon, which
 * setDrawableToView loads through ContextCompat into an ImageView.
 */
package se.weltania.pricespy.api.model.productprice;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.weltania.pricespy.R;

public class Stock implements Serializable {
	@SerializedName("status")
	public String status;

	@SerializedName("status_text")
	public String statusText;

	public int getDrawableResource() {
		// Default to unknown
		int stockId = R.drawable.ic_stock_unknown;
		// Calling equals on the literal means a null status throws no exception; a null status,
		// like any unrecognised value, keeps the unknown icon.
		if ("in_stock".equals(status)) {
			stockId = R.drawable.ic_stock_in_stock;
		} else if ("not_in_stock".equals(status)) {
			stockId = R.drawable.ic_stock_out_of_stock;
		} else if ("incoming".equals(status)) {
			stockId = R.drawable.ic_stock_incoming;
		}

		return stockId;
	}

	public void setDrawableToView(Context context, ImageView imageView) {
		imageView.setImageDrawable(ContextCompat.getDrawable(context, this.getDrawableResource()));
	}
}
