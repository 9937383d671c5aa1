package se.weltania.pricespy.pjexperts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import se.weltania.pricespy.api.defaultPjApolloClient
import se.weltania.pricespy.api.graphql.PjExpertToplistDetailsQuery
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.util.DataState
import com.apollographql.apollo.coroutines.await
import se.weltania.pricespy.core.pjexperts.model.ExpertContent

class ToplistViewModel : ViewModel() {
    /**
     * Starts Idle. A load sets Loading, then Success, Idle when the response has no toplist, or
     * Failure on any thrown exception.
     */
    val mutableToplists: MutableStateFlow<DataState<List<ExpertContent.Toplist>>> = MutableStateFlow(DataState.Idle)
    val toplistsFlow = mutableToplists.asStateFlow()
    val toplists: StateFlow<DataState<List<ExpertContent.Toplist>>>
        get() = toplistsFlow

    /**
     * Returns null unless the latest load succeeded and has a toplist with this id.
     */
    fun expertToplistForId(toplistId: String): ExpertContent.Toplist? {
        return (mutableToplists.value as? DataState.Success)?.result?.firstOrNull { it.id == toplistId }
    }

    fun loadToplists(slug: String) {
        // Set before launching, so observers see Loading at once.
        mutableToplists.value = DataState.Loading

        viewModelScope.launch {
            try {
                defaultPjApolloClient
                    .query(PjExpertToplistDetailsQuery(slug))
                    .await()
                    .data?.toplist?.let {
                        // The let block returns Unit, which is not null, so the run branch runs
                        // only when data or toplist is null.
                        mutableToplists.value =
                            DataState.Success(it.toToplistContents())
                    } ?: run {
                    mutableToplists.value = DataState.Idle
                }
            } catch (e: Exception) {
                mutableToplists.value = DataState.Failure(e)
            }
        }
    }

    fun trackExpertGuaranteeClick() {
        Tracking.trackEvent(
            TrackerEvent(
                category = "Expert Start Page Summary Guarantee Clicked"
            )
        )
    }
}
