package se.weltania.pricespy

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavController
import se.weltania.pricespy.core.preferences.PreferencesRepo
import se.weltania.pricespy.core.products.physicalstores.repo.PhysicalStoresRepo
import se.weltania.pricespy.products.data.repository.StoreRepositoryImpl
import se.weltania.pricespy.products.repo.DefaultPhysicalStoresRepo
import se.weltania.pricespy.products.ui.wrappers.ContextWrapperImpl
import se.weltania.pricespy.storeapi.StoreApi
import se.weltania.pricespy.stores.ui.StoreViewModel
import com.braze.Braze
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import se.weltania.pricespy.core.experiment.ExperimentRepo
import se.weltania.pricespy.core.user.UserRepo
import se.weltania.pricespy.experiments.DefaultExperimentRepo
import se.weltania.pricespy.alerts.AlertEditViewModel
import se.weltania.pricespy.alerts.AlertsListViewModel
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.categories.productcollection.ProductCollectionNavigator
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.alerts.repo.AlertsRepo
import se.weltania.pricespy.core.alerts.repo.DefaultAlertsRepo
import se.weltania.pricespy.core.favorites.DefaultFavoritesRepo
import se.weltania.pricespy.core.favorites.FavoriteDetailListViewModel
import se.weltania.pricespy.core.favorites.FavoriteListsViewModel
import se.weltania.pricespy.core.favorites.FavoritesRepo
import se.weltania.pricespy.core.products.repo.ProductRepo
import se.weltania.pricespy.priceoptimiser.data.PriceOptimiserViewModel
import se.weltania.pricespy.core.dealspage.repo.DealsPageRepo
import se.weltania.pricespy.core.dealspage.repo.DefaultDealsPageRepo
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.core.productcollections.repo.DefaultProductCollectionRepo
import se.weltania.pricespy.core.productcollections.repo.ProductCollectionRepo
import se.weltania.pricespy.core.start.repo.DefaultStartScreenRepo
import se.weltania.pricespy.core.start.repo.StartScreenRepo
import se.weltania.pricespy.deals.DEALS_FEED
import se.weltania.pricespy.start.DefaultRecentsRepo
import se.weltania.pricespy.core.notificationcenter.AppNavigator
import se.weltania.pricespy.core.notificationcenter.AppTracking
import se.weltania.pricespy.core.notificationcenter.ContentCardsViewModel
import se.weltania.pricespy.core.notificationcenter.repo.ContentCardsRepo
import se.weltania.pricespy.core.profile.ProfileViewModel
import se.weltania.pricespy.core.user.ShopPreferencesViewModel
import se.weltania.pricespy.core.search.SearchResultsViewModel
import se.weltania.pricespy.core.search.SearchSuggestionsViewModel
import se.weltania.pricespy.core.search.repo.LocalSearchHistoryRepo
import se.weltania.pricespy.core.search.repo.NzSearchRepo
import se.weltania.pricespy.core.search.repo.SearchRepo
import se.weltania.pricespy.core.search.repo.searchHistoryDataStore
import se.weltania.pricespy.search.DefaultAppTracking
import se.weltania.pricespy.core.user.repo.MeRepo
import se.weltania.pricespy.notification_center.BrazeCardsRepo
import se.weltania.pricespy.profile.DefaultProfileRepo
import se.weltania.pricespy.user.DefaultPreferencesRepo
import se.weltania.pricespy.user.DefaultUserRepo

/**
 * The app's Koin modules, which [PjApplication] starts: one per area of the app, each declaring
 * what that area's screens and view models have injected (the root package's `*Factory` values and
 * `declare*ViewModel` functions among them).
 */
val appModules: List<Module>
    get() = listOf(
        coreModule, homeModule, searchModule, categoriesModule, productModule, shopsModule,
        alertsModule, favoritesModule, accountModule, settingsModule, trackingModule
    )

/** Shared repositories and helpers used by several areas. */
val coreModule = module {
    single<ExperimentRepo> { DefaultExperimentRepo() }
    single<UserRepo> { DefaultUserRepo(ContextProviderOne(this)) }
    // the click-out logger of the promotions, alerts and offer screens
    factory(definition = ClickLoggerDataRepoFactory)
}

/** Start page, recents, newsletter, deals, campaigns, top 100 and promotions. */
val homeModule = module {
    single<StartScreenRepo> { DefaultStartScreenRepo() }
    declareDynamicStartScreenViewModel()
    single<DealsPageRepo> { DefaultDealsPageRepo(get(), get()) }
    // The deals feed: the product collection view model over the deals page.
    viewModel(DEALS_FEED) { params ->
        ProductCollectionViewModel(
            productCollectionRepo = get(),
            preferencesRepo = DefaultPreferencesRepo(this::androidContext),
            recentsRepo = DefaultRecentsRepo(this::androidContext),
            navigator = ProductCollectionNavigator(navController = params.getOrNull(NavController::class), context = this::androidContext),
            dealsPageRepo = get(),
            favoritesRepo = get(),
            isOffersFeed = true,
        )
    }
}

