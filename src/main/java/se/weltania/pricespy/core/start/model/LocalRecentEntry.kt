package se.weltania.pricespy.core.start.model

import kotlinx.serialization.Serializable

/**
 * A recently visited item as kept on the device: its id and what kind of item it is. The start
 * page sends the ids to the backend and orders the answer by the position of each entry.
 */
@Serializable
data class LocalRecentEntry(
    val id: String,
    val type: EntryType,
) {
    enum class EntryType {
        PRODUCT,
        PRODUCT_COLLECTION,
    }
}
