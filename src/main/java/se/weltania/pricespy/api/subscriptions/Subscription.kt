package se.weltania.pricespy.api.subscriptions

import com.google.gson.annotations.SerializedName

/**
 * Holds one subscription's title, description and its mail and push channels, read from JSON.
 */
data class Subscription(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("channels") val channels: SubscriptionChannels,
)
