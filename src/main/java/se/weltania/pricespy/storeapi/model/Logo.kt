/*
 * Reads the JSON key "180" into imageUrl, which defaults to empty.
 */
package se.weltania.pricespy.storeapi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Logo(
    @SerializedName("180")
    val imageUrl: String = ""
) : Serializable
