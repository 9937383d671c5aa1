/*
 * Loads one expert's profile through the repo and exposes it, with its category filters and the
 * currently shown content, as a single StateFlow of screen state. loadProfile marks the state as
 * loading, then fetches in viewModelScope. On success it builds the filters and selects the first
 * one, which is the all-content filter. filterContent and reloadCurrentProfile both work from the
 * profile already held in state, so they do nothing until a load has succeeded.
 */
package se.weltania.pricespy.core.pjexperts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.core.pjexperts.repo.PjExpertsRepo

internal class ExpertProfileViewModel(private val repo: PjExpertsRepo = PjExpertsRepo.create()) : ViewModel() {

    data class ExpertProfileScreenState(
        val isLoading: Boolean = false,
        val error: Exception? = null,

        val profile: ExpertContent.ExpertProfile? = null,
        val content: List<ExpertContent> = emptyList(),
        val allFilters: List<CategoryFilter> = emptyList()
    )

    data class CategoryFilter(
        val category: ExpertContent.Category?,
        val count: Int = 0
    )

    private val mutableState = MutableStateFlow(ExpertProfileScreenState())
    val screenState = mutableState.asStateFlow()

    /**
     * The first entry always has a null category and counts every test, toplist and guide. Each
     * category of the profile then gets an entry only if at least one item matches its url. For
     * example, 2 tests and 1 toplist, with category A on 2 items and category B on none, gives
     * [null:3, A:2].
     */
    fun buildCategoryFilters(profile: ExpertContent.ExpertProfile): List<CategoryFilter> {
        val content = mutableListOf<CategoryFilter>()
        val all = profile.tests + profile.toplists + profile.guides
        // The first filter (no category) covers all content
        content.add(CategoryFilter(category = null, count = all.size))
        profile.categories.forEach { category ->
            val yes = all.count { it.category?.url == category.url }
            if (yes > 0) {
                content.add(CategoryFilter(category = category, count = yes))
            }
        }
        return content
    }

    /**
     * A null filter, or a filter whose category is null, returns all content. Otherwise items
     * match by category url, so items with no category are dropped.
     */
    fun contentForFilter(profile: ExpertContent.ExpertProfile?, categoryFilter: CategoryFilter?): List<ExpertContent> {
        profile ?: return emptyList()
        val all = profile.tests + profile.toplists + profile.guides
        return categoryFilter?.category?.let { category ->
            all.filter { it.category?.url == category.url }
        } ?: all
    }

    private fun currentProfile(): ExpertContent.ExpertProfile? = mutableState.value.profile

    /**
     * Only content is replaced; allFilters stays as built at load time.
     */
    fun filterContent(filter: CategoryFilter) {
        val profile = currentProfile() ?: return
        mutableState.update { state ->
            state.copy(
                content = contentForFilter(profile, filter),
            )
        }
    }

    /**
     * isLoading is set before the coroutine starts, so observers see loading at once. When the
     * profile is null, filters is empty and firstOrNull gives null, so content becomes empty.
     */
    fun loadProfile(slug: String) {
        mutableState.update { state ->
            state.copy(isLoading = true)
        }

        viewModelScope.launch {
            // On failure, profile, content and filters keep their previous values. Only isLoading
            // and error change, and the cause is wrapped in a new Exception.
            repo.loadProfile(slug)
                .onSuccess { profile ->
                    val filters = profile?.let { buildCategoryFilters(profile) } ?: emptyList()
                    mutableState.update { state ->
                        state.copy(
                            isLoading = false,
                            error = null,
                            profile = profile,
                            content = contentForFilter(profile, filters.firstOrNull()),
                            allFilters = filters,
                        )
                    }
                }
                .onFailure { e ->
                    mutableState.update { state ->
                        state.copy(
                            isLoading = false,
                            error = Exception(e)
                        )
                    }
                }
        }
    }

    /**
     * This needs a profile already in state, so it cannot retry after a first load that failed.
     */
    fun reloadCurrentProfile() {
        val currentSlug = currentProfile()?.slug ?: return
        loadProfile(slug = currentSlug)
    }
}
