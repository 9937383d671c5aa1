package se.weltania.pricespy.api.subscriptions

import com.google.gson.annotations.SerializedName

/**
 * One delivery channel of a subscription: its numeric id and whether the user is subscribed.
 */
data class SubscriptionChannel(
    @SerializedName("id") val id: Int,
    @SerializedName("subscribed") val subscribed: Boolean,
)
