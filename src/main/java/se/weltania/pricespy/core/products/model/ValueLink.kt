/*
 * Serializable link with an optional URL and a nullable list of possibly-null language entries.
 */
package se.weltania.pricespy.core.products.model

import kotlinx.serialization.Serializable

@Serializable
data class ValueLink(
    val url: String?,
    val languages: List<String?>?
) {
    /**
     * Gives null if languages is null, else drops null entries: ["sv", null] becomes ["sv"].
     */
    fun languagesFilterNotNull(): List<String>? = languages?.filterNotNull()
}
