/*
 * Fetches the start screen's expert data (expert profiles, expert content and a total expert
 * count) through the repo and publishes it as a read-only StateFlow. loadLandingPageContent first
 * marks the state as loading and clears any old error, then fetches in viewModelScope. On success
 * it stores the content; on failure it keeps whatever content was already there. The state's
 * derived properties give empty lists or zero while content is null.
 */
package se.weltania.pricespy.core.pjexperts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.core.pjexperts.model.LandingPageContent
import se.weltania.pricespy.core.pjexperts.repo.PjExpertsRepo

internal class StartScreenExpertContentViewModel(
    private val repo: PjExpertsRepo = PjExpertsRepo.create()
) : ViewModel() {

    data class StartPageDataState(
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val content: LandingPageContent? = null,
    ) {
        /**
         * These getters read content on every access, so they stay in step with each state copy
         * without storing duplicates.
         */
        val expertContent: List<ExpertContent>
            get () = content?.expertContent ?: emptyList()

        val expertTotalCount: Int
            get () = content?.expertsCount ?: 0

        val expertsToShow: List<ExpertContent.ExpertProfile>
            get () = content?.experts ?: emptyList()
    }

    private val mutableState = MutableStateFlow(StartPageDataState())
    val startPageData: StateFlow<StartPageDataState> = mutableState.asStateFlow()

    /**
     * By default this asks for 3 experts and 4 content items from offset 0, passed to the repo
     * unchanged.
     */
    fun loadLandingPageContent(
        expertCount: Int = 3,
        contentCount: Int = 4,
        offset: Int = 0
    ) {
        // The error is cleared here so a stale failure is not shown while the new request runs.
        mutableState.update {
            it.copy(
                isLoading = true,
                error = null
            )
        }

        viewModelScope.launch {
            repo.loadLandingPageContent(
                expertCount = expertCount,
                contentCount = contentCount,
                offset = offset
            ).onSuccess { content ->
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        content = content,
                        error = null
                    )
                }
            }.onFailure { e ->
                mutableState.update {
                    // Content is left as it was, so earlier data stays visible next to the error.
                    // The Throwable is stored as received.
                    it.copy(
                        isLoading = false,
                        error = e
                    )
                }
            }
        }
    }
}
