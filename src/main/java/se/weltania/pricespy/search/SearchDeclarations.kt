package se.weltania.pricespy.search

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import se.weltania.pricespy.SearchRepoFactory
import se.weltania.pricespy.core.search.AppNavigator
import se.weltania.pricespy.core.search.SearchResultsViewModel
import se.weltania.pricespy.core.search.SearchSuggestionsViewModel
import se.weltania.pricespy.core.search.repo.LocalSearchHistoryRepo
import se.weltania.pricespy.core.search.repo.NzSearchRepo
import se.weltania.pricespy.core.search.repo.SearchRepo
import se.weltania.pricespy.core.search.repo.searchHistoryDataStore

/** What the search screens have injected (KoinModules' searchModule). */
object SearchDeclarations {
    fun declare(module: Module) = with(module) {
        factory<SearchRepo> { params -> SearchRepoFactory(this, params) }
        single { LocalSearchHistoryRepo(androidContext().searchHistoryDataStore) }
        // The navigator is the screen's own: it starts activities from that screen.
        viewModel { (navigator: AppNavigator) -> SearchSuggestionsViewModel(get(), get(), navigator, DefaultAppTracking()) }
        viewModel { (navigator: AppNavigator) -> SearchResultsViewModel(NzSearchRepo(), navigator, DefaultAppTracking()) }
    }
}
