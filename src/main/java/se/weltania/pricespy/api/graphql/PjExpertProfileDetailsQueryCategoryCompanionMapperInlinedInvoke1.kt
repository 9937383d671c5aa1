/*
 * Adapts Apollo's ResponseFieldMapper interface to the companion invoke of
 * PjExpertProfileDetailsQuery.Category, so a ResponseReader over that object yields a parsed
 * Category.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertProfileDetailsQueryCategoryCompanionMapperInlinedInvoke1 : ResponseFieldMapper<PjExpertProfileDetailsQuery.Category> {
    override fun map(responseReader: ResponseReader) = PjExpertProfileDetailsQuery.Category.invoke(responseReader)
}
