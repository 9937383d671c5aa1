package se.weltania.pricespy.favorites

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import se.weltania.pricespy.core.favorites.DefaultFavoritesRepo
import se.weltania.pricespy.core.favorites.FavoriteDetailListViewModel
import se.weltania.pricespy.core.favorites.FavoriteListsViewModel
import se.weltania.pricespy.core.favorites.FavoritesRepo
import se.weltania.pricespy.priceoptimiser.data.PriceOptimiserViewModel
import se.weltania.pricespy.user.DefaultPreferencesRepo

/** What the favourite list and price optimiser screens have injected (KoinModules' favoritesModule). */
object FavoritesDeclarations {
    fun declare(module: Module) = with(module) {
        single<FavoritesRepo> { DefaultFavoritesRepo() }
        viewModel { FavoriteListsViewModel(favoritesRepo = get(), userRepo = get()) }
        // FavoriteDetailParams: the list id, then the sharing user's id (may be null).
        viewModel { params ->
            FavoriteDetailListViewModel(
                listId = params[0],
                ref = params.values.getOrNull(1) as String?,
                favoritesRepo = get(),
                preferencesRepo = DefaultPreferencesRepo { androidContext() },
                userRepo = get(),
                alertsRepo = get(),
            )
        }
        // The list id, and the result screen's snackbar host (the shops flow hands in none).
        viewModel { params ->
            PriceOptimiserViewModel(
                listId = params[0],
                snackbarHostState = params.getOrNull(),
                preferencesRepo = DefaultPreferencesRepo { androidContext() },
            )
        }
    }
}
