package se.weltania.pricespy.api.subscriptions

import com.google.gson.annotations.SerializedName

/**
 * Mail and push channels of a subscription; Gson leaves either null when the JSON omits it.
 */
data class SubscriptionChannels(
    @SerializedName("mail") val mail: SubscriptionChannel?,
    @SerializedName("push") val push: SubscriptionChannel?,
)
