/*
 * Registers a Koin factory for ProductCollectionViewModel for the non-offers feed, since
 * isOffersFeed is fixed to false. The NavController parameter is optional here: if it is absent,
 * getOrNull hands null to ProductCollectionNavigator instead of throwing.
 */
package se.weltania.pricespy

import androidx.navigation.NavController
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import se.weltania.pricespy.categories.productcollection.ProductCollectionNavigator
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.start.DefaultRecentsRepo
import se.weltania.pricespy.user.DefaultPreferencesRepo

fun Module.declareProductCollectionViewModel() = viewModel<ProductCollectionViewModel> {
    // The product-collection, deals-page and favorites repositories come from the container. The
    // preferences and recents repositories are built here around a deferred context reference.
    ProductCollectionViewModel(
        productCollectionRepo = get(),
        preferencesRepo = DefaultPreferencesRepo(this::androidContext),
        recentsRepo = DefaultRecentsRepo(this::androidContext),
        navigator = ProductCollectionNavigator(
            navController = it.getOrNull(NavController::class),
            context = this::androidContext
        ),
        dealsPageRepo = get(),
        favoritesRepo = get(),
        isOffersFeed = false
    )
}
