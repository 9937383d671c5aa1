/*
 * Gson reads the image URL from the JSON key "180"; it defaults to an empty string.
 */
package se.weltania.pricespy.api.model.store

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Logo(
    @SerializedName("180") val imageUrl: String = ""
) : Serializable
