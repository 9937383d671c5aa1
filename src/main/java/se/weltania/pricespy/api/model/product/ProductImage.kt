/*
 * Gson model for a product's image listing: a numeric id plus an Images object whose string arrays
 * are keyed by size, from 35 to 800.
 */
package se.weltania.pricespy.api.model.product

import com.google.gson.annotations.SerializedName

import se.weltania.pricespy.api.model.ItemBase

/**
 * Used when getting images for a Products
 */
class ProductImage : ItemBase() {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("images")
    var images: ProductImage.Images? = null

    /**
     * Images is an inner class, so each instance holds a reference to its enclosing ProductImage.
     */
    inner class Images {
        @SerializedName("35")
        var size35: Array<String>? = null

        @SerializedName("50")
        var size50: Array<String>? = null

        @SerializedName("80")
        var size80: Array<String>? = null

        @SerializedName("140")
        var size140: Array<String>? = null

        @SerializedName("280")
        var size280: Array<String>? = null

        @SerializedName("800")
        var size800: Array<String>? = null
    }
}
