/*
 * Reads a list of wrappers that each pair a campaign with its web links, and exposes them as plain
 * Campaign objects.
 */
package se.weltania.pricespy.api.model.campaigns;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import se.weltania.pricespy.api.model.ListBase;

public class ActiveCampaignList extends ListBase<Campaign> implements Serializable {
    @SerializedName("items") private ActiveCampaign[] activeCampaigns;

    /**
     * Copies each wrapper's webUri onto its campaign before collecting it, so the wrapped
     * Campaigns are changed and every call repeats the copy; a null array throws
     * NullPointerException.
     */
    @Override
    public Campaign[] getItems() {
        List<Campaign> result = new ArrayList<>();
        for(ActiveCampaign campaign : activeCampaigns) {
            campaign.campaign.webUri = campaign.webUri;
            result.add(campaign.campaign);
        }
        return result.toArray(new Campaign[0]);
    }

    public static class ActiveCampaign implements Serializable {
        @SerializedName("campaign") public Campaign campaign;
        @SerializedName("web_uri") public Campaign.WebUri webUri;

        private ActiveCampaign() {}
    }
}
