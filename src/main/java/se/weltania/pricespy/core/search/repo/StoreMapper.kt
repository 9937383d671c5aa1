/*
 * Lambda that turns a SuperSearchQuery.Node3 into a SearchStore; isFeatured is not passed, so
 * SearchStore's default applies.
 */
package se.weltania.pricespy.core.search.repo

import se.weltania.pricespy.core.api.graphql.bff.SuperSearchQuery
import se.weltania.pricespy.core.search.model.SearchStore

internal val StoreMapper = { storeNode : SuperSearchQuery.Node3 ->
    SearchStore(
        id = storeNode.id,
        name = storeNode.name,
        hasLogo = storeNode.hasLogo,
        logoUrl = storeNode.logo,
    )
}
