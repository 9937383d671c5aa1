/*
 * Holds one expert's profile and the content list shown for it as two StateFlows the UI observes.
 * loadProfile sets both to Loading and fetches the profile over GraphQL in viewModelScope. It then
 * rebuilds the category filters and publishes the profile and the unfiltered content. An empty
 * response resets both flows to Idle, and a thrown exception sets both to Failure. filterContent
 * and reloadCurrentProfile work from the cached successful profile, so they do nothing until a
 * load has succeeded.
 */
package se.weltania.pricespy.pjexperts

import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo.coroutines.await
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import se.weltania.pricespy.R
import se.weltania.pricespy.api.defaultPjApolloClient
import se.weltania.pricespy.api.graphql.PjExpertProfileDetailsQuery
import se.weltania.pricespy.core.pjexperts.model.ExpertContent.ExpertProfile
import se.weltania.pricespy.util.DataState
import se.weltania.pricespy.core.pjexperts.model.ExpertContent

class ExpertProfileViewModel : ViewModel() {
    private val profileState = MutableStateFlow<DataState<ExpertProfile>>(value = DataState.Idle)
    private val contentState = MutableStateFlow<DataState<List<ExpertContent>>>(value = DataState.Idle)

    /**
     * Filled only by buildFilters; its first entry is always the null-category "all" filter, which
     * loadProfile picks with first().
     */
    private val filters = ArrayList<CategoryFilter>()

    /**
     * A null category means every item; id defaults to a freshly generated view id, while the
     * "all" filter gets a fixed resource id.
     */
    data class CategoryFilter(
        val category: ExpertContent.Category?,
        val count: Int = 0,
        @IdRes val id: Int = ViewCompat.generateViewId()
    )

    private val profileFlow = profileState.asStateFlow()
    private val contentFlow = contentState.asStateFlow()

    /**
     * Joins tests, toplists and guides in that order; a null filter category returns them all,
     * otherwise only items whose category url equals the filter's are kept.
     */
    private fun filterExpertContent(profile: ExpertProfile, filter: CategoryFilter): List<ExpertContent> {
        val all = profile.tests + profile.toplists + profile.guides
        if (filter.category == null) return all

        val result = arrayListOf<ExpertContent>()

        return all.filterTo(result) { it.category?.url == filter.category.url }

    }

    /**
     * Null while the state is Idle, Loading or Failure, so callers quietly skip their work.
     */
    private fun currentProfile(): ExpertProfile? {
        return (profileState.value as? DataState.Success)?.result
    }

    private fun buildFilters(profile: ExpertProfile) {

        filters.clear()

        val all = (profile.tests + profile.toplists + profile.guides)

        filters.add(
            CategoryFilter(
                category = null,
                count = all.size,
                id = R.id.expertProfileContentFilterCategoryAll
            )
        )

        // Only categories with at least one matching item get a filter; e.g. 3 tests in category A
        // and none in B give [All(3), A(3)].
        profile.categories.forEach { category ->
            val count = all.filter {
                it.category?.url == category.url
            }.size

            if (count > 0) {
                filters.add(
                    CategoryFilter(
                        category = category,
                        count = count
                    )
                )
            }

        }
    }

    fun filterContent(filter: CategoryFilter) {
        currentProfile()?.let { profile ->
            contentState.value = DataState.Success(filterExpertContent(profile, filter))
        }
    }

    fun getAllFilters(): List<CategoryFilter> {
        return filters.toList()
    }

    fun getExpertContent(): StateFlow<DataState<List<ExpertContent>>> {
        return contentFlow
    }

    fun getExpertProfile(): StateFlow<DataState<ExpertProfile>> {
        return profileFlow
    }

    fun loadProfile(slug: String) {

        // Both flows switch to Loading synchronously, before the query coroutine starts.
        profileState.value = DataState.Loading
        contentState.value = DataState.Loading

        viewModelScope.launch {
            try {
                defaultPjApolloClient
                    .query(PjExpertProfileDetailsQuery(slug = slug))
                    .await()
                    .data
                    ?.expert
                    ?.let { profile ->

                        val result = profile.toProfile()

                        // Filters must exist before content is published, because first() below
                        // throws on an empty list.
                        buildFilters(result)

                        profileState.value = DataState.Success(result)

                        contentState.value = DataState.Success(
                            filterExpertContent(
                                profile = result,
                                filter = (getAllFilters().first())
                            )
                        )

                    } ?: run {
                    // A response without an expert resets both flows to Idle rather than reporting
                    // a failure.
                    profileState.value = DataState.Idle
                    contentState.value = DataState.Idle
                }

            } catch (e: Exception) {
                // Network or mapping errors reach both flows as the same exception.
                profileState.value = DataState.Failure(e)
                contentState.value = DataState.Failure(e)
            }
        }
    }

    fun reloadCurrentProfile() {
        // Reloads with the loaded profile's slug; nothing happens if no profile is loaded or its
        // slug is null.
        currentProfile()?.also { profile ->
            profile.slug?.also { slug ->
                loadProfile(slug)
            }
        }
    }
}
