/*
 * Loads a category's products into one observable ProductListState and keeps track of which user
 * lists contain each product. Every method changes that state only through copy inside
 * stateFlow.update. A first load replaces the product list, and later pages are appended using the
 * query parameters of the list's paging link. A collector started at construction merges favorites
 * data into the same product-to-lists map. loadMoreProducts and sortProducts need a loaded
 * currentCategory and do nothing until there is one.
 */
package se.weltania.pricespy.categories.leaf

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braze.ui.support.getQueryParameters
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.api.model.product.merge
import se.weltania.pricespy.api.userlists.MyListsApi
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.categories.repo.CategoriesRepo
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ContentGroup
import se.weltania.pricespy.core.analytics.data.LayoutChangeData
import se.weltania.pricespy.core.analytics.data.NavigationClickData
import se.weltania.pricespy.core.favorites.AddToFavoriteState
import se.weltania.pricespy.core.favorites.AddToFavoriteUseCase
import se.weltania.pricespy.core.favorites.FavoritesRepo
import se.weltania.pricespy.core.preferences.PreferencesRepo
import se.weltania.pricespy.core.preferences.ProductListType
import se.weltania.pricespy.core.uimodel.ProductDisplayable

/**
 * With a null initialCategory nothing is fetched until loadProducts(categoryId) is called, and the
 * no-argument loadProducts does nothing.
 */
