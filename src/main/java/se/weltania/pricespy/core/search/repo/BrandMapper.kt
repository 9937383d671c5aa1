/*
 * Lambda that turns a SuperSearchQuery.Node1 into a SearchBrand, renaming logo to logoUrl; it can
 * be passed directly to map.
 */
package se.weltania.pricespy.core.search.repo

import se.weltania.pricespy.core.api.graphql.bff.SuperSearchQuery
import se.weltania.pricespy.core.search.model.SearchBrand

internal val BrandMapper = { brandNode: SuperSearchQuery.Node1 ->
    SearchBrand(
        id = brandNode.id,
        name = brandNode.name,
        logoUrl = brandNode.logo,
    )
}
