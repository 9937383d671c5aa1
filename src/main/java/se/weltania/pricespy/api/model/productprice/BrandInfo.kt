/*
 * Holds a brand's details as Gson reads them from JSON. Each field is bound to its snake_case JSON
 * key through @SerializedName. Every field is nullable and starts as null, so any key missing from
 * the response leaves its field null.
 */
package se.weltania.pricespy.api.model.productprice

import com.google.gson.annotations.SerializedName
import se.weltania.pricespy.api.model.ItemBase

class BrandInfo : ItemBase() {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("semantic_id")
    var semanticId: String? = null

    @SerializedName("products_total")
    var productsTotal: Int? = null

    @SerializedName("plaintext_brand_uri")
    var plaintextBrandUri: String? = null

    @SerializedName("external_uri")
    var externalUri: String? = null

    @SerializedName("uri")
    var uri: String? = null

    @SerializedName("featured")
    var featured: Boolean? = null

    @SerializedName("premium")
    var premium: Boolean? = null

    @SerializedName("logo")
    var logo: Logo? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("web_uri")
    var webUri: String? = null

    /**
     * Holds the nested logo object. Only its "88" key is read into image, and Gson skips any other
     * keys in that object.
     */
    class Logo {
        @SerializedName("88")
        var image: String? = null
    }
}
