/*
 * Common ItemBase parent for the filter value shapes in this package; it adds no state of its own.
 */
package se.weltania.pricespy.api.model.filter.types;

import se.weltania.pricespy.api.model.ItemBase;

public class FilterTypeBase extends ItemBase {
    public FilterTypeBase() {
    }

}
