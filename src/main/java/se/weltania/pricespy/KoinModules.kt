package se.weltania.pricespy

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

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
}

/** Start page, recents, newsletter, deals, campaigns, top 100 and promotions. */
val homeModule = module {
}

/** Text, barcode and voice search. */
val searchModule = module {
}

/** Category tree, category products, filters and sorting. */
val categoriesModule = module {
}

/** Product page, offers, price history, specifications, images and compare. */
val productModule = module {
    viewModel(definition = PropertiesViewModelFactory)
}

/** Shop pages, physical stores and map, reviews and expert content. */
val shopsModule = module {
}

/** Price alerts and notification subscriptions. */
val alertsModule = module {
}

/** Favourite lists, price optimiser and the legacy user lists. */
val favoritesModule = module {
}

/** Log-in, profile, shop preferences and notification centre. */
val accountModule = module {
}

/** Settings, privacy, site selection, news, info pages and debug tools. */
val settingsModule = module {
}

/** Analytics, tracking SDKs and push. */
val trackingModule = module {
}
