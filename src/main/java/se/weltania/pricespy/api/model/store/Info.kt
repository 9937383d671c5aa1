/*
 * Gson maps the two snake_case JSON keys onto these strings; built directly in code, each defaults
 * to an empty string.
 */
package se.weltania.pricespy.api.model.store

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Info(
    @SerializedName("general_information")
    val generalInformation: String = "",

    @SerializedName("store_location_price_same_as_web")
    val pricesSameAsWeb: String = ""
) : Serializable
