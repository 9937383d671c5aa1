/*
 * Lists the string codes for price categories kept apart from normal prices, grouped in an
 * annotation type that is kept only in source.
 */
package se.weltania.pricespy.api.model.productprice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Strings of the available junk types represented by prices
 */
@Retention(RetentionPolicy.SOURCE)
public @interface JunkTypes {
	/**
	 * The constants are plain strings and the annotation is never seen at runtime, so code must
	 * compare a value against them with equals.
	 */
	public static final String CALL_FOR_INFORMATION = "call_for_information";
	public static final String CLASSIFIED = "classified";
	public static final String CONSUMER_WARNINGS_RECEIVED = "consumer_warnings_received";
	public static final String DOWNLOAD = "download";
	public static final String NOT_AVAILABLE_FOR_PURCHASE = "not_available_for_purchase";
	public static final String NOT_IN_MINT_CONDITION = "not_in_mint_condition";
	public static final String PICKUP_ONLY = "pickup_only";
	public static final String PRICE_IN_PHYSICAL_STORE = "price_in_physical_store";
	public static final String PRICE_MIGHT_BE_WRONG = "price_might_be_wrong";
	public static final String USED_PRODUCT = "used_product";
}
