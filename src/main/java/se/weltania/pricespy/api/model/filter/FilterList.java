/*
 * Holds one filter as a raw map under "item"; getItems returns null, so callers wanting the data
 * read the item field directly.
 */
package se.weltania.pricespy.api.model.filter;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import se.weltania.pricespy.api.model.ListBase;

public class FilterList extends ListBase<Map<String, Object>> {
    @SerializedName("item") public Map<String, Object> item;

    @Override
    public Map<String, Object>[] getItems() {
        return null;
    }
}
