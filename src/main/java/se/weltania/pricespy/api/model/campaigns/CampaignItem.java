/*
 * One product offered in a campaign, with its product, store and campaign prices, all mapped by
 * Gson.
 */
package se.weltania.pricespy.api.model.campaigns;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.api.model.store.Store;

public class CampaignItem extends ItemBase implements Serializable {
    @SerializedName("id") public long id;
    @SerializedName("product") public Product product;
    /**
     * Mapped from the capitalised JSON key Store, unlike the lower-case keys used for the other
     * fields.
     */
    @SerializedName("Store") public Store store;
    @SerializedName("price") public CampaignPrice price;

    /**
     * Amounts are BigDecimal, so prices and the difference percentage keep their exact decimal
     * values.
     */
    public class CampaignPrice implements Serializable {
        @SerializedName("offer") public BigDecimal offer;
        @SerializedName("compare") public BigDecimal comparePrice;
        @SerializedName("offer_incl_shipping") public BigDecimal offerInclShipping;
        @SerializedName("offer_previous_price") public BigDecimal offerPreviousPrice;
        @SerializedName("diff_percentage") public BigDecimal diffPercentage;
    }
}
