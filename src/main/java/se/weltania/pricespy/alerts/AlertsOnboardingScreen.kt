/*
 * Builds the alert onboarding screen: a back-button top bar, an empty-alerts prompt, a search
 * field and one product module underneath. Three view models are created through the viewModel
 * helper with factories that capture the current Context, and two product list states are
 * collected from them. Recent products are requested once on entry. While that list is null or
 * empty, a category product list is loaded and shown instead. Both modules wire bell, item-click
 * and compare callbacks the same way: they look the product up by index in the current state, and
 * the bell uses the shared AlertEditViewModel.
 */
package se.weltania.pricespy.alerts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import se.weltania.pricespy.api.model.product.asProductDisplayable
import se.weltania.pricespy.categories.leaf.LeafCategoryNavigator
import se.weltania.pricespy.categories.leaf.LeafCategoryViewModel
import se.weltania.pricespy.categories.repo.DefaultCategoriesRepo
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.NavigationClickData
import se.weltania.pricespy.products.ModuleRecentProducts
import se.weltania.pricespy.products.ModuleRecentProductsViewModel
import se.weltania.pricespy.start.DefaultRecentsRepo
import se.weltania.pricespy.start.ModuleOtherProducts
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.util.CompareContainer
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.viewModel
import se.weltania.pricespy.view.composables.BellIconButton
import se.weltania.pricespy.view.composables.ModuleType
import se.weltania.pricespy.view.composables.ModuleWithHeader
import se.weltania.pricespy.view.composables.ThemeOverlayAppBar
import se.weltania.pricespy.view.composables.dimen
import se.weltania.pricespy.view.composables.trackModuleItemClickEvent

@Composable
fun AlertsOnboardingScreen(
    onNavBack: () -> Unit
) {
    val context = LocalContext.current
    // The repos receive a lambda that returns the context rather than the context itself, so the
    // context is only read when the repo invokes it.
    val alertEditViewModel: AlertEditViewModel = viewModel { AlertEditViewModel(repo = DefaultAlertsRepo(), userRepo = DefaultUserRepo({ context })) }
    val recentProductViewModel = viewModel<ModuleRecentProductsViewModel> { ModuleRecentProductsViewModel(DefaultRecentsRepo({ context })) }
    val categoryViewModel: LeafCategoryViewModel = viewModel { LeafCategoryViewModel(null, categoryRepo = DefaultCategoriesRepo(), navigator = LeafCategoryNavigator.create(context)) }
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new value recomposes the readers of recentsState.
    val recentsState by recentProductViewModel.productListState.collectAsStateWithLifecycle()
    val categoryState by categoryViewModel.productListState.collectAsStateWithLifecycle()
    // Held with remember rather than rememberSaveable, so typed text survives recomposition but is
    // reset by a configuration change.
    var searchText by remember { mutableStateOf("") }
    // Keyed on Unit, so the load runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        recentProductViewModel.loadRecentProducts()
    }
    Scaffold(
        topBar = {
            ThemeOverlayAppBar {
                TopAppBar(
                    title = { },
                    navigationIcon = {
                        IconButton(onClick = onNavBack) {

                        }
                    },
                )
            }
        },
    ) {

        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
        ) {
            Column(modifier = Modifier
                .verticalScroll(rememberScrollState())) {
                // addAlert is a no-op here, so the prompt's add action does nothing on this
                // screen.
                NoAlerts(forOnboarding = true, modifier = Modifier
                    .padding(horizontal = MaterialTheme.dimen.spacing150,
                        vertical = MaterialTheme.dimen.spacing200)
                    .align(Alignment.CenterHorizontally), addAlert = {})
                // onAny fires for every IME action, not just Search, and passes the current text
                // to the search, including an empty string.
                OutlinedTextField(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MaterialTheme.dimen.spacing100),
                    placeholder = { },
                    leadingIcon = { },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onAny = {
                        Navigation.Helper.search(context, searchText)
                    }),
                    value = searchText,
                    onValueChange = { searchText = it
                    })
                // Null when either productList or its items are null, and both cases lead to the
                // fallback branch below.
                val recentsProductList = recentsState.productList?.items


                // Null and empty are treated alike. Before recents arrive, the fallback is
                // composed and the category load starts. If recents later become non-empty, the
                // branch switches and this effect leaves composition. If they become empty again,
                // it re-enters and loads once more.
                if (recentsProductList.isNullOrEmpty()) {
                    LaunchedEffect(Unit) {
                        // Runs once per entry into this branch, not on recompositions inside it.
                        categoryViewModel.loadProducts("v100", 5)
                    }

                    ModuleWithHeader(
                        header = {}
                    ) {
                        // Read inside the module content, so the list updates when the category
                        // load completes. Until then it is null and an empty list is shown.
                        val otherProductList = categoryState.productList?.items
                        // The callbacks get an index into the list mapped from the same items. map
                        // keeps the order, so get(index) on the current state returns the product
                        // the user tapped, provided the state has not changed in between.
                        ModuleOtherProducts(
                            modifier = Modifier.fillMaxWidth(),
                            list = otherProductList?.map { it.asProductDisplayable() } ?: emptyList(),
                            onBellClicked = { _, index ->
                                BellIconButton(
                                    product = categoryState.productList?.items?.get(index),
                                    viewModel = alertEditViewModel)
                            },
                            onItemClick = { _, index ->
                                Analytics.logEvent(
                                    NavigationClickData.popularProduct(
                                        index
                                    )
                                )

                                Navigation.Helper.products(
                                    context,
                                    categoryState.productList?.items?.get(index)
                                )
                                trackModuleItemClickEvent(
                                    tracking = Tracking,
                                    context = context,
                                    moduleName = ModuleType.PopularProducts.moduleName,
                                    index = index
                                )
                            },
                            onAddToCompareClicked = { _, index ->
                                CompareContainer.addProductAnimation(
                                    context,
                                    categoryState.productList?.items?.get(index)
                                )
                            }
                        )
                    }
                } else {
                    // Mirrors the fallback module but reads recentsState, logs the productList
                    // event instead of popularProduct, and tracks under the RecentProducts module
                    // name.
                    ModuleWithHeader(header = {}) {
                        ModuleRecentProducts(
                            modifier = Modifier.fillMaxWidth(),
                            list = recentsState.productList?.items?.map { it.asProductDisplayable() } ?: emptyList(),
                            onBellClicked = { _, index ->
                                BellIconButton(
                                    product = recentsState.productList?.items?.get(index),
                                    viewModel = alertEditViewModel)
                            },
                            onItemClick = { _, index ->
                                Analytics.logEvent(NavigationClickData.productList(index))
                                Navigation.Helper.products(
                                    context,
                                    recentsState.productList?.items?.get(index)
                                )
                                trackModuleItemClickEvent(
                                    tracking = Tracking,
                                    context = context,
                                    moduleName = ModuleType.RecentProducts.moduleName,
                                    index = index
                                )
                            },
                            onAddToCompareClicked = { _, index ->
                                CompareContainer.addProductAnimation(
                                    context,
                                    recentsState.productList?.items?.get(index)
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}
