/*
 * Builds the profile tab's state by combining three flows: the log-in state, the display name and
 * the content cards, whose unviewed count becomes the notification number. The state is shared
 * eagerly in the view model's scope and starts as Loading. Construction starts a content load
 * whose cards reach the screen through that same combined subscription.
 */
package se.weltania.pricespy.core.profile

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import se.weltania.pricespy.core.notificationcenter.repo.ContentCardsRepo
import se.weltania.pricespy.core.user.UserRepo

/**
 * The profile tab: the log-in state and the user's name, the number of unread messages of the
 * notification centre, and the rows the site and the experiments offer.
 */
class ProfileViewModel(
    private val profileRepo: ProfileRepo,
    private val userRepo: UserRepo,
    private val contentCardsRepo: ContentCardsRepo,
) : ViewModel() {

    /**
     * Loading shows only until each combined flow has emitted once; every later emission is a
     * Ready.
     */
    sealed class ScreenState {
        data object Loading : ScreenState()

        data class Ready(
            val isLoggedIn: Boolean,
            val displayName: String?,
            val aboutPriceComparisonUri: Uri?,
            val notificationNumber: Int,
            val isLoginEnabled: Boolean,
            val isMultipassVisible: Boolean,
            val registrationDate: String? = null,
            val photoUrl: String? = null,
            val points: Int = 0,
            val pointsToNextBadge: Int = 0,
        ) : ScreenState()
    }

    /**
     * The cards flow is seeded with an empty list, so the first Ready state does not wait for the
     * content load. The repo flags and the about link are read again on each emission, so a change
     * in them shows only when one of the three flows emits.
     */
    val screenState: StateFlow<ScreenState> = combine(
        userRepo.subscribeIsLoggedIn(),
        profileRepo.subscribeDisplayName(),
        contentCardsRepo.getCards().onStart { emit(emptyList()) },
    ) { isLoggedIn, displayName, cards ->
        ScreenState.Ready(
            isLoggedIn = isLoggedIn,
            displayName = displayName,
            aboutPriceComparisonUri = profileRepo.getAboutPriceComparisonUri(),
            notificationNumber = cards.count { !it.viewed },
            isLoginEnabled = profileRepo.isLoginEnabled(),
            isMultipassVisible = profileRepo.isMultipassVisible(),
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ScreenState.Loading)

    init {
        // The cards come through the subscription that screenState holds from here on.
        contentCardsRepo.loadContent(true)
    }
}
