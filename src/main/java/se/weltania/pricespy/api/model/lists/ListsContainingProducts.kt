/*
 * Gson model mapping each list id to the product ids it contains, read from the items array.
 */
package se.weltania.pricespy.api.model.lists

import com.google.gson.annotations.SerializedName

data class ListsContainingProducts(
    @SerializedName("items") val items: kotlin.collections.List<ListWithProduct>
) {

    data class ListWithProduct(
        @SerializedName("id") val listId: String,
        @SerializedName("product_ids") val productIds: kotlin.collections.List<String>
    )
}
