package se.weltania.pricespy.core.productcollections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.dealspage.repo.DealsPageRepo
import se.weltania.pricespy.core.favorites.AddToFavoriteState
import se.weltania.pricespy.core.favorites.AddToFavoriteUseCase
import se.weltania.pricespy.core.favorites.FavoritesRepo
import se.weltania.pricespy.core.preferences.PreferencesRepo
import se.weltania.pricespy.core.preferences.ProductListType
import se.weltania.pricespy.core.productcollections.model.AggregationGroup
import se.weltania.pricespy.core.productcollections.model.AggregationList
import se.weltania.pricespy.core.productcollections.model.AggregationRange
import se.weltania.pricespy.core.productcollections.model.AggregationRangeGroup
import se.weltania.pricespy.core.productcollections.model.AggregationSection
import se.weltania.pricespy.core.productcollections.model.AggregationSectionItem
import se.weltania.pricespy.core.productcollections.model.AggregationTree
import se.weltania.pricespy.core.productcollections.model.ProductCollection
import se.weltania.pricespy.core.productcollections.model.Query
import se.weltania.pricespy.core.productcollections.repo.ProductCollectionRepo
import se.weltania.pricespy.core.start.repo.RecentsRepo
import se.weltania.pricespy.core.uimodel.ProductDisplayable

/**
 * A product collection (or, with [isOffersFeed], the deals feed): its products page by page, the
 * sort, and the filter sheet with its sections. Every change of filter or sort reloads the first
 * page with the new query.
 */
