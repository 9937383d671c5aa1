/*
 * Registers a Koin factory for DynamicStartScreenViewModel. It mixes repositories resolved from
 * the container with helpers built here around the Android context. The caller must pass a
 * NavController as a definition parameter when requesting the view model. Without one, creation
 * fails with DefinitionParameterException.
 */
package se.weltania.pricespy

import androidx.navigation.NavController
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.module.Module
import org.koin.ext.getFullName
import se.weltania.pricespy.core.start.DynamicStartScreenViewModel
import se.weltania.pricespy.start.DefaultAppNavigator
import se.weltania.pricespy.start.DefaultAppTracking
import se.weltania.pricespy.start.DefaultNewsletterRepo
import se.weltania.pricespy.start.DefaultRecentsRepo

/**
 * The recents, newsletter, navigator and tracking helpers are constructed on each creation instead
 * of resolved with get(). They receive this::androidContext as a function, so the context is
 * looked up whenever they call it, not here.
 */
fun Module.declareDynamicStartScreenViewModel() = viewModel<DynamicStartScreenViewModel> { params ->
    DynamicStartScreenViewModel(
        startScreenRepo = get(),
        recentsRepo = DefaultRecentsRepo(this::androidContext),
        alertsRepo = get(),
        newsletterRepo = DefaultNewsletterRepo(),
        favoritesRepo = get(),
        appNavigator = DefaultAppNavigator(
            params.getOrNull(NavController::class)
                ?: throw DefinitionParameterException("No value found for type '${NavController::class.getFullName()}'"),
            this::androidContext
        ),
        appTracking = DefaultAppTracking(this::androidContext),
        preferencesRepo = get(),
        userRepo = get()
    )
}
