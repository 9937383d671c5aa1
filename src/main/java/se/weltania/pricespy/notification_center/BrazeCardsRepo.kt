/*
 * Connects Braze content cards to ContentCardsRepo. getCards opens a callbackFlow that subscribes
 * to Braze card updates, stores each update in cachedCards and emits the mapped ContentCard list.
 * cardClicked, cardDismissed and cardPinned find cards by id in that cache, so they only reach
 * cards from the latest update. loadContent asks Braze for a refresh, which reaches collectors
 * through the subscriber. When collection stops, SubscriptionCleanup unsubscribes, requests a
 * refresh and logs impressions for unviewed cards.
 */
package se.weltania.pricespy.notification_center

import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.Card

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import se.weltania.pricespy.core.notificationcenter.model.ContentCard
import se.weltania.pricespy.core.notificationcenter.repo.ContentCardsRepo

class BrazeCardsRepo(private val braze: () -> Braze) : ContentCardsRepo {

    /**
     * Replaced as a whole on every update and empty until the first one, so card actions before
     * then do nothing.
     */
    private var cachedCards: List<Card> = emptyList()

    override fun cardClicked(cardId: String) {
        cachedCards.firstOrNull { it.id == cardId }
            ?.viewed = true
        cachedCards.find { it.id == cardId }?.logClick()
    }

    override fun cardDismissed(cardId: String) {
        cachedCards.firstOrNull { it.id == cardId }?.isDismissed = true
    }

    override fun cardPinned(cardId: String, isPinned: Boolean) {
        cachedCards.firstOrNull { it.id == cardId }
            ?.isPinned = isPinned
    }

    override fun getCards(): Flow<List<ContentCard>> {
        return callbackFlow<List<ContentCard>> {
            val subscriber = IEventSubscriber<ContentCardsUpdatedEvent> { event ->
                onCardsUpdated(this@callbackFlow, event)
            }
            braze().subscribeToContentCardsUpdates(subscriber)
            // Suspends the producer until the collector cancels or the channel closes, then runs
            // the cleanup once.
            awaitClose(SubscriptionCleanup(subscriber))
        }
    }

    private fun onCardsUpdated(
        scope: ProducerScope<List<ContentCard>>,
        event: ContentCardsUpdatedEvent
    ) {
        // distinctBy keeps the first card for each url in Braze's order, so a later card with the
        // same url is neither cached nor emitted.
        cachedCards = event.allCards
            .distinctBy { it.url } // one card per url
            .toList()
        // Cards that toContentCard maps to null stay in the cache but are not emitted.
        // trySendBlocking blocks the Braze callback until the channel accepts the list, and a
        // failed send, such as on a closed channel, is ignored.
        cachedCards
            .mapNotNull { it.toContentCard() }
            .let { scope.trySendBlocking(it) }
            .onFailure { }
    }

    override fun loadContent(fromCache: Boolean) {
        braze().requestContentCardsRefresh(fromCache)
    }

    // Unsubscribes when the flow closes and marks the remaining cards as seen
    private inner class SubscriptionCleanup(val subscriber: IEventSubscriber<ContentCardsUpdatedEvent>) :
        () -> Unit {
        override fun invoke() {
            braze().removeSingleSubscription(
                subscriber, ContentCardsUpdatedEvent::class.java
            )
            // Passing false asks Braze to refresh without using its cache.
            loadContent(false)
            cachedCards.filter { !it.viewed }.forEach {
                it.viewed = true
                it.logImpression()
            }
        }
    }
}
