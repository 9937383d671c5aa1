/*
 * Declares mutable app settings as properties whose storage an implementation supplies: stored
 * email, local alert ids and sorting, product list display, list ids, favorite sort choices,
 * onboarding flags and location choices. Nullable ones are cleared by assigning null.
 */
package se.weltania.pricespy.core.preferences

import se.weltania.pricespy.core.favorites.FavoritesRepo

interface PreferencesRepo {
    var storedEmail: String?
    var localAlertProductIds: Set<String>
    var localAlertId: Set<String>
    var alertSorting: String?
    var productsDisplayPreference: ProductListType
    var listRefId: Pair<String, Long>?
    var defaultListId: String?

    var favoriteSortingDirection: FavoritesRepo.SortDirection?
    var favoriteDetailSorting: FavoritesRepo.SortField?
    var showPriceOptimisationDisclaimer: Boolean
    var showPriceOptimisationShopsFlowOnboarding: Boolean
    var shouldUseDefaultLocation: Boolean
    var hasUserMadeLocationPermissionChoice: Boolean
    var userDefaultSortModeForAlertsEndpoint: String?
}
