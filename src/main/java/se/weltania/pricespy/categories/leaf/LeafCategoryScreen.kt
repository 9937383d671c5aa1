/*
 * Shows a leaf category's product list in Compose by reading the view model's product list state
 * and passing it, with callbacks, into ProductsContainer. Sorting, paging, retry, list type and
 * navigation go back to the view model. Adding to a favourite list either asks the view model for
 * a bottom sheet or, when logged out, sets a local flag that shows a login modal. The favourite
 * sheet is only drawn while that flag is false and the state holds a sheet value. Ads come from an
 * AdDisplayHelper that is kept per category and enabled flag.
 */
package se.weltania.pricespy.categories.leaf

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import se.weltania.pricespy.R
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.ad.AppNexusData
import se.weltania.pricespy.api.model.availableMapped
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.product.asProductDisplayable
import se.weltania.pricespy.api.model.sortingKey
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.favorites.AddToFavoriteListBottomSheet
import se.weltania.pricespy.login.LoginBottomModal
import se.weltania.pricespy.login.LoginSheetType
import se.weltania.pricespy.login.LoginType
import se.weltania.pricespy.products.ProductsContainer
import se.weltania.pricespy.util.CompareContainer
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.getLocalActivity
import se.weltania.pricespy.view.composables.dimen

@Composable
internal fun LeafCategoryScreen(
    viewModel: LeafCategoryViewModel,
    category: Category?,
    isEnabled: Boolean,
    onAction: (() -> Unit)?

) {
    // Plain remember keeps the login flag across recompositions but not across configuration
    // changes, unlike rememberSaveable.
    val showLoginSheet = remember { mutableStateOf(false) }

    val context = LocalContext.current
    val localActivity = getLocalActivity()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Collection follows the lifecycle, so state updates arrive only while the lifecycle is
    // active, and reading the State makes this composable recompose when it changes.
    val productListStateFlow = viewModel.productListState.collectAsStateWithLifecycle()
    val productList = productListStateFlow.unwrapProductListState().productList

    val sortingOptions = productList?.meta?.sorting?.available
    // Keyed on the raw available options, so the mapped list, which needs the context for its
    // labels, is rebuilt only when those options change.
    val availableSortingOptions = remember(sortingOptions) {
        productListStateFlow.unwrapProductListState().productList?.meta?.sorting?.availableMapped(context)
    }
    val currentActiveSortingKey = productListStateFlow.unwrapProductListState().productList?.meta?.sorting?.current?.sortingKey

    // Changing either key builds a new helper; isEnabled is not passed to the helper and only
    // forces that rebuild.
    val adDisplayHelper = remember(isEnabled, category) {
            AdDisplayHelper(
                contextProvider = { context },
                lifecycle = lifecycle,
                placementName = "product_list",
                pageType = if(category?.id == "v100") "index" else "category",
                appNexusData = AppNexusData(category, null, category?.parentCategoryId)
            )
    }

    Surface(modifier = Modifier.fillMaxSize()) {
        // The with block lets the private unwrapProductListState extension be called without
        // naming the State each time.
        with(productListStateFlow) {
            val horizontalPadding = MaterialTheme.dimen.spacing100
            val modifier = Modifier.padding(horizontal = horizontalPadding)

            ProductsContainer(
                modifier = modifier,
                isLoading = unwrapProductListState().isLoading,
                isInError = unwrapProductListState().error != null,
                noResultsTitle = stringResource(R.string.no_content__products_description_filter),
                adDisplayHelper = adDisplayHelper,
                products = unwrapProductListState().productList?.items?.toList().orEmpty(),
                totalProducts = unwrapProductListState().currentCategory?.productsTotal.takeIf {
                    // For the category with id "v100" the total becomes null, so no count is
                    // passed.
                    unwrapProductListState().currentCategory?.id != "v100"
                },
                availableSortingOptions = availableSortingOptions,
                currentSortingKey = currentActiveSortingKey,
                activeFilters = unwrapProductListState().activeFilterCount,
                currentListTypePreference = unwrapProductListState().currentListTypePreference,
                mapProductToDisplayModel =
                    remember(productListStateFlow) {
                        { product ->
                            if (unwrapProductListState().currentCategory != null) {
                                // This mutates the product object in place, clearing its
                                // popularity total whenever a current category exists and its id
                                // is not "v100"; with no current category the total stays.
                                if (unwrapProductListState().currentCategory?.id != "v100") {
                                    product.popularity?.total = null
                                }
                            }
                            // The product's list ids come from the state map by product id and are
                            // null when the product is in no list.
                            product.asProductDisplayable(unwrapProductListState().productIdToListsIds[product.id])
                        }
                    },
                onListTypePreferenceSelected = viewModel::updateListTypePreference,
                onSortingOptionSelected = { sortingOptionKey ->
                    sortingOptionKey.split("|").let {
                        // The option key holds the sort and an optional direction split on "|":
                        // "price|asc" gives sort "price" and direction "asc", while "rating" gives
                        // direction null.
                        viewModel.sortProducts(sort = it.first(), sortDirection = it.getOrNull(1))
                    }
                },
                onFilterBarClick = onAction,
                navigate = viewModel::navigate,
                onProductAddedToCompare = { product, _ ->
                    CompareContainer.addProductAnimation(localActivity, product)
                },
                onBottomReach = viewModel::loadMoreProducts,
                onRetry = { viewModel.loadProducts() },
                onAddToFavoriteList = { product ->
                    if (AuthManager.isLoggedIn()) {
                        // When logged in, the view model gets the display model plus a lambda that
                        // opens the alert edit screen for this product.
                        viewModel.showAddToFavoriteBottomSheet(product.asProductDisplayable()) {
                            Navigation.Helper.alertEdit(context, product, null)
                        }
                    } else showLoginSheet.value = true
                }
            )
        }
    }

    if (showLoginSheet.value) {
        LoginBottomModal(loginSheetType = LoginSheetType.FEATURE) { loginType ->
            when(loginType) {
                // Starting the login UI leaves the flag set, so the modal stays until a DISMISS
                // result clears it; all other login types are ignored.
                LoginType.SIGN_IN -> { Navigation.Helper.startLoginUi(context) }
                LoginType.DISMISS -> showLoginSheet.value = false
                else -> {}
            }
        }
    } else {
        // Add to Favorite Bottom Sheet (= shown whenever not null)
        productListStateFlow.unwrapProductListState().addToFavoriteBottomSheetState?.let {
            AddToFavoriteListBottomSheet(
                addToFavoriteState = it,
                onDismiss = viewModel::hideAddToFavoriteBottomSheet
            )
        }
    }

}

/**
 * Returns State.value, and reading it during composition subscribes the caller to later changes.
 */
private fun State<LeafCategoryViewModel.ProductListState>.unwrapProductListState() = this.value
