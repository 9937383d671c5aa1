/*
 * Lambda that turns a SuperSearchQuery.Node2 into a SearchCategory, renaming image to imageUrl; it
 * can be passed directly to map over query nodes.
 */
package se.weltania.pricespy.core.search.repo

import se.weltania.pricespy.core.api.graphql.bff.SuperSearchQuery
import se.weltania.pricespy.core.search.model.SearchCategory

internal val CategoryMapper = { categoryNode : SuperSearchQuery.Node2 ->
    SearchCategory(
        id = categoryNode.id,
        name = categoryNode.name,
        imageUrl = categoryNode.image,
    )
}
