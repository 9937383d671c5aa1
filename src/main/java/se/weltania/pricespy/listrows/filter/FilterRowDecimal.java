/*
 * Shows a decimal number property in FilterRowNumber's number layout, writing each point without
 * trailing zeros.
 */
package se.weltania.pricespy.listrows.filter;

import android.content.Context;

import com.google.gson.Gson;

import java.math.BigDecimal;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.properties.PropertyDefinitionChild;

/** A decimal number property; points are written without trailing zeros (6.1, 128). */
public class FilterRowDecimal extends FilterRowNumber {

    public FilterRowDecimal(Context ctx, OnFilterValueChangeListener listener, Gson gson, PropertyDefinitionChild property, Object item) {
        super(ctx, R.layout.filter_row_number, listener, gson, property, item);
    }

    @Override
    protected String format(double value) {
        // 6.10 gives "6.1". 100.0 strips to 1E+2, and toPlainString turns that back into "100".
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
