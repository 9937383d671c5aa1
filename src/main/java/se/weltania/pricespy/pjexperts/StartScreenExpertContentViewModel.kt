/*
 * Loads the expert landing page over GraphQL and publishes it as a DataState through a StateFlow
 * for the UI to observe. loadLandingPageContent sets the state to Loading, runs the query in
 * viewModelScope and passes the response to toStartPageData. That function trims experts and
 * content to the requested limits. The final state is Success with the trimmed data, Idle when the
 * response has no landing page, or Failure when the query throws.
 */
package se.weltania.pricespy.pjexperts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.apollographql.apollo.coroutines.await

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import se.weltania.pricespy.api.defaultPjApolloClient
import se.weltania.pricespy.api.graphql.PjExpertLandingPageQuery
import se.weltania.pricespy.util.DataState
import se.weltania.pricespy.core.pjexperts.model.ExpertContent

class StartScreenExpertContentViewModel : ViewModel() {

    /**
     * Only this class writes the state. Observers get the read-only view below.
     */
    private val mutableState = MutableStateFlow<DataState<StartPageData>>(DataState.Idle)
    val startPageData: StateFlow<DataState<StartPageData>> = mutableState.asStateFlow()

    fun loadLandingPageContent(
        maxNbrExperts: Int = 3,
        maxItemsPerType: Int = 4,
        skipToplists: Int = 0
    ) {
        mutableState.value = DataState.Loading
        viewModelScope.launch {
            try {
                val response =
                    defaultPjApolloClient.query(PjExpertLandingPageQuery(skipToplists = skipToplists)).await()
                // A null data payload ends in Idle rather than Failure, so observers see the same
                // state as before any load was started.
                mutableState.value =
                    toStartPageData(maxNbrExperts, maxItemsPerType, response.data?.expertLandingPage)
                        ?.let { DataState.Success(it) } ?: DataState.Idle
            } catch (e: Exception) {
                // Any exception from the query or the mapping ends in Failure carrying that
                // exception, replacing the Loading state.
                mutableState.value = DataState.Failure(e)
            }
        }
    }

    fun toStartPageData(
        maxNbrExperts: Int,
        maxItemsPerType: Int,
        landingPage: PjExpertLandingPageQuery.ExpertLandingPage?
    ): StartPageData? {
        if (landingPage == null) return null

        // Null experts are dropped before the limit is applied, so up to maxNbrExperts real
        // profiles are kept.
        val expertsToShow = landingPage.experts.asSequence()
            .filterNotNull()
            .take(maxNbrExperts)
            .map {
                ExpertContent.ExpertProfile(
                    url = it.url,
                    fullUrl = it.fullUrl,
                    name = it.name,
                    avatarUrl = it.avatar,
                    likes = it.likes ?: 0,
                )
            }
            .toList()

        // When expertCount is null, the total falls back to the number of experts shown. Tests
        // come first, then toplists, and each is capped on its own: with the default of 4, up to 8
        // items.
        return StartPageData(
            expertTotalCount = landingPage.expertCount ?: expertsToShow.size,
            expertsToShow = expertsToShow,
            expertContent = landingPage.items.tests.asSequence()
                .filterNotNull()
                .take(maxItemsPerType)
                .map { it.toContent() }
                .toList()
                    + landingPage.items.toplists.asSequence()
                .filterNotNull()
                .take(maxItemsPerType)
                .map { it.toContent() }
                .toList()
        )
    }

    data class StartPageData(
        val expertTotalCount: Int,
        val expertsToShow: List<ExpertContent.ExpertProfile>,
        val expertContent: List<ExpertContent>,
    )

}
