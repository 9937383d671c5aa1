/*
 * Shared helpers for the category tests. NoExperiments is an ExperimentRepo with both flags off.
 * collectionViewModel wires a ProductCollectionViewModel from the default repos, bound to the
 * given context, with recording fakes for navigation and favourites. texts collects the text of
 * every TextView under a view, walking child views depth-first in child order. Passing
 * isOffersFeed as true builds the deals feed instead of a plain collection.
 */
package se.weltania.pricespy.categories

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import se.weltania.pricespy.core.dealspage.repo.DefaultDealsPageRepo
import se.weltania.pricespy.core.experiment.ExperimentRepo
import se.weltania.pricespy.core.favorites.FavoritesRepo
import se.weltania.pricespy.core.productcollections.AppNavigator
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.core.productcollections.repo.DefaultProductCollectionRepo
import se.weltania.pricespy.start.DefaultRecentsRepo
import se.weltania.pricespy.user.DefaultPreferencesRepo
import se.weltania.pricespy.user.DefaultUserRepo
import se.weltania.pricespy.testing.Recorder

/**
 * Both experiment flags return false, so every repo built with it runs with those experiments off.
 */
internal object NoExperiments : ExperimentRepo {
    override fun isPriceOptimiserEnabled() = false
    override fun isFavoritesEnabled() = false
}

/** The product collection view model as the app's Koin definitions build it (the deals feed: [isOffersFeed]), on the stand-in. */
internal fun collectionViewModel(context: Context, recorder: Recorder, isOffersFeed: Boolean = false) = ProductCollectionViewModel(
    productCollectionRepo = DefaultProductCollectionRepo(NoExperiments, DefaultUserRepo { context }),
    preferencesRepo = DefaultPreferencesRepo { context },
    recentsRepo = DefaultRecentsRepo { context },
    navigator = recorder.recording<AppNavigator>(),
    dealsPageRepo = DefaultDealsPageRepo(NoExperiments, DefaultUserRepo { context }),
    favoritesRepo = recorder.recording<FavoritesRepo>(),
    isOffersFeed = isOffersFeed,
)

/** The texts of all TextViews under [view]. */
internal fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
