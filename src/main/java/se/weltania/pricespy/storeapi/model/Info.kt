/*
 * Maps two JSON text fields onto Kotlin properties through Gson key names, with both falling back
 * to empty strings.
 */
package se.weltania.pricespy.storeapi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Info(
    @SerializedName("general_information")
    val generalInformation: String = "",
    @SerializedName("store_location_price_same_as_web")
    val pricesSameAsWeb: String = ""
) : Serializable
