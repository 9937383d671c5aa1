/*
 * Adapts Apollo's ResponseFieldMapper interface to the companion invoke of
 * PjExpertProfileDetailsQuery.Category2, so a ResponseReader over that object yields a parsed
 * Category2.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertProfileDetailsQueryCategory2CompanionMapperInlinedInvoke1 : ResponseFieldMapper<PjExpertProfileDetailsQuery.Category2> {
    override fun map(responseReader: ResponseReader) = PjExpertProfileDetailsQuery.Category2.invoke(responseReader)
}
