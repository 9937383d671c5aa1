/*
 * Maps one expert review JSON object onto public fields via Gson, including its product, its
 * awards and a nested store logo object. The logo stays private and is read only through getLogo,
 * which flattens it to a single string.
 */
package se.weltania.pricespy.api.model.expertReview;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.api.model.store.StoreLogo;

public class ExpertReview extends ItemBase {
    @SerializedName("id")
    public int id;
    @SerializedName("external_uri")
    public String externalUri;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("reviewer")
    public String reviewer;
    @SerializedName("date")
    public String date;
    @SerializedName("headline")
    public String headline;
    @SerializedName("summary_text")
    public String summaryText;
    @SerializedName("summary_html")
    public String summaryHtml;
    @SerializedName("rating")
    public float rating;
    @SerializedName("is_preview")
    public Boolean isPreview;
    @SerializedName("product")
    public Product product;
    @SerializedName("awards")
    public Award[] awards;

    @SerializedName("logo")
    private StoreLogo logo;
    /**
     * Returns null when the JSON had no logo object, otherwise the string held by that StoreLogo.
     */
    public String getLogo(){
        return logo == null ? null : logo.getLogo();
    }

    /**
     * One entry of the "awards" array, with its description text and logo string.
     */
    public class Award {
        @SerializedName("description")
        public String description;
        @SerializedName("logo")
        public String logo;
    }
}
