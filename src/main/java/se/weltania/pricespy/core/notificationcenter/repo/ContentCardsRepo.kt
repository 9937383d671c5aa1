package se.weltania.pricespy.core.notificationcenter.repo

import kotlinx.coroutines.flow.Flow
import se.weltania.pricespy.core.notificationcenter.model.ContentCard

/**
 * The messages (content cards) of the notification centre and what the user does with them.
 */
interface ContentCardsRepo {
    /** Emits the cards each time they are updated, once [loadContent] has asked for them. */
    fun getCards(): Flow<List<ContentCard>>

    /** Asks for the cards anew; [fromCache] takes those already on the device. */
    fun loadContent(fromCache: Boolean)

    fun cardClicked(cardId: String)

    fun cardDismissed(cardId: String)

    fun cardPinned(cardId: String, isPinned: Boolean)
}
