/*
 * Builds an OfferListViewModel for Koin, taking the product id from caller parameters and
 * resolving feedback, navigator, tracking and click logger dependencies from the scope.
 */
package se.weltania.pricespy

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import se.weltania.pricespy.core.clickloggerdata.ClickLoggerDataRepo
import se.weltania.pricespy.core.offers.OfferListViewModel
import se.weltania.pricespy.offerlist.DefaultFeedbackRepo
import se.weltania.pricespy.offerlist.OfferListNavigator
import se.weltania.pricespy.offerlist.OfferListTracking

/**
 * Destructuring reads the first parameter as a String, so callers must pass the product id first.
 */
val OfferListViewModelFactory: (Scope, ParametersHolder) -> OfferListViewModel = { scope, (productId: String) ->
    OfferListViewModel(
        productId = productId,
        feedbackRepo = scope.get<DefaultFeedbackRepo>(),
        navigator = scope.get<OfferListNavigator>(),
        tracking = scope.get<OfferListTracking>(),
        clickLoggerDataRepo = scope.get<ClickLoggerDataRepo>()
    )
}
