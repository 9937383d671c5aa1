package se.weltania.pricespy.core.notificationcenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import se.weltania.pricespy.core.notificationcenter.model.ContentCard
import se.weltania.pricespy.core.notificationcenter.repo.ContentCardsRepo

/**
 * The notification centre: the cards of [contentCardsRepo], pinned ones first, then the newest
 * first. Deleting or pinning a card shows at once; the repo hands the change on.
 */
class ContentCardsViewModel(
    private val contentCardsRepo: ContentCardsRepo,
    private val appNavigator: AppNavigator,
    private val appTracking: AppTracking,
) : ViewModel() {

    sealed class ScreenState {
        data object Loading : ScreenState()

        data class Ready(val cards: List<ContentCard>) : ScreenState()
    }

    private val dismissed = MutableStateFlow<Set<String>>(emptySet())
    private val pinned = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    val screenState: StateFlow<ScreenState> =
        combine(contentCardsRepo.getCards(), dismissed, pinned) { cards, dismissedIds, pinnedById ->
            ScreenState.Ready(
                cards.filterNot { it.id in dismissedIds }
                    .map { card -> pinnedById[card.id]?.let { card.copy(pinned = it) } ?: card }
                    .sortedWith(compareByDescending<ContentCard> { it.pinned }.thenByDescending { it.created })
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, ScreenState.Loading)

    init {
        // The cards come through the subscription that screenState holds from here on.
        contentCardsRepo.loadContent(false)
    }

    fun onCardClicked(card: ContentCard) {
        contentCardsRepo.cardClicked(card.id)
        appTracking.itemClicked()
        card.url?.takeIf { it.isNotBlank() }?.let { appNavigator.navigate(it, card.extras) }
    }

    fun onCardDeleted(card: ContentCard) {
        contentCardsRepo.cardDismissed(card.id)
        appTracking.itemDeleted()
        dismissed.value += card.id
    }

    fun onCardPinToggled(card: ContentCard) {
        contentCardsRepo.cardPinned(card.id, !card.pinned)
        pinned.value += card.id to !card.pinned
    }

    fun onEmptyStateViewed(isNotificationsOn: Boolean) = appTracking.emptyStateViewed(isNotificationsOn)

    fun openSystemSettings() = appNavigator.openSystemSettings()
}
