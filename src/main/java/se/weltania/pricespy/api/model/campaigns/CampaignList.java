/*
 * List response of campaigns that can choose the one campaign to feature.
 */
package se.weltania.pricespy.api.model.campaigns;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.weltania.pricespy.api.model.ListBase;

public class CampaignList extends ListBase<Campaign> implements Serializable {
    @SerializedName("items") public Campaign[] items;

    @Override
    public Campaign[] getItems() {
        return items;
    }

    /**
     * Scans in order and keeps offers only. The first offer is taken even if it is daily deals,
     * and each later offer that is not daily deals replaces it. So [daily deals, A, B], all
     * offers, gives B, and [A, daily deals] gives A. With no offers the result is null.
     */
    public Campaign getHighestPriorityActiveCampaign() {
        Campaign[] items = getItems();
        Campaign result = null;
        for(Campaign campaign : items) {
            if (campaign.isOffer() && (result == null || !campaign.isDailyDeals())) {
                result = campaign;
            }
        }
        return result;
    }

    public boolean isEmpty() {
        return items.length == 0;
    }

    public void setItems(Campaign[] items) {
        this.items = items;
    }
}
