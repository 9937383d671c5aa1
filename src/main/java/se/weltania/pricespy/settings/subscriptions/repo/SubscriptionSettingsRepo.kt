package se.weltania.pricespy.settings.subscriptions.repo

import java.util.concurrent.CancellationException
import se.weltania.pricespy.api.subscriptions.Subscription
import se.weltania.pricespy.api.subscriptions.SubscriptionSettingsApi
import se.weltania.pricespy.api.subscriptions.SubscriptionsList

/**
 * The signed-in user's notification subscriptions on the server; a failed request is a failure
 * Result.
 */
class SubscriptionSettingsRepo(private val api: () -> SubscriptionSettingsApi) {

    suspend fun getAllSubscriptionSettings(): Result<SubscriptionsList> = request { api().getAllSubscriptionSettings() }

    /** Subscribes or unsubscribes one channel (mail or push) of a topic; the answer is the topic. */
    suspend fun updateSetting(channelId: Int, subscribed: Boolean): Result<Subscription> =
        request { api().updateSubscriptionSetting(channelId, subscribed) }

    private inline fun <T> request(block: () -> T): Result<T> = try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    companion object {
        /** The API is built on first use. */
        fun create(): SubscriptionSettingsRepo {
            val api by lazy { SubscriptionSettingsApi.create() }
            return SubscriptionSettingsRepo { api }
        }
    }
}
