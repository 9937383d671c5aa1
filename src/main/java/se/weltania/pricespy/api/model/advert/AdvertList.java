/*
 * List response of advert placements, with a shared NONE instance whose items field is never set.
 */
package se.weltania.pricespy.api.model.advert;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.weltania.pricespy.api.model.ListBase;

public class AdvertList extends ListBase<AdvertPlacement> implements Serializable {
    /**
     * NONE has null items, so isEmpty is false for it and getItemsCount returns 0.
     */
    public static final AdvertList NONE = new AdvertList();

    @SerializedName("items") public AdvertPlacement[] items;

    @Override
    public AdvertPlacement[] getItems() {
        return items;
    }

    /**
     * True only for an array that is present and has zero length; a null array does not count as
     * empty.
     */
    public boolean isEmpty() {
        return items != null && items.length == 0;
    }

    public void setItems(AdvertPlacement[] items) {
        this.items = items;
    }
}
