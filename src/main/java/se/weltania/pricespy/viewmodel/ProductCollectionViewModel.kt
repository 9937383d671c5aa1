package se.weltania.pricespy.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import se.weltania.pricespy.api.model.Meta.Sorting.Current
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.productcollection.ProductCollection
import se.weltania.pricespy.api.model.productcollection.ProductCollectionFacet
import se.weltania.pricespy.api.model.productcollection.ProductCollectionFilter
import kotlin.coroutines.suspendCoroutine

class ProductCollectionViewModel(application: Application) : AndroidViewModel(application) {
    // Latest product collection
    private val productCollectionData = MutableLiveData<ProductCollection>()

    // Filters that the user wants to apply to the product collection
    private val filtersData = MutableLiveData<List<ProductCollectionFilter>>().apply { value = emptyList() }

    var replacedCategory: Category? = null
    var currentSort = Current()
    var currentOffset = 0
    /**
     * This is a var because removeFacetsAfter swaps in a new list.
     */
    private var facets = mutableListOf<ProductCollectionFacet>()
    private var loadJob: Job? = null

    // Use this only inside this view model
    private val productCollectionLiveData = liveData { emitSource(productCollectionData) }
    private val currentFiltersLiveData = liveData { emitSource(filtersData) }

    /** Suspends for a product collection; the continuation is never resumed here */
    private suspend fun fetchProductCollection(
        categoryId: String,
        filters: List<ProductCollectionFilter>?,
        sort: Current,
        offset: Int,
    ): ProductCollection {
        return suspendCoroutine<ProductCollection> { }
    }

    /** Save the current product collection facet to track  */
    fun addFacet(facet: ProductCollectionFacet) {
        facets.add(facet)
    }

    /** Store a facet and apply the facet's filter */
    fun applyFacet(facet: ProductCollectionFacet) {
        // The facet is tracked before its filters are applied.
        addFacet(facet)
        applyFilters(facet.filters)
    }

    /** Add a list of filters to the current filters  */
    fun applyFilters(filters: List<ProductCollectionFilter>) {
        // union drops duplicates and keeps order, existing filters first. For example, current [a,
        // b] plus [b, c] gives [a, b, c].
        val currentFilters = filtersData.value?.toMutableList() ?: mutableListOf()
        filtersData.value = currentFilters
            .union(filters)
            .toList()
    }

    /** Change the current search sortings with an updated sort */
    fun changeSort(sort: Current) {
        currentSort = sort
        // A new sort changes the ordering, so paging restarts at the first product before
        // reloading.
        resetOffset()
        refreshProductCollection()
    }

    /** Observe the current filters */
    val currentFilters: LiveData<List<ProductCollectionFilter>>
        get() = currentFiltersLiveData

    /** Check the last product collection for facets we have not added yet and return them  */
    val facetsToAdd: List<ProductCollectionFacet>
        get() {
            val filters = filtersData.value ?: emptyList()
            val episodDataFacets = productCollectionData.value?.facets ?: emptyList()
            // A facet is offered only when every one of its filters is applied and it is not
            // tracked yet.
            return episodDataFacets.filter { filters.containsAll(it.filters) && !facets.contains(it) }
        }

    /** Check the current list of filters and return any applied facet that are not applied anymore */
    val facetsToRemove: List<ProductCollectionFacet>
        get() {
            val filters = filtersData.value ?: emptyList()
            val facetsToRemove = mutableListOf<ProductCollectionFacet>()
            for (facet in facets) {
                // A tracked facet is dropped as soon as any single one of its filters is no longer
                // applied.
                if (!filters.containsAll(facet.filters)) facetsToRemove.add(facet)
            }
            return facetsToRemove
        }

    /** Observe the current ProductCollection */
    val productCollection: LiveData<ProductCollection>
        get() = productCollectionLiveData

    /** Refresh the current product collection */
    fun refreshProductCollection() {
        // Description of the request state; built but not output
        "offset: $currentOffset | sort: $currentSort | filters: ${filtersData.value}"
        val cat = replacedCategory
        // Without a replaced category there is nothing to request, so refresh does nothing.
        if (cat != null) {
            // Only one load job is tracked, so the previous one is cancelled before the next
            // starts.
            loadJob?.cancelIfActive()
            loadJob = viewModelScope.launch {
                val result = fetchProductCollection(cat.id, filtersData.value, currentSort, currentOffset)
                // viewModelScope runs on the main thread, so value can be set directly.
                productCollectionData.value = result
            }
        }
    }

    /** Remove all filters that are currently in use  */
    fun removeAllFilters() {
        filtersData.setValue(emptyList())
    }

    /** Remove the given facet  */
    fun removeFacet(facet: ProductCollectionFacet): Boolean {
        return facets.remove(facet)
    }

    /** Remove facets after the given facet, return true if changes were made  */
    fun removeFacetsAfter(facet: ProductCollectionFacet): Boolean {
        // Keep all facets up to and including the given one
        val indexOfLast = facets.indexOf(facet)
        // True only when the facet is the last tracked one. An empty list also counts, since -1
        // equals 0 - 1.
        val isNoRemoval = indexOfLast == facets.count() - 1
        // For example, [a, b, c] with b keeps [a, b] and returns true. A facet that is not tracked
        // gives -1, so every facet is cleared.
        facets = facets.take(indexOfLast + 1).toMutableList()
        return !isNoRemoval
    }

    /** Remove the given filters from the current ones  */
    fun removeFilters(filters: List<ProductCollectionFilter>) {
        val currentFilters = filtersData.value?.toMutableList() ?: mutableListOf()
        currentFilters.removeAll(filters)
        filtersData.setValue(currentFilters)
    }

    /** Remove filters after the given filters  */
    fun removeFiltersAfter(filters: List<ProductCollectionFilter>) {
        val currentFilters = filtersData.value?.toMutableList() ?: mutableListOf()
        // Keeps everything up to the last position holding any of the given filters. For example,
        // [a, b, c, d] with [b] gives [a, b]. No match clears all filters.
        val afterIndex = currentFilters.indexOfLast(filters::contains)
        when {
            afterIndex >= 0 -> filtersData.setValue(currentFilters.take(afterIndex + 1))
            else -> filtersData.setValue(emptyList())
        }
    }

    /** Replace the current filters to the given list  */
    fun replaceFilters(filters: List<ProductCollectionFilter>) {
        filtersData.setValue(filters)
    }

    /** Set the current offset to the first product  */
    fun resetOffset() {
        currentOffset = 0
    }

    /** reset the sorting to the default  */
    fun resetSort() {
        currentSort = Current()
    }

    /** Set the current offset of products  */
    fun setOffset(offset: Int) {
        currentOffset = offset
    }

    companion object
}
