/*
 * List response of campaign items, with setItems to replace the array.
 */
package se.weltania.pricespy.api.model.campaigns;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.weltania.pricespy.api.model.ListBase;

public class CampaignItemList extends ListBase<CampaignItem> implements Serializable {
    @SerializedName("items") public CampaignItem[] items;

    @Override
    public CampaignItem[] getItems() {
        return items;
    }

    public boolean isEmpty() {
        // Expects items to be set; a null array throws NullPointerException instead of counting as
        // empty.
        return items.length == 0;
    }

    public void setItems(CampaignItem[] items) {
        this.items = items;
    }
}
