/*
 * Base for list responses that adds a null-safe item count on top of each subclass's getItems.
 */
package se.weltania.pricespy.api.model;

import java.io.Serializable;

import se.weltania.pricespy.api.ListItemsInterface;

public abstract class ListBase<T> extends GsonBase implements Serializable, ListItemsInterface<T> {
    public int getItemsCount() {
        // Gives 0 when getItems returns null or throws NullPointerException, as ActiveCampaignList
        // does when it has no items.
        try {
            return getItems() == null ? 0 : getItems().length;
        } catch (NullPointerException e) {}
        return 0;
    }
}
