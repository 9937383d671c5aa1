/*
 * Maps a raw offer from the API, with its store, product, price and stock, and turns it into a
 * list row. getRecycleRow builds a ListRowRaw only when both store and product are present and
 * otherwise returns null, so callers must skip such items.
 */
package se.weltania.pricespy.api.model.raw;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.api.model.productprice.Price;
import se.weltania.pricespy.api.model.productprice.Stock;
import se.weltania.pricespy.api.model.store.Store;
import se.weltania.pricespy.listrows.ListRowRaw;
import se.weltania.pricespy.model.RecycleRowable;

public class Raw extends ItemBase implements Serializable, RecycleRowable<ListRowRaw> {
	@SerializedName("store")
	public Store store;

	@SerializedName("product")
	public Product product;

	@SerializedName("id")
	public long id;

	@SerializedName("name")
	public String name;

	@SerializedName("uri")
	public String uri;

	@SerializedName("external_uri")
	public String externalUri;

	@SerializedName("price")
	public Price price;

	@SerializedName("stock")
	public Stock stock;

	public boolean hasExternalUri() {
		return !TextUtils.isEmpty(externalUri);
	}

	@SerializedName("type")
	public String type;

	public String getStoreName() {
		// TextUtils.isEmpty covers both null and empty names, so callers get null rather than an
		// empty string.
		if (this.store == null || TextUtils.isEmpty(this.store.name)) {
			return null;
		}
		return this.store.name;
	}

	@Override
	public ListRowRaw getRecycleRow(Context context) {
		if (this.store == null || this.product == null) {
			return null;
		}
		return new ListRowRaw(context, this);
	}
}
