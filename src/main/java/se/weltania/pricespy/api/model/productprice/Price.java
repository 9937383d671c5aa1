/*
 * Maps a price's currency and its amounts with and without shipping, and getShippingPrice derives
 * the shipping cost from the two.
 */
package se.weltania.pricespy.api.model.productprice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class Price implements Serializable {
	@SerializedName("original_currency")
	public String currency;

	@SerializedName("excl_shipping")
	public BigDecimal exclShipping;

	@SerializedName("incl_shipping")
	public BigDecimal inclShipping;

	/**
	 * Returns the difference of the two amounts, e.g. 149.00 minus 120.00 gives 29.00, or null if
	 * either amount is missing.
	 */
	public BigDecimal getShippingPrice() {
		if (exclShipping != null && inclShipping != null) {
			return inclShipping.subtract(exclShipping);
		}
		return null;
	}
}