class LeafCategoryViewModel(private val initialCategory: Category? = null, initialBrandId: String? = null,
                            private val categoriesRepo: CategoriesRepo, private val preferencesRepo: PreferencesRepo,
                            private val favoritesRepo: FavoritesRepo,
                            private val appNavigator: LeafCategoryNavigator,
                            ) : ViewModel() {

    /**
     * productIdToListsIds maps a product id to the ids of the user's lists that contain it, and an
     * empty list means none.
     */
    data class ProductListState(
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val activeFilterCount: Int = 0,
        val addToFavoriteBottomSheetState: AddToFavoriteState? = null,
        val currentListTypePreference: ProductListType = ProductListType.GALLERY,
        val currentCategory: Category? = null,
        val productList: ProductList? = null,
        val productIdToListsIds: Map<Int, List<String>> = mapOf()
    )

    /**
     * The layout preference is read once here, falling back to GALLERY when nothing is saved.
     */
    private val stateFlow = MutableStateFlow(
        ProductListState(
            currentListTypePreference = preferencesRepo.productsDisplayPreference
                ?: ProductListType.GALLERY
        )
    )
    val productListState: StateFlow<ProductListState> = stateFlow.asStateFlow()

    /**
     * Sent with every product request, and cleared for good once a category id starting with "s"
     * or "v" is loaded.
     */
    private var brandId: String? = initialBrandId

    /**
     * Holds the collector for the current add-to-favorite sheet so that opening another sheet can
     * cancel it.
     */
    private var addToFavoriteJob: Job? = null

    init {
        if (initialCategory != null) {
            stateFlow.update { it.copy(currentCategory = this.initialCategory) }
            loadProducts(initialCategory.id)
        }

        // Runs for the ViewModel's lifetime, and map + lets incoming keys overwrite old ones. For
        // example, {5:[a]} plus an emission {"5":[b], "7":[c]} gives {5:[b], 7:[c]}.
        viewModelScope.launch(Dispatchers.IO) {
            favoritesRepo.productIdToListIds.collect { map ->
                stateFlow.update { currentState ->
                    currentState.copy(productIdToListsIds = currentState.productIdToListsIds + map.mapKeys { it.key.toInt() }.mapValues { it.value.toList() })
                }
            }
        }
    }

    fun loadProducts() {
        initialCategory?.id?.let(::loadProducts)
    }

    @JvmOverloads
    fun loadProducts(categoryId: String, limit: Int? = null, sort: String? = null, sortDirection: String? = null) {
        // The brand filter is dropped for these category ids before the request is built.
        if(brandId != null && (categoryId.startsWith("s") || categoryId.startsWith("v"))){
            brandId = null
        }

        // This is read before the coroutine starts, so the sort defaults come from the list on
        // screen at call time.
        val currentSort = stateFlow.value.productList?.meta?.sorting?.current

        stateFlow.update { it.copy(isLoading = true, error = null) }

        viewModelScope.launch {
            // Reuse the current category when it is already fully loaded
            val listCategory = if (stateFlow.value.currentCategory != null && categoryId == stateFlow.value.currentCategory?.id && stateFlow.value.currentCategory?.uri != null) {
                stateFlow.value.currentCategory
            } else {
                // The category is otherwise fetched again and its first item taken, and a failure
                // or empty result yields null, which then overwrites currentCategory.
                categoriesRepo.getCategory(categoryId).getOrNull()?.items?.firstOrNull()
            }

            val result = categoriesRepo.getCategoryProducts(
                categoryId = categoryId,
                limit = limit,
                sort = sort ?: currentSort?.name,
                sortDirection = sortDirection ?: if(sort == currentSort?.name){ currentSort?.direction } else { null },
                brandId = brandId,
            )

            val error = result.exceptionOrNull()
            if (error != null) {
                // On failure the previous productList stays in place and only the error and
                // category change.
                stateFlow.update { it.copy(isLoading = false, error = error, currentCategory = listCategory) }
                return@launch
            }

            val list = result.getOrNull() ?: run {
                // A successful but null result clears the shown list.
                stateFlow.update { it.copy(isLoading = false, productList = null, currentCategory = listCategory) }
                return@launch
            }

            val listsIds = try {
                // Lists are queried only for a logged-in user, with ids joined as "12,34".
                // Otherwise every product maps to an empty list.
                if (AuthManager.isLoggedIn()) {
                    MyListsApi.create().getListsContainingProducts(productIdsList = list.items.joinToString(separator = ",") { it.id.toString() })
                } else {
                    null
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                stateFlow.update { it.copy(isLoading = false, error = e, currentCategory = listCategory) }
                return@launch
            }

            val productIdToListsIds = list.items.associate { item ->
                item.id to (listsIds?.items?.filter { shoppingList ->
                    shoppingList.productIds.contains(item.id.toString())
                }?.map { it.listId } ?: listOf())
            }

            // The map is replaced here rather than merged, which drops earlier entries, including
            // those merged from favoritesRepo.
            stateFlow.update { it.copy(isLoading = false, productList = list, currentCategory = listCategory, productIdToListsIds = productIdToListsIds) }
        }
    }

    fun hideAddToFavoriteBottomSheet() {
        stateFlow.update { it.copy(addToFavoriteBottomSheetState = null) }
    }

    fun loadMoreProducts() {
        // A null or blank next link means there are no further pages.
        val next = stateFlow.value.productList?.meta?.paging?.next
        if (next.isNullOrBlank()) {
            return
        }

        // If parsing fails, the params are empty and the request goes out with no sort, direction
        // or offset.
        val params = try {
            Uri.parse(next).getQueryParameters()
        } catch (e: Exception) {
             mapOf<String,String>()
        }

        // This returns before isLoading is set, so without a category no loading state is shown.
        val categoryId = stateFlow.value.currentCategory?.id ?: return

        stateFlow.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            val result = categoriesRepo.getCategoryProducts(
                categoryId = categoryId,
                sort = params["sort"],
                sortDirection = params["sort_direction"],
                brandId = brandId,
                offset = params["offset"]?.toInt(),
            )

            if (result.isFailure) {
                // The already shown products are kept, and only the error is set.
                stateFlow.update { it.copy(isLoading = false, error = result.exceptionOrNull()) }
                return@launch
            }

            val list = result.getOrNull() ?: run {
                // A null page leaves the list unchanged.
                stateFlow.update { it.copy(isLoading = false) }
                return@launch
            }

            val listsIds = try {
                if (AuthManager.isLoggedIn()) {
                    MyListsApi.create().getListsContainingProducts(productIdsList = list.items.joinToString(separator = ",") { it.id.toString() })
                } else {
                    null
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // As in the first load, a failure here drops the fetched page and records the
                // error.
                stateFlow.update { it.copy(isLoading = false, error = e) }
                return@launch
            }

            val productIdToListsIds = list.items.associate { item ->
                item.id to (listsIds?.items?.filter { shoppingList ->
                    shoppingList.productIds.contains(item.id.toString())
                }?.map { it.listId } ?: listOf())
            }

            // Append the next page to the products already shown
            stateFlow.update {
                // merge combines the shown list with the new page, and the page's list-id entries
                // are added on top of the existing map.
                it.copy(
                    isLoading = false,
                    productList = it.productList.merge(list),
                    productIdToListsIds = it.productIdToListsIds + productIdToListsIds)
            }
        }
    }

    fun navigate(product: Product, index: Int) {
        // The analytics event depends on the current layout, and index is the product's position
        // in it.
        val data = when (stateFlow.value.currentListTypePreference) {
            ProductListType.GALLERY -> NavigationClickData.productGrid(ContentGroup.CATEGORY, index)
            ProductListType.LIST -> NavigationClickData.productList(ContentGroup.CATEGORY, index)
        }
        Analytics.logEvent(data)

        // Navigation happens after the event is logged.
        appNavigator.toProduct(product)
    }


    fun showAddToFavoriteBottomSheet(product: ProductDisplayable, navigateToEditAlert: () -> Unit) {
        // One callback hides the sheet and then runs navigateToEditAlert, and the other only hides
        // it.
        val useCase = AddToFavoriteUseCase(
            viewModelScope,
            favoritesRepo,
            { hideAddToFavoriteBottomSheet(); navigateToEditAlert.invoke() },
            product,
            { hideAddToFavoriteBottomSheet() },
            preferencesRepo)

        // Each call cancels the previous collector and starts another that writes into the
        // sheet state.
        addToFavoriteJob?.cancel()
        addToFavoriteJob = viewModelScope.launch {
            useCase.addToFavoriteStateFlow.collect { state ->
                stateFlow.update { it.copy(addToFavoriteBottomSheetState = state) }
            }
        }
        // load runs after the collector is launched, so the sheet state written by it follows the
        // use case's flow.
        useCase.load()
    }

    /**
     * Sorting reloads from the first page and replaces the list rather than appending.
     */
    fun sortProducts(sort: String, sortDirection: String?) {
        val categoryId = stateFlow.value.currentCategory?.id ?: return
        loadProducts(
            categoryId = categoryId,
            sort=sort,
            sortDirection = sortDirection,
            )
    }

    fun updateActiveFiltersCount(count: Int) { stateFlow.update { it.copy(activeFilterCount = count) } }

    fun updateListTypePreference(preference: ProductListType) {
        // The choice is saved first, then applied to the state, then logged.
        preferencesRepo?.productsDisplayPreference = preference

        stateFlow.update { it.copy(currentListTypePreference = preference) }

        Analytics.logEvent(LayoutChangeData(preference))
    }
}
