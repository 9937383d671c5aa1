package se.weltania.pricespy.api.model.productprice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.api.model.store.Store;

public class ProductPrice extends ItemBase implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("product")
	public Product product;

	@SerializedName("stock")
	public Stock stock;

	@SerializedName("store")
	public Store store;

	@SerializedName("id")
	public long id;

	@SerializedName("name")
	public String name;

	@SerializedName("uri")

	public String uri;

	@SerializedName("external_uri")

	public String externalUri;

	@SerializedName("checked_at")

	public int checkedAt;

	/**
	 * -1 marks a missing product, so callers must not pass the result on as a real id.
	 */
	public int getProductId() {
		if (this.product == null) {
			return -1;
		}
		return this.product.id;
	}

	/**
	 * Any non-empty type other than "normal" counts as junk, including values not listed in
	 * JunkTypes. Null or empty means a normal price.
	 */
	public boolean isJunkType() {
		return type != null && !type.equals("") && !type.equals("normal");
	}

	@SerializedName("type")
	public String type;

	@SerializedName("price")
	public Price price;
}