/** Text, barcode and voice search. */
val searchModule = module {
    factory<SearchRepo> { params -> SearchRepoFactory(this, params) }
    single { LocalSearchHistoryRepo(androidContext().searchHistoryDataStore) }
    // The navigator is the screen's own: it starts activities from that screen.
    viewModel { (navigator: se.weltania.pricespy.core.search.AppNavigator) -> SearchSuggestionsViewModel(get(), get(), navigator, DefaultAppTracking()) }
    viewModel { (navigator: se.weltania.pricespy.core.search.AppNavigator) -> SearchResultsViewModel(NzSearchRepo(), navigator, DefaultAppTracking()) }
}

/** Category tree, category products, filters and sorting. */
val categoriesModule = module {
    single<ProductCollectionRepo> { DefaultProductCollectionRepo(get(), get()) }
    declareProductCollectionViewModel()
    declareLeafCategoryViewModel()
}

/** Product page, offers, price history, specifications, images and compare. */
val productModule = module {
    viewModel(definition = PropertiesViewModelFactory)
}

/** Shop pages, physical stores and map, reviews and expert content. */
val shopsModule = module {
    // the app's preferences (the physical stores and map screens read the location choice)
    single<PreferencesRepo> { DefaultPreferencesRepo { androidContext() } }
    single<PhysicalStoresRepo> { DefaultPhysicalStoresRepo() }
    viewModel(definition = PhysicalStoresViewModelFactory)
    viewModel(definition = MapViewModelFactory)
    // the shop page's tabs share the activity's instance; the shop id parameter is the one it loads
    viewModel { StoreViewModel(ContextWrapperImpl(androidContext()), StoreRepositoryImpl(StoreApi.create())) }
}

/** Price alerts and notification subscriptions. */
val alertsModule = module {
    single<AlertsRepo> { DefaultAlertsRepo(DefaultUserRepo { androidContext() }) }
    viewModel { AlertsListViewModel(get(), DefaultUserRepo { androidContext() }, DefaultPreferencesRepo { androidContext() }) }
    // The alerts screen hands in the alert and the product it opens with; the alert_edit route
    // passes the product id through the saved state.
    viewModel { params ->
        AlertEditViewModel(
            savedStateHandle = get(),
            alerts = params.values.getOrNull(0) as? Alerts,
            initialProduct = params.values.getOrNull(1) as? Product,
            alertsRepo = get(),
            productRepo = ProductRepo.create(),
            userRepo = DefaultUserRepo { androidContext() },
        )
    }
}

/** Favourite lists, price optimiser and the legacy user lists. */
val favoritesModule = module {
    single<FavoritesRepo> { DefaultFavoritesRepo() }
    viewModel { FavoriteListsViewModel(favoritesRepo = get(), userRepo = DefaultUserRepo { androidContext() }) }
    // FavoriteDetailParams: the list id, then the sharing user's id (may be null).
    viewModel { params ->
        FavoriteDetailListViewModel(
            listId = params[0],
            ref = params.values.getOrNull(1) as String?,
            favoritesRepo = get(),
            preferencesRepo = DefaultPreferencesRepo { androidContext() },
            userRepo = DefaultUserRepo { androidContext() },
            alertsRepo = get(),
        )
    }
    // The list id, and the result screen's snackbar host (the shops flow hands in none).
    viewModel { params ->
        PriceOptimiserViewModel(
            listId = params[0],
            snackbarHostState = params.values.getOrNull(1) as SnackbarHostState?,
            preferencesRepo = DefaultPreferencesRepo { androidContext() },
        )
    }
}

/** Log-in, profile, shop preferences and notification centre. */
val accountModule = module {
    factory<MeRepo>(definition = MeRepoFactory)
    factory<ContentCardsRepo> { BrazeCardsRepo { Braze.getInstance(androidContext()) } }
    viewModel { ProfileViewModel(DefaultProfileRepo { androidContext() }, DefaultUserRepo { androidContext() }, get()) }
    viewModel { ShopPreferencesViewModel(get()) }
    // The screen hands in its navigator and tracking.
    viewModel { (navigator: AppNavigator, tracking: AppTracking) -> ContentCardsViewModel(get(), navigator, tracking) }
}

/** Settings, privacy, site selection, news, info pages and debug tools. */
val settingsModule = module {
}

/** Analytics, tracking SDKs and push. */
val trackingModule = module {
}
