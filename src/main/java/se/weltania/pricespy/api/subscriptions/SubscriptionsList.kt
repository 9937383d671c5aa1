package se.weltania.pricespy.api.subscriptions

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class SubscriptionsList(
    /**
     * The subscriptions in this list.
     */
    @SerializedName("items") val items: Array<Subscription>
) {

    companion object {
        private val GSON = Gson()

        /**
         * Creates a SubscriptionsList object from a JSON String.
         */
        @JvmStatic
        fun fromJsonString(json: String): SubscriptionsList {
            // Gson returns null for empty input, so blank JSON is mapped to an empty list to keep
            // the result non-null.
            return if (json.isBlank()) {
                SubscriptionsList(arrayOf())
            }
            else {
                // A non-blank body of the JSON literal null yields null here and throws.
                GSON.fromJson(json, SubscriptionsList::class.java)!!
            }
        }
    }

    /**
     * This object as JSON.
     */
    val asJsonString: String
        get() = GSON.toJson(this)

    // Arrays are compared and hashed by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SubscriptionsList

        if (!items.contentEquals(other.items)) return false

        return true
    }

    override fun hashCode(): Int {
        return items.contentHashCode()
    }
}
