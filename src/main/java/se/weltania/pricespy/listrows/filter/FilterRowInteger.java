/*
 * Shows a whole-number property in FilterRowNumber's number layout, writing each point rounded to
 * the nearest whole number.
 */
package se.weltania.pricespy.listrows.filter;

import android.content.Context;

import com.google.gson.Gson;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.properties.PropertyDefinitionChild;

/** A whole number property (a year, a count); points are written rounded. */
public class FilterRowInteger extends FilterRowNumber {

    public FilterRowInteger(Context ctx, OnFilterValueChangeListener listener, Gson gson, PropertyDefinitionChild property, Object item) {
        super(ctx, R.layout.filter_row_number, listener, gson, property, item);
    }

    @Override
    protected String format(double value) {
        // Math.round rounds halves up: 2.5 gives "3" and -2.5 gives "-2", and the long result has
        // no decimal point.
        return String.valueOf(Math.round(value));
    }
}
