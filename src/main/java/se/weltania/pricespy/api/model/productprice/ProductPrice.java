package se.weltania.pricespy.api.model.productprice;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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

	/**
	 * The same offer's other variants (colours, sizes) the shop lists under it.
	 */
	@SerializedName("alternative_prices")
	private ProductPrice[] alternatives;

	/**
	 * Whether the price is a members-only price.
	 */
	@SerializedName("membership_price")
	public boolean membershipPrice;

	/**
	 * Marks a price shown as a variant row under its main price.
	 */
	public transient boolean variantPrice;

	/**
	 * The brand's information, set by the price list for each price of the product.
	 */
	public transient List<BrandInfo> brandInfoList;

	public List<ProductPrice> getAlternativePrices() {
		return alternatives == null ? Collections.emptyList() : Arrays.asList(alternatives);
	}

	/**
	 * The price including shipping, or without it when the shipping cost is unknown.
	 */
	public BigDecimal getMaxPrice() {
		if (price == null) return BigDecimal.ZERO;
		return price.inclShipping != null ? price.inclShipping : price.exclShipping;
	}

	/**
	 * A shipping line is shown when the shipping cost is known.
	 */
	public boolean isShowShipping() {
		return price != null && price.getShippingPrice() != null;
	}

	public boolean showMemberPriceBadge() {
		return membershipPrice;
	}

	public boolean hasExternalUri() {
		return externalUri != null && !externalUri.isEmpty();
	}

	public boolean hasStockText() {
		return stock != null && stock.statusText != null && !stock.statusText.isEmpty();
	}

	/**
	 * A shop selling from another market than the site's own.
	 */
	public boolean isInternational() {
		return store != null && store.market != null && store.primaryMarket != null && !store.market.equals(store.primaryMarket);
	}
}
