/*
 * Describes a site's currency: full and short names, symbol, decimal count and whether the symbol
 * comes first. It also fills a price string into its format pattern.
 */
package se.weltania.pricespy.model;

import java.io.Serializable;

import se.weltania.pricespy.api.model.ItemBase;

public class SiteCurrency extends ItemBase implements Serializable {
	public String fullName;
	public String shortName;
	public String priceFormat;
	public String symbol;
	public int decimals;
	public boolean prependedSymbol;

	public SiteCurrency(String fullName, String shortName, String priceFormat, String symbol, int decimals,
		boolean prependedSymbol) {
		this.fullName = fullName;
		this.shortName = shortName;
		this.priceFormat = priceFormat;
		this.symbol = symbol;
		this.decimals = decimals;
		this.prependedSymbol = prependedSymbol;
	}

	public String formatPrice(String price) {
		// priceFormat is a String.format pattern with a string slot. For example, "%s kr" turns
		// "99" into "99 kr".
		return String.format(priceFormat, price);
	}
}
