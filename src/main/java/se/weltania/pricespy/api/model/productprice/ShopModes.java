/*
 * Groups the shop mode strings as constants in an annotation kept only in source.
 */
package se.weltania.pricespy.api.model.productprice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShopModes {
    String ALL = "all";
    String LOCAL = "local";
    String SECONDARY = "secondary";
}
