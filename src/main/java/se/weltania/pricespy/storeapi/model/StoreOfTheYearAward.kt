/*
 * Holds one store-of-the-year award as read by Gson, with every field nullable.
 */
package se.weltania.pricespy.storeapi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Annotated fields use snake_case JSON keys; the rest, including resource_name, use their property
 * names as keys.
 */
data class StoreOfTheYearAward(
    val id: String?,
    @SerializedName("category_id") val categoryId: Int?,
    val name: String?,
    @SerializedName("is_special") val isSpecial: Boolean?,
    val uri: String?,
    @SerializedName("main_award") val mainAward: Boolean?,
    @SerializedName("is_primary") val isPrimary: Boolean?,
    val resource_name: String?,
    val logo: String?,
    val year: Int?,
) : Serializable