class ProductCollectionViewModel(
    private val productCollectionRepo: ProductCollectionRepo,
    private val preferencesRepo: PreferencesRepo,
    private val recentsRepo: RecentsRepo,
    private val navigator: AppNavigator,
    private val dealsPageRepo: DealsPageRepo,
    private val favoritesRepo: FavoritesRepo,
    private val isOffersFeed: Boolean,
) : ViewModel() {

    data class ProductCollectionScreenState(
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val productCollection: ProductCollection? = null,
        val query: Query = Query(),
        val isFilterSheetOpen: Boolean = false,
        val selectedGroup: AggregationGroup? = null,
        val selectedSection: AggregationSection? = null,
        val favoriteState: AddToFavoriteState? = null,
        val listType: ProductListType = ProductListType.GALLERY,
    ) {
        /** The chosen filters, shown as chips above the list. */
        val selections: Set<AggregationSectionItem> get() = query.filters

        /** How many filters are chosen per property: the badge of each section title. */
        val sectionSelectionCount: Map<String, Int>
            get() = query.filters.groupingBy { it.property }.eachCount()
    }

    val screenState = MutableStateFlow(
        ProductCollectionScreenState(listType = preferencesRepo.productsDisplayPreference)
    )

    /** The collection shown; null for the deals feed. */
    var collectionId: String? = null
        private set

    val query: Query get() = screenState.value.query

    private var loadJob: Job? = null
    private var addToFavoriteJob: Job? = null

    init {
        viewModelScope.launch {
            favoritesRepo.productIdToListIds.collect(ProductListIdsCollector(this@ProductCollectionViewModel))
        }
    }

    fun isDeals(): Boolean = isOffersFeed

    /**
     * Shows the collection [id], with [filters] chosen from the start (a brand picked before
     * opening). Showing the collection already shown keeps its state.
     */
    fun showCollection(id: String?, filters: Set<AggregationSectionItem> = emptySet()) {
        if (!isOffersFeed && (id == null || id == collectionId)) return
        if (isOffersFeed && screenState.value.productCollection != null) return
        collectionId = id
        id?.let { viewModelScope.launch { recentsRepo.saveProductCollectionId(it) } }
        reload(Query(filters = filters))
    }

    /** Loads the first page again with the current query (retry after an error). */
    fun refresh() = reload(query)

    /** Loads the next page and adds it below the products shown. */
    fun loadMoreProducts() {
        val state = screenState.value
        val nextOffset = state.productCollection?.pageInfo?.hasNext ?: return
        if (state.isLoading) return
        screenState.update { it.copy(isLoading = true) }
        val pageQuery = query.copy(productsOffset = nextOffset)
        loadJob = viewModelScope.launch {
            if (isOffersFeed) {
                DealCollectionLoader(dealsPageRepo, pageQuery, this@ProductCollectionViewModel).load()
            } else {
                CollectionProductsLoader(productCollectionRepo, this@ProductCollectionViewModel, pageQuery).load()
            }
        }
    }

    fun sortProducts(sortKey: String) {
        if (sortKey == query.productsSortKey) return
        reload(query.copy(productsSortKey = sortKey))
    }

    /**
     * Chooses or drops one value of a section. A single-selection list keeps one value per
     * property, a range replaces the property's range (the whole range drops it), and a tree
     * value covers the values below it.
     */
    fun toggleFilter(section: AggregationSection, item: AggregationSectionItem, selected: Boolean) {
        val others = query.filters.filterNot { it.property == item.property }.toSet()
        val filters = when {
            item is AggregationRange.AppliedRange -> {
                val whole = section is AggregationRange && item.start <= section.start && item.end >= section.end
                if (!selected || whole) others else others + item
            }
            selected && section is AggregationList<*> && !section.isMultipleSelection -> others + item
            selected && section is AggregationRangeGroup && !section.multiple -> others + item
            else -> toggled(item, selected)
        }
        reload(query.copy(filters = filters), screenState.value.selectedSection)
    }

    /** Chooses or drops one value, e.g. from the chips of chosen filters. */
    fun toggleFilter(item: AggregationSectionItem, selected: Boolean) {
        reload(query.copy(filters = toggled(item, selected)), screenState.value.selectedSection)
    }

    private fun toggled(item: AggregationSectionItem, selected: Boolean): Set<AggregationSectionItem> {
        val branches = (item as? AggregationTree.TreeItem)?.getAllBranches().orEmpty().toSet()
        val rest = query.filters.filterNot { f -> (branches + item).any { it.property == f.property && it.id == f.id } }.toSet()
        return if (selected) rest + item else rest
    }

    /** Drops every chosen filter. */
    fun clearFilter() {
        if (query.filters.isEmpty()) return
        reload(query.copy(filters = emptySet()), screenState.value.selectedSection)
    }

    fun toggleFilterSheet(open: Boolean) {
        screenState.update {
            if (open) it.copy(isFilterSheetOpen = true)
            else it.copy(isFilterSheetOpen = false, selectedGroup = null, selectedSection = null)
        }
    }

    /** Loads all items of [section] (its "show more"). */
    fun loadMore(section: AggregationSection) {
        reload(query.copy(aggregations = query.aggregations.filterNot { it.id == section.id }.toSet() +
            Query.Aggregation(section.id, ALL_ITEMS)))
    }

    fun loadGroupDetail(group: AggregationGroup) {
        screenState.update { it.copy(selectedGroup = group) }
    }

    /** Shows [section] alone, then with all its items once they are loaded. */
    fun loadSectionDetail(section: AggregationSection) {
        screenState.update { it.copy(selectedSection = section) }
        if (!isOffersFeed && collectionId != null) {
            viewModelScope.launch { AggregationSectionSelector(productCollectionRepo, this@ProductCollectionViewModel, section).select() }
        }
    }

    /** The loaded first page of [inputQuery]; [section] is the section detail shown, rebuilt from it. */
    fun updateCollection(inputQuery: Query, section: AggregationSection?, collection: ProductCollection?) {
        screenState.update {
            it.copy(
                isLoading = false,
                error = null,
                query = inputQuery,
                productCollection = collection,
                selectedSection = section ?: it.selectedSection,
                selectedGroup = it.selectedGroup?.let { group ->
                    collection?.availableFilters?.find { g -> g.name == group.name } ?: group
                },
            )
        }
    }

    /** The section [sectionId] of a loaded collection, found by id or else by its title. */
    fun buildSection(sectionId: String, sectionTitle: String?, collection: ProductCollection?): AggregationSection? {
        val sections = collection?.availableFilters?.flatMap { it.sections }.orEmpty()
        return sections.find { it.id == sectionId } ?: sections.find { it.title == sectionTitle }
    }

    fun updateListTypePreference(listType: ProductListType) {
        preferencesRepo.productsDisplayPreference = listType
        screenState.update { it.copy(listType = listType) }
    }

    fun showProduct(product: ProductCollection.Product) = navigator.showProduct(product)

    fun showAddToFavoriteBottomSheet(product: ProductDisplayable) {
        val useCase = AddToFavoriteUseCase(
            viewModelScope,
            favoritesRepo,
            { hideAddToFavoriteBottomSheet(); navigator.editAlert(product) },
            product,
            { hideAddToFavoriteBottomSheet() },
            preferencesRepo,
        )
        addToFavoriteJob?.cancel()
        addToFavoriteJob = viewModelScope.launch { FavoriteStateObserver(useCase, this@ProductCollectionViewModel).observe() }
        useCase.load()
    }

    fun hideAddToFavoriteBottomSheet() {
        screenState.update { it.copy(favoriteState = null) }
    }

    /**
     * Loads the first page of [newQuery]; an open section detail is rebuilt from the answer so its
     * counts follow the filters, and asks its section whole as when it opened. The load before it
     * is cancelled.
     */
    private fun reload(newQuery: Query, detail: AggregationSection? = null) {
        val whole = detail?.let { d -> newQuery.aggregations.filterNot { it.id == d.id }.toSet() + Query.Aggregation(d.id, ALL_ITEMS) }
        val firstPage = newQuery.copy(productsOffset = null, aggregations = whole ?: newQuery.aggregations)
        screenState.update { it.copy(isLoading = true, error = null, query = firstPage) }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            if (isOffersFeed) {
                screenState.update { it.copy(productCollection = null) }
                DealCollectionLoader(dealsPageRepo, firstPage, this@ProductCollectionViewModel).load()
            } else {
                val id = collectionId ?: return@launch
                CollectionProductsReloader(productCollectionRepo, id, firstPage, detail?.id, this@ProductCollectionViewModel, detail?.title).reload()
            }
        }
    }

    companion object {
        /** Aggregation size asking for every item of a section. */
        private const val ALL_ITEMS = 999

        /** Category id to the id of the published product collection that replaces it. */
        private val collectionsByCategory = ConcurrentHashMap<String, String>()

        /** The product collection shown instead of the category [categoryId], if one is published. */
        @JvmStatic
        fun productCollectionForCategory(categoryId: String?): String? = categoryId?.let { collectionsByCategory[it] }

        /** The category a product collection replaces, if any. */
        @JvmStatic
        fun categoryForProductCollection(collectionId: String): String? =
            collectionsByCategory.entries.firstOrNull { it.value == collectionId }?.key

        /** Loads which categories are replaced by published product collections. */
        fun loadPublishedProductCollections(repo: ProductCollectionRepo, scope: CoroutineScope): Job = scope.launch {
            repo.loadPublishedProductCollections().onSuccess { replacements ->
                collectionsByCategory.clear()
                collectionsByCategory.putAll(replacements)
            }
        }
    }
}

/** Every item below this tree item, at any depth. */
fun AggregationTree.TreeItem.getAllBranches(): List<AggregationTree.TreeItem> =
    items.flatMap { listOf(it) + it.getAllBranches() }

/** A next page added below the products shown; the rest (filters, counts) from the page. */
internal fun merge(current: ProductCollection?, page: ProductCollection?): ProductCollection? = when {
    current == null -> page
    page == null -> current
    else -> page.copy(products = current.products + page.products)
}
