/*
 * Only passes its arguments to FilterRowInteger, so it behaves like that row and differs from it
 * only by its class.
 */
package se.weltania.pricespy.listrows.filter;

import android.content.Context;

import com.google.gson.Gson;

import se.weltania.pricespy.api.model.properties.PropertyDefinitionChild;

/** Like {@link FilterRowIntervalDecimal} for whole-number intervals. */
public class FilterRowIntervalInteger extends FilterRowInteger {

    public FilterRowIntervalInteger(Context ctx, OnFilterValueChangeListener listener, Gson gson, PropertyDefinitionChild property, Object item) {
        super(ctx, listener, gson, property, item);
    }
}
