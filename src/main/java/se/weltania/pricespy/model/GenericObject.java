/*
 * Copies id, title, image URL and internal URI from a GenericItem into plain fields, and prints
 * itself as JSON through ItemBase's toJson.
 */
package se.weltania.pricespy.model;

import se.weltania.pricespy.api.model.GenericItem;
import se.weltania.pricespy.api.model.ItemBase;

public class GenericObject extends ItemBase {
    public String id;
    public String title;
    public String imageUrl;
    public String internalUri;

    public GenericObject(GenericItem genericItem) {
        this.id = genericItem.getId();
        this.title = genericItem.getTitle();
        this.imageUrl = genericItem.getImageUrl();
        // String.valueOf turns a null internal URI into the text "null" rather than null.
        this.internalUri = String.valueOf(genericItem.getInternalUri());
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInternalUri() {
        return internalUri;
    }

    @Override
    public String toString() {
        return toJson();
    }
}
