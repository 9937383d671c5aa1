package se.weltania.pricespy.api.model.product

import com.google.gson.annotations.SerializedName

import se.weltania.pricespy.api.model.GsonBase

/**
 * Used when getting images for a Product
 */
class ProductImagesList :

    GsonBase() {

    /**
     * Holds a single Images object, not a list.
     */
    @SerializedName(value = "items") var items: ProductImage.Images? = null
}
