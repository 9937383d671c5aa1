package se.weltania.pricespy.products.data.api

import com.google.gson.annotations.SerializedName

/**
 * Body posted to deals/is_deal; Gson writes productIds under the key product_ids.
 */
data class ProductIsDealRequestBody(
    @SerializedName(value = "product_ids")
    val productIds: List<String>
)
