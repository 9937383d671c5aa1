package se.weltania.pricespy.listrows.filter;

import android.content.Context;

import com.google.gson.Gson;

import se.weltania.pricespy.api.model.properties.PropertyDefinitionChild;

/**
 * A property whose products have a decimal interval each (a focal range...): the chosen range
 * is matched against the products' intervals by the API.
 */
public class FilterRowIntervalDecimal extends FilterRowDecimal {

    public FilterRowIntervalDecimal(Context ctx, OnFilterValueChangeListener listener, Gson gson, PropertyDefinitionChild property, Object item) {
        super(ctx, listener, gson, property, item);
    }
}
